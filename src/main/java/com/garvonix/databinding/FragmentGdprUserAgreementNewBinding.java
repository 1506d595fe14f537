/*
 * Wraps the fragment_gdpr_user_agreement_new layout in typed fields: a ScrollView root with an
 * icon, a title, three further text views, and accept and decline buttons. inflate produces a
 * detached tree, optionally adds it to a parent, and hands it to bind. bind resolves the seven
 * children by resource ID one after another and builds the binding only when none is missing;
 * otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentGdprUserAgreementNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ScrollView type rather
   * than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView gdprUnder18Text;

  @NonNull
  public final FullWidthButton gdprUserAgreementAcceptButton;

  @NonNull
  public final AppCompatTextView gdprUserAgreementDataCollectionText;

  @NonNull
  public final FullWidthButton gdprUserAgreementDeclineButton;

  @NonNull
  public final ImageView gdprUserAgreementIcon;

  @NonNull
  public final AppCompatTextView gdprUserAgreementTermsOfServiceText;

  @NonNull
  public final AppCompatTextView gdprUserAgreementTitle;

  private FragmentGdprUserAgreementNewBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView gdprUnder18Text,
      @NonNull FullWidthButton gdprUserAgreementAcceptButton,
      @NonNull AppCompatTextView gdprUserAgreementDataCollectionText,
      @NonNull FullWidthButton gdprUserAgreementDeclineButton, @NonNull ImageView gdprUserAgreementIcon,
      @NonNull AppCompatTextView gdprUserAgreementTermsOfServiceText,
      @NonNull AppCompatTextView gdprUserAgreementTitle) {
    this.rootView = rootView;
    this.gdprUnder18Text = gdprUnder18Text;
    this.gdprUserAgreementAcceptButton = gdprUserAgreementAcceptButton;
    this.gdprUserAgreementDataCollectionText = gdprUserAgreementDataCollectionText;
    this.gdprUserAgreementDeclineButton = gdprUserAgreementDeclineButton;
    this.gdprUserAgreementIcon = gdprUserAgreementIcon;
    this.gdprUserAgreementTermsOfServiceText = gdprUserAgreementTermsOfServiceText;
    this.gdprUserAgreementTitle = gdprUserAgreementTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGdprUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGdprUserAgreementNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gdpr_user_agreement_new, parent, false);
    // Attaching is done here rather than by the inflater. Calling with attachToParent true and a
    // null parent throws when addView is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGdprUserAgreementNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // The seven lookups run in declaration order, starting with gdpr_under18_text. If
    // gdprUserAgreementIcon is missing, the first four succeed, the fifth breaks out, id names
    // gdprUserAgreementIcon, and the last two are never searched.
    missingId: {
      // This ID is written in snake case while the other six are camel case, so search the layout
      // for it as spelled here.
      id = R.id.gdpr_under18_text;
      AppCompatTextView gdprUnder18Text = ViewBindings.findChildViewById(rootView, id);
      if (gdprUnder18Text == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementAcceptButton;
      FullWidthButton gdprUserAgreementAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserAgreementAcceptButton == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementDataCollectionText;
      AppCompatTextView gdprUserAgreementDataCollectionText = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserAgreementDataCollectionText == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementDeclineButton;
      FullWidthButton gdprUserAgreementDeclineButton = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserAgreementDeclineButton == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementIcon;
      ImageView gdprUserAgreementIcon = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserAgreementIcon == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementTermsOfServiceText;
      AppCompatTextView gdprUserAgreementTermsOfServiceText = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserAgreementTermsOfServiceText == null) {
        break missingId;
      }

      id = R.id.gdprUserAgreementTitle;
      AppCompatTextView gdprUserAgreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (gdprUserAgreementTitle == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ScrollView fails with ClassCastException only
      // after every child was found.
      return new FragmentGdprUserAgreementNewBinding((ScrollView) rootView, gdprUnder18Text,
          gdprUserAgreementAcceptButton, gdprUserAgreementDataCollectionText,
          gdprUserAgreementDeclineButton, gdprUserAgreementIcon, gdprUserAgreementTermsOfServiceText,
          gdprUserAgreementTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
