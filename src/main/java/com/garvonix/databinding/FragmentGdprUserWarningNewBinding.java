/*
 * Gives typed handles to the fragment_gdpr_user_warning_new layout: a LinearLayout root holding
 * two LinkInterceptionTextView texts and two FullWidthButton buttons. Callers reach it through
 * either inflate overload, both of which finish in bind, or call bind directly on a tree they
 * already inflated. bind verifies each of the four children and throws on the first absent one, so
 * a returned instance never has a null field.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.views.LinkInterceptionTextView;

public final class FragmentGdprUserWarningNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinkInterceptionTextView gdprUserWarningDataPolicyText;

  @NonNull
  public final FullWidthButton gdprUserWarningDeleteAccountButton;

  @NonNull
  public final LinkInterceptionTextView gdprUserWarningDescriptionText;

  @NonNull
  public final FullWidthButton gdprUserWarningGoBackButton;

  private FragmentGdprUserWarningNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinkInterceptionTextView gdprUserWarningDataPolicyText,
      @NonNull FullWidthButton gdprUserWarningDeleteAccountButton,
      @NonNull LinkInterceptionTextView gdprUserWarningDescriptionText,
      @NonNull FullWidthButton gdprUserWarningGoBackButton) {
    this.rootView = rootView;
    this.gdprUserWarningDataPolicyText = gdprUserWarningDataPolicyText;
    this.gdprUserWarningDeleteAccountButton = gdprUserWarningDeleteAccountButton;
    this.gdprUserWarningDescriptionText = gdprUserWarningDescriptionText;
    this.gdprUserWarningGoBackButton = gdprUserWarningGoBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGdprUserWarningNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, which leaves the returned root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprUserWarningNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so the parent only shapes
    // layout params. The addView call below does the attaching, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gdpr_user_warning_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprUserWarningNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // The lookup order is data policy text, delete account button, description text, go-back
    // button. When only gdprUserWarningGoBackButton is absent, three lookups succeed and id ends
    // as R.id.gdprUserWarningGoBackButton.
    missingId: {
      id = R.id.gdprUserWarningDataPolicyText;
      LinkInterceptionTextView gdprUserWarningDataPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserWarningDataPolicyText == null) {
        break missingId;
      }

      id = R.id.gdprUserWarningDeleteAccountButton;
      FullWidthButton gdprUserWarningDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserWarningDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.gdprUserWarningDescriptionText;
      LinkInterceptionTextView gdprUserWarningDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserWarningDescriptionText == null) {
        break missingId;
      }

      id = R.id.gdprUserWarningGoBackButton;
      FullWidthButton gdprUserWarningGoBackButton = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserWarningGoBackButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentGdprUserWarningNewBinding((LinearLayout) rootView,
          gdprUserWarningDataPolicyText, gdprUserWarningDeleteAccountButton,
          gdprUserWarningDescriptionText, gdprUserWarningGoBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
