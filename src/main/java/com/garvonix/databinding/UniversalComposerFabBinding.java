/*
 * Holds typed references to the four children of the composer layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks each child up by id in a fixed
 * order and builds the holder only when all four are found; otherwise it throws with the name of
 * the first missing id. All fields are final, so a holder's references never change after bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.garvonix.R;
import com.garvonix.ui.views.BottomTooltipTextView;

public final class UniversalComposerFabBinding implements ViewBinding {
  /**
   * Typed more narrowly than the View that ViewBinding requires of getRoot, so callers get a
   * ConstraintLayout without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpeedDialView fabComposeButton;

  @NonNull
  public final BottomTooltipTextView fabTooltip;

  @NonNull
  public final SpeedDialOverlayLayout overlay;

  @NonNull
  public final View rateLimitedTouchTarget;

  private UniversalComposerFabBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpeedDialView fabComposeButton, @NonNull BottomTooltipTextView fabTooltip,
      @NonNull SpeedDialOverlayLayout overlay, @NonNull View rateLimitedTouchTarget) {
    this.rootView = rootView;
    this.fabComposeButton = fabComposeButton;
    this.fabTooltip = fabTooltip;
    this.overlay = overlay;
    this.rateLimitedTouchTarget = rateLimitedTouchTarget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniversalComposerFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniversalComposerFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root while parent still supplies its layout
    // params; if attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.universal_composer_fab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniversalComposerFabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // A null lookup breaks out to the throw with id still set; if only the tooltip is absent, id
    // is R.id.fabTooltip and the button already found is dropped.
    missingId: {
      id = R.id.fabComposeButton;
      SpeedDialView fabComposeButton = ViewBindings.findChildViewById(rootView, id);
      if (fabComposeButton == null) {
        break missingId;
      }

      id = R.id.fabTooltip;
      BottomTooltipTextView fabTooltip = ViewBindings.findChildViewById(rootView, id);
      if (fabTooltip == null) {
        break missingId;
      }

      id = R.id.overlay;
      SpeedDialOverlayLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.rateLimitedTouchTarget;
      View rateLimitedTouchTarget = ViewBindings.findChildViewById(rootView, id);
      if (rateLimitedTouchTarget == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when every child is
      // present.
      return new UniversalComposerFabBinding((ConstraintLayout) rootView, fabComposeButton,
          fabTooltip, overlay, rateLimitedTouchTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
