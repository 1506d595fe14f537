/*
 * Binds a user profile entity row whose root ConstraintLayout holds an avatar, name and role text
 * views, a nesting container, an actions button and a top divider. inflate produces the row layout
 * and defers to bind. bind resolves the six children in declaration order and stops at the first
 * gap with an exception. The resulting fields are final, so one binding stays tied to the views it
 * was built from.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowUserProfileEntityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactabilityImageView avatar;

  @NonNull
  public final AppCompatTextView nameTextView;

  @NonNull
  public final LinearLayoutCompat nestingViewsContainer;

  @NonNull
  public final AppCompatTextView roleTextView;

  @NonNull
  public final ImageView showActionsButton;

  @NonNull
  public final View topDivider;

  /**
   * Reached only from bind, after all six lookups have returned non-null views.
   */
  private ListRowUserProfileEntityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactabilityImageView avatar, @NonNull AppCompatTextView nameTextView,
      @NonNull LinearLayoutCompat nestingViewsContainer, @NonNull AppCompatTextView roleTextView,
      @NonNull ImageView showActionsButton, @NonNull View topDivider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameTextView = nameTextView;
    this.nestingViewsContainer = nestingViewsContainer;
    this.roleTextView = roleTextView;
    this.showActionsButton = showActionsButton;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowUserProfileEntityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowUserProfileEntityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params during inflation but is not attached to yet; attachment
    // happens in the next step only on request.
    View root = inflater.inflate(R.layout.list_row_user_profile_entity, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowUserProfileEntityBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in field order, and the first null breaks out with id set to that view's
    // ID. A row lacking both roleTextView and topDivider therefore reports roleTextView only.
    missingId: {
      id = R.id.avatar;
      ContactabilityImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      AppCompatTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.nestingViewsContainer;
      LinearLayoutCompat nestingViewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestingViewsContainer == null) {
        break missingId;
      }

      id = R.id.roleTextView;
      AppCompatTextView roleTextView = ViewBindings.findChildViewById(rootView, id);
      if (roleTextView == null) {
        break missingId;
      }

      id = R.id.showActionsButton;
      ImageView showActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (showActionsButton == null) {
        break missingId;
      }

      id = R.id.topDivider;
      // topDivider is typed as plain View, so any view class carrying this ID satisfies the
      // lookup.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ListRowUserProfileEntityBinding((ConstraintLayout) rootView, avatar, nameTextView,
          nestingViewsContainer, roleTextView, showActionsButton, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
