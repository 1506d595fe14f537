/*
 * Ties the fragment_no_email_address layout to two LinkInterceptionTextView fields and two
 * FullWidthButton fields. The inflate overloads create the tree from the layout and pass it to
 * bind. bind resolves the four children by id in a fixed order, and the private constructor stores
 * them in final fields. A missing child stops construction with an exception naming its id.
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

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.views.LinkInterceptionTextView;

public final class FragmentNoEmailAddressBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the cast in bind means the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinkInterceptionTextView addEmailAddressText;

  @NonNull
  public final FullWidthButton cancelButton;

  @NonNull
  public final LinkInterceptionTextView csvEmailInfo;

  @NonNull
  public final FullWidthButton goToSettingsButton;

  private FragmentNoEmailAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinkInterceptionTextView addEmailAddressText,
      @NonNull FullWidthButton cancelButton, @NonNull LinkInterceptionTextView csvEmailInfo,
      @NonNull FullWidthButton goToSettingsButton) {
    this.rootView = rootView;
    this.addEmailAddressText = addEmailAddressText;
    this.cancelButton = cancelButton;
    this.csvEmailInfo = csvEmailInfo;
    this.goToSettingsButton = goToSettingsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoEmailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with no parent and no attaching, so the caller owns adding the root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoEmailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflated root, not parent, comes back for bind; parent
    // still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.fragment_no_email_address, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoEmailAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Checks run addEmailAddressText, cancelButton, csv_email_info, goToSettingsButton, mixing
    // camelCase and snake_case ids; the first one missing ends the search and becomes the reported
    // id.
    missingId: {
      id = R.id.addEmailAddressText;
      LinkInterceptionTextView addEmailAddressText = ViewBindings.findChildViewById(rootView, id);
      if (addEmailAddressText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      FullWidthButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The id is snake_case while the field is csvEmailInfo, so renaming either in the layout
      // requires updating this lookup.
      id = R.id.csv_email_info;
      LinkInterceptionTextView csvEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (csvEmailInfo == null) {
        break missingId;
      }

      id = R.id.goToSettingsButton;
      FullWidthButton goToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingsButton == null) {
        break missingId;
      }

      // Only runs after all four lookups returned views, so no field is null.
      return new FragmentNoEmailAddressBinding((ConstraintLayout) rootView, addEmailAddressText,
          cancelButton, csvEmailInfo, goToSettingsButton);
    }
    // Converts the failed id to a package:id/name string, for example ending in :id/cancelButton,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
