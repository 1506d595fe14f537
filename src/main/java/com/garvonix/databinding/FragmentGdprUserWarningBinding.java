/*
 * Binds the fragment_gdpr_user_warning layout by finding its LinearLayout root and four children,
 * two LinkInterceptionTextView and two Button, by ID and keeping them in final fields. Both
 * inflate overloads inflate the layout and hand the result to bind, which also serves as the entry
 * point for a tree that is already inflated. If a view is missing from the tree, bind throws
 * instead of returning a partly filled object.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.views.LinkInterceptionTextView;

/**
 * Nothing here searches the view tree again after bind, so each field stays tied to the tree it
 * was found in.
 */
public final class FragmentGdprUserWarningBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout so that getRoot can return that type without a cast at the call site.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinkInterceptionTextView gdprUserWarningDataPolicyText;

  @NonNull
  public final Button gdprUserWarningDeleteAccountButton;

  @NonNull
  public final LinkInterceptionTextView gdprUserWarningDescriptionText;

  @NonNull
  public final Button gdprUserWarningGoBackButton;

  private FragmentGdprUserWarningBinding(@NonNull LinearLayout rootView,
      @NonNull LinkInterceptionTextView gdprUserWarningDataPolicyText,
      @NonNull Button gdprUserWarningDeleteAccountButton,
      @NonNull LinkInterceptionTextView gdprUserWarningDescriptionText,
      @NonNull Button gdprUserWarningGoBackButton) {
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

  /**
   * Same as the three-argument form, with no parent and no attaching.
   */
  @NonNull
  public static FragmentGdprUserWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only during inflation and for the optional addView. attachToParent may be
   * true only when a parent is passed, because addView is then called on it.
   */
  @NonNull
  public static FragmentGdprUserWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gdpr_user_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprUserWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in declaration order, so only the first missing view is reported. If both
      // buttons are absent and the data policy text is present, the error names
      // gdprUserWarningDeleteAccountButton.
      id = R.id.gdprUserWarningDataPolicyText;
      LinkInterceptionTextView gdprUserWarningDataPolicyText = rootView.findViewById(id);
      if (gdprUserWarningDataPolicyText == null) {
        break missingId;
      }

      id = R.id.gdprUserWarningDeleteAccountButton;
      Button gdprUserWarningDeleteAccountButton = rootView.findViewById(id);
      if (gdprUserWarningDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.gdprUserWarningDescriptionText;
      LinkInterceptionTextView gdprUserWarningDescriptionText = rootView.findViewById(id);
      if (gdprUserWarningDescriptionText == null) {
        break missingId;
      }

      id = R.id.gdprUserWarningGoBackButton;
      Button gdprUserWarningGoBackButton = rootView.findViewById(id);
      if (gdprUserWarningGoBackButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind also requires the tree's top-level view to be
      // one.
      return new FragmentGdprUserWarningBinding((LinearLayout) rootView,
          gdprUserWarningDataPolicyText, gdprUserWarningDeleteAccountButton,
          gdprUserWarningDescriptionText, gdprUserWarningGoBackButton);
    }
    // Turns the failing integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
