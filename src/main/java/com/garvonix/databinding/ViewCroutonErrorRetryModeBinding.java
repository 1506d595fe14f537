/*
 * Inflates a layout whose root is a LinearLayout and keeps typed references to its two text views,
 * errorMessage and retryLink. Both inflate overloads end in bind, and bind can also be called
 * directly on a view that is already inflated. bind looks up the children by ID, error_message
 * first and retry_link second, and stops at the first one that is absent. A returned binding
 * therefore always has every field set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ViewCroutonErrorRetryModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final AppCompatTextView retryLink;

  private ViewCroutonErrorRetryModeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView errorMessage, @NonNull AppCompatTextView retryLink) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.retryLink = retryLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCroutonErrorRetryModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCroutonErrorRetryModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout params
    // without attaching the view; attaching happens in the separate addView step, and only when
    // asked.
    View root = inflater.inflate(R.layout.view_crouton_error_retry_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCroutonErrorRetryModeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried;
    // if error_message is found but retry_link is not, the message below names retry_link.
    missingId: {
      id = R.id.error_message;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.retry_link;
      AppCompatTextView retryLink = ViewBindings.findChildViewById(rootView, id);
      if (retryLink == null) {
        break missingId;
      }

      return new ViewCroutonErrorRetryModeBinding((LinearLayout) rootView, errorMessage, retryLink);
    }
    // getResourceName returns the full package:type/entry name, so the exception text says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
