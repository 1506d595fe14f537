/*
 * Ties the fragment_need_email layout, rooted in a RelativeLayout, to an autocomplete email field,
 * an error view, a next button and a circular progress indicator. Creation goes through inflate or
 * directly through bind. bind looks up each view by its resource id, whose snake_case names map to
 * the camelCase fields, for example email_address to emailAddress. It returns the holder only when
 * all four are present.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentNeedEmailBinding implements ViewBinding {
  /**
   * Layout root; bind's cast requires the root element of fragment_need_email to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoCompleteTextView emailAddress;

  /**
   * Declared as EnhancedButton, so the view under error_text must be that type for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final EnhancedButton errorText;

  @NonNull
  public final EnhancedButton nextButton;

  @NonNull
  public final CircularProgressIndicator progressBar;

  private FragmentNeedEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoCompleteTextView emailAddress, @NonNull EnhancedButton errorText,
      @NonNull EnhancedButton nextButton, @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.emailAddress = emailAddress;
    this.errorText = errorText;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNeedEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNeedEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation because LayoutInflater would otherwise return parent; the
    // parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_need_email, parent, false);
    // A true attachToParent with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNeedEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Ids are tried in the order email_address, error_text, next_button, progress_bar; with both
    // error_text and progress_bar missing, the message names error_text.
    missingId: {
      id = R.id.email_address;
      AutoCompleteTextView emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.error_text;
      EnhancedButton errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.next_button;
      EnhancedButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentNeedEmailBinding((RelativeLayout) rootView, emailAddress, errorText,
          nextButton, progressBar);
    }
    // Reached only from a break, so id names a view that is actually missing; its resource name
    // ends in :id/ and the snake_case entry, such as :id/next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
