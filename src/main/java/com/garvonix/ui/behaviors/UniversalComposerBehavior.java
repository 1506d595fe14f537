/*
 * Ties the composer FAB's vertical offset to any Snackbar layout in the same CoordinatorLayout, so
 * the FAB moves along with the snackbar.
 */
package com.garvonix.ui.behaviors;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import android.util.AttributeSet;
import android.view.View;

import com.garvonix.ui.fab.UniversalComposerFab;

public class UniversalComposerBehavior extends CoordinatorLayout.Behavior<UniversalComposerFab> {
  public UniversalComposerBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, UniversalComposerFab child, View dependency) {
    return dependency instanceof Snackbar.SnackbarLayout;
  }

  @Override
  public boolean onDependentViewChanged(CoordinatorLayout parent, UniversalComposerFab child, View dependency) {
    // Keep the fab above the snackbar as it slides in and out.
    float translationY = Math.min(0.0F, dependency.getTranslationY() - dependency.getHeight());
    child.setTranslationY(translationY);
    // Returning true tells the CoordinatorLayout that the child's position changed.
    return true;
  }
}
