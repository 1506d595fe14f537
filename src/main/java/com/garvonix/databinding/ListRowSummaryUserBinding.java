/*
 * Wraps one summary-user row: its root ConstraintLayout plus the avatar image view and the
 * error-message and name text views found under it. Both inflate overloads inflate the same layout
 * and pass the result to bind. bind looks up the three children in a fixed order and either builds
 * the binding or throws, naming the first child it could not find. The fields are final, so
 * callers reach the row's views through them instead of repeating lookups.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowSummaryUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactabilityImageView summaryUserAvatarImageView;

  @NonNull
  public final AppCompatTextView summaryUserErrorMessageTextView;

  @NonNull
  public final AppCompatTextView summaryUserNameTextView;

  /**
   * Private, so every instance comes from bind, which has already checked that each child argument
   * is non-null.
   */
  private ListRowSummaryUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactabilityImageView summaryUserAvatarImageView,
      @NonNull AppCompatTextView summaryUserErrorMessageTextView,
      @NonNull AppCompatTextView summaryUserNameTextView) {
    this.rootView = rootView;
    this.summaryUserAvatarImageView = summaryUserAvatarImageView;
    this.summaryUserErrorMessageTextView = summaryUserErrorMessageTextView;
    this.summaryUserNameTextView = summaryUserNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSummaryUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSummaryUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without adding the view; the view is added below only when attachToParent asks
    // for it.
    View root = inflater.inflate(R.layout.list_row_summary_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSummaryUserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, while id still
    // holds the ID just tried. For example, if the avatar is found but the error-message view is
    // not, the exception names summaryUserErrorMessageTextView.
    missingId: {
      id = R.id.summaryUserAvatarImageView;
      ContactabilityImageView summaryUserAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (summaryUserAvatarImageView == null) {
        break missingId;
      }

      id = R.id.summaryUserErrorMessageTextView;
      AppCompatTextView summaryUserErrorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryUserErrorMessageTextView == null) {
        break missingId;
      }

      id = R.id.summaryUserNameTextView;
      AppCompatTextView summaryUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (summaryUserNameTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ListRowSummaryUserBinding((ConstraintLayout) rootView, summaryUserAvatarImageView,
          summaryUserErrorMessageTextView, summaryUserNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
