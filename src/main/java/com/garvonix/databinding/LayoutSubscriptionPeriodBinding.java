/*
 * Binds layout_subscription_period into a parent the caller supplies. inflate adds the layout's
 * views straight into that parent and binds the parent itself as the root. So rootView is a plain
 * View, and getRoot returns the caller's container rather than a view the layout created. bind
 * checks five children, from the check icon to the top-tab ConstraintLayout, and throws with the
 * resource name of the first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class LayoutSubscriptionPeriodBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was handed to bind, which for inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView selectionCheckIcon;

  @NonNull
  public final EnhancedTextView subscriptionPeriodDescription;

  @NonNull
  public final EnhancedTextView subscriptionPeriodTitle;

  @NonNull
  public final EnhancedTextView subscriptionPrice;

  @NonNull
  public final ConstraintLayout subscriptionTopTab;

  private LayoutSubscriptionPeriodBinding(@NonNull View rootView,
      @NonNull ImageView selectionCheckIcon,
      @NonNull EnhancedTextView subscriptionPeriodDescription,
      @NonNull EnhancedTextView subscriptionPeriodTitle,
      @NonNull EnhancedTextView subscriptionPrice,
      @NonNull ConstraintLayout subscriptionTopTab) {
    this.rootView = rootView;
    this.selectionCheckIcon = selectionCheckIcon;
    this.subscriptionPeriodDescription = subscriptionPeriodDescription;
    this.subscriptionPeriodTitle = subscriptionPeriodTitle;
    this.subscriptionPrice = subscriptionPrice;
    this.subscriptionTopTab = subscriptionTopTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag. The layout is always added to parent, so no detached variant
   * exists here.
   */
  @NonNull
  public static LayoutSubscriptionPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here with the message
    // "parent" before the inflater sees it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent. Its
    // return value is the parent, which is not needed here.
    inflater.inflate(R.layout.layout_subscription_period, parent);
    // Binding the parent means the lookups search every descendant of parent, including any views
    // that were there before this inflate.
    return bind(parent);
  }

  @NonNull
  public static LayoutSubscriptionPeriodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      id = R.id.selectionCheckIcon;
      ImageView selectionCheckIcon = rootView.findViewById(id);
      if (selectionCheckIcon == null) {
        break missingId;
      }

      id = R.id.subscriptionPeriodDescription;
      EnhancedTextView subscriptionPeriodDescription = rootView.findViewById(id);
      if (subscriptionPeriodDescription == null) {
        break missingId;
      }

      id = R.id.subscriptionPeriodTitle;
      EnhancedTextView subscriptionPeriodTitle = rootView.findViewById(id);
      if (subscriptionPeriodTitle == null) {
        break missingId;
      }

      id = R.id.subscriptionPrice;
      EnhancedTextView subscriptionPrice = rootView.findViewById(id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.subscriptionTopTab;
      ConstraintLayout subscriptionTopTab = rootView.findViewById(id);
      if (subscriptionTopTab == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View holding these five children can be bound.
      return new LayoutSubscriptionPeriodBinding(rootView, selectionCheckIcon,
          subscriptionPeriodDescription, subscriptionPeriodTitle, subscriptionPrice,
          subscriptionTopTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
