/*
 * Turns the fragment_admin_verify_official_email_new layout into typed view fields. Either inflate
 * entry point builds the view tree and hands its root to bind. bind finds the title, the no and
 * yes buttons and the scroll view by id, then passes them, with the root cast to ConstraintLayout,
 * to the private constructor. A binding therefore holds only views that were present when bind
 * ran.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentAdminVerifyOfficialEmailNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adminVerifyOfficialEmailNewTitle;

  @NonNull
  public final FullWidthButton adminVerifyOfficialNewNoButton;

  @NonNull
  public final FullWidthButton adminVerifyOfficialNewYesButton;

  @NonNull
  public final ScrollView content;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentAdminVerifyOfficialEmailNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adminVerifyOfficialEmailNewTitle,
      @NonNull FullWidthButton adminVerifyOfficialNewNoButton,
      @NonNull FullWidthButton adminVerifyOfficialNewYesButton, @NonNull ScrollView content) {
    this.rootView = rootView;
    this.adminVerifyOfficialEmailNewTitle = adminVerifyOfficialEmailNewTitle;
    this.adminVerifyOfficialNewNoButton = adminVerifyOfficialNewNoButton;
    this.adminVerifyOfficialNewYesButton = adminVerifyOfficialNewYesButton;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminVerifyOfficialEmailNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and attachToParent false, so the root
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminVerifyOfficialEmailNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by hand below so that bind always gets
    // the layout's own root, not the parent. If attachToParent is true, parent must not be null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_admin_verify_official_email_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminVerifyOfficialEmailNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Any failed lookup breaks out to the error path below; falling through to the return means
    // all four views were found.
    missingId: {
      id = R.id.adminVerifyOfficialEmailNewTitle;
      AppCompatTextView adminVerifyOfficialEmailNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (adminVerifyOfficialEmailNewTitle == null) {
        break missingId;
      }

      id = R.id.adminVerifyOfficialNewNoButton;
      FullWidthButton adminVerifyOfficialNewNoButton = ViewBindings.findChildViewById(rootView, id);
      if (adminVerifyOfficialNewNoButton == null) {
        break missingId;
      }

      id = R.id.adminVerifyOfficialNewYesButton;
      FullWidthButton adminVerifyOfficialNewYesButton = ViewBindings.findChildViewById(rootView, id);
      if (adminVerifyOfficialNewYesButton == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentAdminVerifyOfficialEmailNewBinding((ConstraintLayout) rootView,
          adminVerifyOfficialEmailNewTitle, adminVerifyOfficialNewNoButton,
          adminVerifyOfficialNewYesButton, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
