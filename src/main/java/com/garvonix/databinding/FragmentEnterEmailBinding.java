/*
 * Resolves the fragment_enter_email layout into a binding whose fields are an
 * AutoCompleteTextView, two EnhancedButton views and a progress bar under a RelativeLayout root.
 * Both inflate overloads end in bind, the single place where views are found and the private
 * constructor is called. A missing view therefore shows up at inflate time as a
 * NullPointerException with its resource name, not later.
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

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentEnterEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedButton enterEmailErrorText;

  @NonNull
  public final AutoCompleteTextView enterEmailInputEditText;

  @NonNull
  public final RmdProgressBar enterEmailProgressBar;

  @NonNull
  public final EnhancedButton nextButton;

  private FragmentEnterEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedButton enterEmailErrorText,
      @NonNull AutoCompleteTextView enterEmailInputEditText,
      @NonNull RmdProgressBar enterEmailProgressBar, @NonNull EnhancedButton nextButton) {
    this.rootView = rootView;
    this.enterEmailErrorText = enterEmailErrorText;
    this.enterEmailInputEditText = enterEmailInputEditText;
    this.enterEmailProgressBar = enterEmailProgressBar;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout passed to bind, which is the inflated layout root, not the parent
    // given to inflate.
    return rootView;
  }

  @NonNull
  public static FragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the root view, not parent.
    View root = inflater.inflate(R.layout.fragment_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The four ids are checked in field order, and the first one not found is named in the
    // exception. If only the progress bar is absent, id is R.id.enter_email_progress_bar at the
    // break, and next_button is never looked up.
    missingId: {
      id = R.id.enter_email_error_text;
      EnhancedButton enterEmailErrorText = rootView.findViewById(id);
      if (enterEmailErrorText == null) {
        break missingId;
      }

      id = R.id.enter_email_input_editText;
      AutoCompleteTextView enterEmailInputEditText = rootView.findViewById(id);
      if (enterEmailInputEditText == null) {
        break missingId;
      }

      id = R.id.enter_email_progress_bar;
      RmdProgressBar enterEmailProgressBar = rootView.findViewById(id);
      if (enterEmailProgressBar == null) {
        break missingId;
      }

      id = R.id.next_button;
      EnhancedButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The cast still throws
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentEnterEmailBinding((RelativeLayout) rootView, enterEmailErrorText,
          enterEmailInputEditText, enterEmailProgressBar, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
