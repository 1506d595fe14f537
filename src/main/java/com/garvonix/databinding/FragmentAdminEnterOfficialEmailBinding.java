/*
 * Wraps the fragment_admin_enter_official_email layout in one object that holds typed references
 * to its root RelativeLayout and five child views, so callers read fields instead of calling
 * findViewById again. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by id and throws on the first one it cannot find; otherwise it hands every
 * reference to the private constructor. The fields are final and set once, so a binding describes
 * the tree it was built from.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentAdminEnterOfficialEmailBinding implements ViewBinding {
  /**
   * Private and read through getRoot, whose return type is narrowed from View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adminEnterOfficialEmailButtonLayout;

  @NonNull
  public final EnhancedEditText adminEnterOfficialEmailInput;

  @NonNull
  public final EnhancedButton adminEnterOfficialEmailInvalidEmail;

  @NonNull
  public final EnhancedButton adminEnterOfficialEmailNextButton;

  @NonNull
  public final RmdProgressBar adminEnterOfficialEmailProgressBar;

  /**
   * Private, so instances come only from bind, which checks that every argument is present before
   * calling it.
   */
  private FragmentAdminEnterOfficialEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adminEnterOfficialEmailButtonLayout,
      @NonNull EnhancedEditText adminEnterOfficialEmailInput,
      @NonNull EnhancedButton adminEnterOfficialEmailInvalidEmail,
      @NonNull EnhancedButton adminEnterOfficialEmailNextButton,
      @NonNull RmdProgressBar adminEnterOfficialEmailProgressBar) {
    this.rootView = rootView;
    this.adminEnterOfficialEmailButtonLayout = adminEnterOfficialEmailButtonLayout;
    this.adminEnterOfficialEmailInput = adminEnterOfficialEmailInput;
    this.adminEnterOfficialEmailInvalidEmail = adminEnterOfficialEmailInvalidEmail;
    this.adminEnterOfficialEmailNextButton = adminEnterOfficialEmailNextButton;
    this.adminEnterOfficialEmailProgressBar = adminEnterOfficialEmailProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminEnterOfficialEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the inflated root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminEnterOfficialEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced false in the inflater call and done by hand below. With attachToRoot
    // true the inflater would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_admin_enter_official_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminEnterOfficialEmailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it still holds the id that
      // failed, which the error below reports.
      id = R.id.adminEnterOfficialEmailButtonLayout;
      LinearLayout adminEnterOfficialEmailButtonLayout = rootView.findViewById(id);
      if (adminEnterOfficialEmailButtonLayout == null) {
        break missingId;
      }

      id = R.id.adminEnterOfficialEmailInput;
      EnhancedEditText adminEnterOfficialEmailInput = rootView.findViewById(id);
      if (adminEnterOfficialEmailInput == null) {
        break missingId;
      }

      id = R.id.adminEnterOfficialEmailInvalidEmail;
      EnhancedButton adminEnterOfficialEmailInvalidEmail = rootView.findViewById(id);
      if (adminEnterOfficialEmailInvalidEmail == null) {
        break missingId;
      }

      id = R.id.adminEnterOfficialEmailNextButton;
      EnhancedButton adminEnterOfficialEmailNextButton = rootView.findViewById(id);
      if (adminEnterOfficialEmailNextButton == null) {
        break missingId;
      }

      id = R.id.adminEnterOfficialEmailProgressBar;
      RmdProgressBar adminEnterOfficialEmailProgressBar = rootView.findViewById(id);
      if (adminEnterOfficialEmailProgressBar == null) {
        break missingId;
      }

      return new FragmentAdminEnterOfficialEmailBinding((RelativeLayout) rootView,
          adminEnterOfficialEmailButtonLayout, adminEnterOfficialEmailInput,
          adminEnterOfficialEmailInvalidEmail, adminEnterOfficialEmailNextButton,
          adminEnterOfficialEmailProgressBar);
    }
    // Reached only by a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
