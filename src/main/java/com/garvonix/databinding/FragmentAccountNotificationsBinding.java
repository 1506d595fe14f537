/*
 * Holds typed references to the views of the account-notifications fragment layout, so callers
 * read fields instead of repeating id lookups. Construction always runs inflate, then bind, then
 * the private constructor. Inflate builds the tree from R.layout.fragment_account_notifications
 * and may add it to a parent. Bind looks up all sixteen required child views and passes them, with
 * the root, to the constructor. No binding is ever built with some views absent: the first failed
 * lookup throws with that view's resource name, and the root must be a ConstraintLayout, which
 * getRoot returns.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.Header;
import com.garvonix.ui.mobilecomponents.ToggleWithText;

public final class FragmentAccountNotificationsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, typed as ConstraintLayout because bind casts the view it
   * receives; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final, set once by the constructor, and holds the view under rootView
   * with the R.id of the same name; none is null once bind has returned.
   */
  @NonNull
  public final AppCompatTextView accountNotificationsAddDeviceLink;

  @NonNull
  public final AppCompatTextView accountNotificationsAddOfficeHoursLink;

  @NonNull
  public final Header accountNotificationsAnnouncementCopiesHeader;

  @NonNull
  public final ToggleWithText accountNotificationsAnnouncementCopiesToggle;

  @NonNull
  public final Header accountNotificationsCallsHeader;

  @NonNull
  public final ToggleWithText accountNotificationsCallsToggle;

  @NonNull
  public final AppCompatTextView accountNotificationsDescription;

  @NonNull
  public final LinearLayout accountNotificationsDevicesList;

  @NonNull
  public final AppCompatTextView accountNotificationsOfficeHoursDescription;

  @NonNull
  public final Header accountNotificationsOfficeHoursHeader;

  @NonNull
  public final Header accountNotificationsPhoneCallsHeader;

  @NonNull
  public final LinearLayout accountNotificationsPhoneCallsList;

  @NonNull
  public final CircularProgressIndicator accountNotificationsProgressBar;

  @NonNull
  public final Header accountNotificationsRepliesHeader;

  @NonNull
  public final ToggleWithText accountNotificationsRepliesToggle;

  @NonNull
  public final ScrollView accountNotificationsScrollView;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private FragmentAccountNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accountNotificationsAddDeviceLink,
      @NonNull AppCompatTextView accountNotificationsAddOfficeHoursLink,
      @NonNull Header accountNotificationsAnnouncementCopiesHeader,
      @NonNull ToggleWithText accountNotificationsAnnouncementCopiesToggle,
      @NonNull Header accountNotificationsCallsHeader,
      @NonNull ToggleWithText accountNotificationsCallsToggle,
      @NonNull AppCompatTextView accountNotificationsDescription,
      @NonNull LinearLayout accountNotificationsDevicesList,
      @NonNull AppCompatTextView accountNotificationsOfficeHoursDescription,
      @NonNull Header accountNotificationsOfficeHoursHeader,
      @NonNull Header accountNotificationsPhoneCallsHeader,
      @NonNull LinearLayout accountNotificationsPhoneCallsList,
      @NonNull CircularProgressIndicator accountNotificationsProgressBar,
      @NonNull Header accountNotificationsRepliesHeader,
      @NonNull ToggleWithText accountNotificationsRepliesToggle,
      @NonNull ScrollView accountNotificationsScrollView) {
    this.rootView = rootView;
    this.accountNotificationsAddDeviceLink = accountNotificationsAddDeviceLink;
    this.accountNotificationsAddOfficeHoursLink = accountNotificationsAddOfficeHoursLink;
    this.accountNotificationsAnnouncementCopiesHeader = accountNotificationsAnnouncementCopiesHeader;
    this.accountNotificationsAnnouncementCopiesToggle = accountNotificationsAnnouncementCopiesToggle;
    this.accountNotificationsCallsHeader = accountNotificationsCallsHeader;
    this.accountNotificationsCallsToggle = accountNotificationsCallsToggle;
    this.accountNotificationsDescription = accountNotificationsDescription;
    this.accountNotificationsDevicesList = accountNotificationsDevicesList;
    this.accountNotificationsOfficeHoursDescription = accountNotificationsOfficeHoursDescription;
    this.accountNotificationsOfficeHoursHeader = accountNotificationsOfficeHoursHeader;
    this.accountNotificationsPhoneCallsHeader = accountNotificationsPhoneCallsHeader;
    this.accountNotificationsPhoneCallsList = accountNotificationsPhoneCallsList;
    this.accountNotificationsProgressBar = accountNotificationsProgressBar;
    this.accountNotificationsRepliesHeader = accountNotificationsRepliesHeader;
    this.accountNotificationsRepliesToggle = accountNotificationsRepliesToggle;
    this.accountNotificationsScrollView = accountNotificationsScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no parent from which to build
   * layout params for the root until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAccountNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true: parent only supplies fitting layout
    // params, and attaching separately keeps the returned View the layout root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_account_notifications, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the result is the same whether or not the root was
    // added.
    return bind(root);
  }

  /**
   * Resolves the sixteen required views under rootView in a fixed order and returns a fully
   * populated binding, or throws at the first view it cannot find.
   */
  @NonNull
  public static FragmentAccountNotificationsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every failed lookup breaks out of this block to the error path below; only reaching the
    // return inside it yields a binding.
    missingId: {
      // The lookups run in this order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.accountNotificationsAddDeviceLink;
      // The view's type is taken from the local variable, so a view with this id but another class
      // fails with ClassCastException before the null check.
      AppCompatTextView accountNotificationsAddDeviceLink = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsAddDeviceLink == null) {
        break missingId;
      }

      id = R.id.accountNotificationsAddOfficeHoursLink;
      AppCompatTextView accountNotificationsAddOfficeHoursLink = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsAddOfficeHoursLink == null) {
        break missingId;
      }

      id = R.id.accountNotificationsAnnouncementCopiesHeader;
      Header accountNotificationsAnnouncementCopiesHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsAnnouncementCopiesHeader == null) {
        break missingId;
      }

      id = R.id.accountNotificationsAnnouncementCopiesToggle;
      ToggleWithText accountNotificationsAnnouncementCopiesToggle = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsAnnouncementCopiesToggle == null) {
        break missingId;
      }

      id = R.id.accountNotificationsCallsHeader;
      Header accountNotificationsCallsHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsCallsHeader == null) {
        break missingId;
      }

      // For example, if the layout lacks accountNotificationsCallsToggle, the five lookups before
      // it succeed, id holds its R.id at the break, and the message names that resource.
      id = R.id.accountNotificationsCallsToggle;
      ToggleWithText accountNotificationsCallsToggle = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsCallsToggle == null) {
        break missingId;
      }

      id = R.id.accountNotificationsDescription;
      AppCompatTextView accountNotificationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsDescription == null) {
        break missingId;
      }

      id = R.id.accountNotificationsDevicesList;
      LinearLayout accountNotificationsDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsDevicesList == null) {
        break missingId;
      }

      id = R.id.accountNotificationsOfficeHoursDescription;
      AppCompatTextView accountNotificationsOfficeHoursDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsOfficeHoursDescription == null) {
        break missingId;
      }

      id = R.id.accountNotificationsOfficeHoursHeader;
      Header accountNotificationsOfficeHoursHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsOfficeHoursHeader == null) {
        break missingId;
      }

      id = R.id.accountNotificationsPhoneCallsHeader;
      Header accountNotificationsPhoneCallsHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsPhoneCallsHeader == null) {
        break missingId;
      }

      id = R.id.accountNotificationsPhoneCallsList;
      LinearLayout accountNotificationsPhoneCallsList = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsPhoneCallsList == null) {
        break missingId;
      }

      id = R.id.accountNotificationsProgressBar;
      CircularProgressIndicator accountNotificationsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsProgressBar == null) {
        break missingId;
      }

      id = R.id.accountNotificationsRepliesHeader;
      Header accountNotificationsRepliesHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsRepliesHeader == null) {
        break missingId;
      }

      id = R.id.accountNotificationsRepliesToggle;
      ToggleWithText accountNotificationsRepliesToggle = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsRepliesToggle == null) {
        break missingId;
      }

      id = R.id.accountNotificationsScrollView;
      ScrollView accountNotificationsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (accountNotificationsScrollView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has already succeeded.
      return new FragmentAccountNotificationsBinding((ConstraintLayout) rootView,
          accountNotificationsAddDeviceLink, accountNotificationsAddOfficeHoursLink,
          accountNotificationsAnnouncementCopiesHeader, accountNotificationsAnnouncementCopiesToggle,
          accountNotificationsCallsHeader, accountNotificationsCallsToggle,
          accountNotificationsDescription, accountNotificationsDevicesList,
          accountNotificationsOfficeHoursDescription, accountNotificationsOfficeHoursHeader,
          accountNotificationsPhoneCallsHeader, accountNotificationsPhoneCallsList,
          accountNotificationsProgressBar, accountNotificationsRepliesHeader,
          accountNotificationsRepliesToggle, accountNotificationsScrollView);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
