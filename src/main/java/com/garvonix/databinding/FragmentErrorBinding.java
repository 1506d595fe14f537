/*
 * Binds the error layout, giving typed access to its retry view and its message text. inflate
 * inflates the layout and passes the root to bind. bind resolves both children by id and builds
 * the binding only if both are present; otherwise it throws NullPointerException naming the first
 * id not found.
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

public final class FragmentErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView topNavErrorRetry;

  @NonNull
  public final AppCompatTextView topNavErrorText;

  private FragmentErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView topNavErrorRetry, @NonNull AppCompatTextView topNavErrorText) {
    this.rootView = rootView;
    this.topNavErrorRetry = topNavErrorRetry;
    this.topNavErrorText = topNavErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation; attaching is done only by the explicit
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The snake_case layout ids top_nav_error_retry and top_nav_error_text map to the camelCase
      // fields topNavErrorRetry and topNavErrorText.
      id = R.id.top_nav_error_retry;
      AppCompatTextView topNavErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (topNavErrorRetry == null) {
        break missingId;
      }

      id = R.id.top_nav_error_text;
      AppCompatTextView topNavErrorText = ViewBindings.findChildViewById(rootView, id);
      if (topNavErrorText == null) {
        break missingId;
      }

      // Both views were found; the root must be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentErrorBinding((ConstraintLayout) rootView, topNavErrorRetry,
          topNavErrorText);
    }
    // A missing retry view would be reported as "Missing required view with ID:
    // com.garvonix:id/top_nav_error_retry".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
