/*
 * Binds a tab view, a constraint layout holding a label and a small dot image, to typed fields.
 * bind looks up both children by id and throws with the resource name of the first one it cannot
 * find. As a result, neither field is ever null on a returned binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class HomeActivityTabviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tabBarDot;

  @NonNull
  public final TextView tabTextView;

  private HomeActivityTabviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tabBarDot, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.tabBarDot = tabBarDot;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityTabviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityTabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent would fail at
    // addView.
    View root = inflater.inflate(R.layout.home_activity_tabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityTabviewBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left.
    int id;
    // The dot is checked before the label, so if both are missing the error names tab_bar_dot.
    missingId: {
      id = R.id.tab_bar_dot;
      ImageView tabBarDot = rootView.findViewById(id);
      if (tabBarDot == null) {
        break missingId;
      }

      id = R.id.tab_text_view;
      TextView tabTextView = rootView.findViewById(id);
      if (tabTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new HomeActivityTabviewBinding((ConstraintLayout) rootView, tabBarDot, tabTextView);
    }
    // Turns the numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
