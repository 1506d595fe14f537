/*
 * Binds the share link layout, which has a ConstraintLayout root, to nine typed child views: a
 * nested ConstraintLayout, title, description and share texts, an edit text inside its own
 * LinearLayout, a help image, a loading spinner and a Group. Instances are created only in bind,
 * which is called directly or from either inflate overload. bind resolves the IDs in declaration
 * order, and a missing ID stops it with a NullPointerException that names that ID, so it never
 * builds a binding with a null field.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class FragmentShareLinkBinding implements ViewBinding {
  /**
   * This field holds the layout's root. shareLinkButton is a different, nested ConstraintLayout
   * found by ID, and the root is reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout shareLinkButton;

  @NonNull
  public final AppCompatTextView shareLinkDescriptionText;

  @NonNull
  public final AppCompatImageView shareLinkInviteHelp;

  @NonNull
  public final AppCompatEditText shareLinkInviteLinkField;

  @NonNull
  public final LinearLayout shareLinkInviteLinkFieldLayout;

  @NonNull
  public final CircularProgressIndicator shareLinkLoadingSpinner;

  /**
   * A ConstraintLayout Group is itself a View in the hierarchy, which is why findChildViewById can
   * return it like the other children.
   */
  @NonNull
  public final Group shareLinkMainContent;

  @NonNull
  public final AppCompatTextView shareLinkTitleText;

  @NonNull
  public final AppCompatTextView shareText;

  private FragmentShareLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout shareLinkButton,
      @NonNull AppCompatTextView shareLinkDescriptionText,
      @NonNull AppCompatImageView shareLinkInviteHelp,
      @NonNull AppCompatEditText shareLinkInviteLinkField,
      @NonNull LinearLayout shareLinkInviteLinkFieldLayout,
      @NonNull CircularProgressIndicator shareLinkLoadingSpinner,
      @NonNull Group shareLinkMainContent, @NonNull AppCompatTextView shareLinkTitleText,
      @NonNull AppCompatTextView shareText) {
    this.rootView = rootView;
    this.shareLinkButton = shareLinkButton;
    this.shareLinkDescriptionText = shareLinkDescriptionText;
    this.shareLinkInviteHelp = shareLinkInviteHelp;
    this.shareLinkInviteLinkField = shareLinkInviteLinkField;
    this.shareLinkInviteLinkFieldLayout = shareLinkInviteLinkFieldLayout;
    this.shareLinkLoadingSpinner = shareLinkLoadingSpinner;
    this.shareLinkMainContent = shareLinkMainContent;
    this.shareLinkTitleText = shareLinkTitleText;
    this.shareText = shareText;
  }

  /**
   * Returns the same ConstraintLayout that bind cast from its argument, with a narrower type than
   * ViewBinding.getRoot declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false). Without a parent, the root's layout_ attributes
   * are not turned into layout params.
   */
  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; a non-null parent only supplies the root's layout params. Attaching
   * afterwards keeps bind working on the inflated root. With attachToParent true, parent must not
   * be null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareLinkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported below.
    int id;
    // For example, if shareLinkInviteHelp is missing, the first two lookups succeed, the third
    // sets id to R.id.shareLinkInviteHelp and breaks, and the remaining six lookups never run.
    missingId: {
      id = R.id.shareLinkButton;
      ConstraintLayout shareLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkButton == null) {
        break missingId;
      }

      id = R.id.shareLinkDescriptionText;
      AppCompatTextView shareLinkDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkDescriptionText == null) {
        break missingId;
      }

      id = R.id.shareLinkInviteHelp;
      AppCompatImageView shareLinkInviteHelp = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkInviteHelp == null) {
        break missingId;
      }

      id = R.id.shareLinkInviteLinkField;
      AppCompatEditText shareLinkInviteLinkField = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkInviteLinkField == null) {
        break missingId;
      }

      id = R.id.shareLinkInviteLinkFieldLayout;
      LinearLayout shareLinkInviteLinkFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkInviteLinkFieldLayout == null) {
        break missingId;
      }

      id = R.id.shareLinkLoadingSpinner;
      CircularProgressIndicator shareLinkLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.shareLinkMainContent;
      Group shareLinkMainContent = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkMainContent == null) {
        break missingId;
      }

      id = R.id.shareLinkTitleText;
      AppCompatTextView shareLinkTitleText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkTitleText == null) {
        break missingId;
      }

      id = R.id.shareText;
      AppCompatTextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every child
      // lookup has passed.
      return new FragmentShareLinkBinding((ConstraintLayout) rootView, shareLinkButton,
          shareLinkDescriptionText, shareLinkInviteHelp, shareLinkInviteLinkField,
          shareLinkInviteLinkFieldLayout, shareLinkLoadingSpinner, shareLinkMainContent,
          shareLinkTitleText, shareText);
    }
    // Reached only after a break, with id holding the failed ID, which is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
