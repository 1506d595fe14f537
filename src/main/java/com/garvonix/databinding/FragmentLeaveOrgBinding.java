/*
 * Ties the fragment_leave_org layout to typed references for its close button, confirmation
 * button, title, message and warning image. Both inflate overloads build the view tree and then
 * pass its root to bind. bind finds each required child by id and then returns one holder whose
 * fields are final. If a child is absent, it throws an error that names the first missing id.
 * Callers use getRoot to place the tree and the public fields to reach its children.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentLeaveOrgBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the given view to ConstraintLayout, so a layout whose
   * root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EnhancedButton confirmationButton;

  @NonNull
  public final AppCompatTextView messageTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final ImageView warningImage;

  private FragmentLeaveOrgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull EnhancedButton confirmationButton,
      @NonNull AppCompatTextView messageTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull ImageView warningImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmationButton = confirmationButton;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
    this.warningImage = warningImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout
   * parameters until some container adds the view.
   */
  @NonNull
  public static FragmentLeaveOrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveOrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because with attachToRoot true LayoutInflater returns the parent
    // instead of the layout root that bind needs; the parent is still passed so the root gets
    // LayoutParams matching it.
    View root = inflater.inflate(R.layout.fragment_leave_org, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveOrgBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Ids are checked in field order, so if both closeButton and warningImage were absent the
    // message would name closeButton.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmationButton;
      EnhancedButton confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      AppCompatTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.warningImage;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new FragmentLeaveOrgBinding((ConstraintLayout) rootView, closeButton,
          confirmationButton, messageTextView, titleTextView, warningImage);
    }
    // getResourceName gives the form package:type/entry, so a missing warningImage is reported as
    // Missing required view with ID: followed by something ending in :id/warningImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
