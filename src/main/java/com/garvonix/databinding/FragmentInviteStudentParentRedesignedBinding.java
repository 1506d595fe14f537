/*
 * Binds the redesigned invite layout for students and parents to typed fields: a LinearLayout root
 * exposing three RelativeLayout containers, three ImageViews and seven AppCompatTextViews. The
 * inflate overloads build the view tree and hand its root to bind. bind looks up all thirteen
 * children in a fixed order and creates the binding only when every one is present. Callers keep
 * the returned instance, read views from its final fields, and use getRoot to get the LinearLayout
 * to place in the hierarchy.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentInviteStudentParentRedesignedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three RelativeLayout fields, alongside sendInvitation and shareLink; the ImageView
   * fields carry the same three prefixes.
   */
  @NonNull
  public final RelativeLayout inClass;

  @NonNull
  public final ImageView inClassImage;

  @NonNull
  public final AppCompatTextView inClassInstructions;

  @NonNull
  public final AppCompatTextView inClassInstructionsSubtitle;

  @NonNull
  public final AppCompatTextView inviteStudentsParentsTitle;

  @NonNull
  public final RelativeLayout sendInvitation;

  @NonNull
  public final ImageView sendInvitationImage;

  @NonNull
  public final AppCompatTextView sendInvitationSubtext;

  @NonNull
  public final AppCompatTextView sendInvitationText;

  /**
   * A text view, unlike shareLink below, which is a RelativeLayout; the two use separate ids,
   * share_a_link and share_link.
   */
  @NonNull
  public final AppCompatTextView shareALink;

  @NonNull
  public final RelativeLayout shareLink;

  @NonNull
  public final ImageView shareLinkImage;

  @NonNull
  public final AppCompatTextView shareLinkSubtitle;

  /**
   * Private so that only bind, after its null check on each view, can create an instance.
   */
  private FragmentInviteStudentParentRedesignedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout inClass, @NonNull ImageView inClassImage,
      @NonNull AppCompatTextView inClassInstructions,
      @NonNull AppCompatTextView inClassInstructionsSubtitle,
      @NonNull AppCompatTextView inviteStudentsParentsTitle,
      @NonNull RelativeLayout sendInvitation, @NonNull ImageView sendInvitationImage,
      @NonNull AppCompatTextView sendInvitationSubtext,
      @NonNull AppCompatTextView sendInvitationText, @NonNull AppCompatTextView shareALink,
      @NonNull RelativeLayout shareLink, @NonNull ImageView shareLinkImage,
      @NonNull AppCompatTextView shareLinkSubtitle) {
    this.rootView = rootView;
    this.inClass = inClass;
    this.inClassImage = inClassImage;
    this.inClassInstructions = inClassInstructions;
    this.inClassInstructionsSubtitle = inClassInstructionsSubtitle;
    this.inviteStudentsParentsTitle = inviteStudentsParentsTitle;
    this.sendInvitation = sendInvitation;
    this.sendInvitationImage = sendInvitationImage;
    this.sendInvitationSubtext = sendInvitationSubtext;
    this.sendInvitationText = sendInvitationText;
    this.shareALink = shareALink;
    this.shareLink = shareLink;
    this.shareLinkImage = shareLinkImage;
    this.shareLinkSubtitle = shareLinkSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteStudentParentRedesignedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteStudentParentRedesignedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.fragment_invite_student_parent_redesigned, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteStudentParentRedesignedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical id order and stop at the first gap; if share_link and
    // share_link_image are both missing, only share_link is reported.
    missingId: {
      id = R.id.in_class;
      RelativeLayout inClass = ViewBindings.findChildViewById(rootView, id);
      if (inClass == null) {
        break missingId;
      }

      id = R.id.in_class_image;
      ImageView inClassImage = ViewBindings.findChildViewById(rootView, id);
      if (inClassImage == null) {
        break missingId;
      }

      id = R.id.in_class_instructions;
      AppCompatTextView inClassInstructions = ViewBindings.findChildViewById(rootView, id);
      if (inClassInstructions == null) {
        break missingId;
      }

      id = R.id.in_class_instructions_subtitle;
      AppCompatTextView inClassInstructionsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (inClassInstructionsSubtitle == null) {
        break missingId;
      }

      id = R.id.invite_students_parents_title;
      AppCompatTextView inviteStudentsParentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteStudentsParentsTitle == null) {
        break missingId;
      }

      id = R.id.send_invitation;
      RelativeLayout sendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitation == null) {
        break missingId;
      }

      id = R.id.send_invitation_image;
      ImageView sendInvitationImage = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitationImage == null) {
        break missingId;
      }

      id = R.id.send_invitation_subtext;
      AppCompatTextView sendInvitationSubtext = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitationSubtext == null) {
        break missingId;
      }

      id = R.id.send_invitation_text;
      AppCompatTextView sendInvitationText = ViewBindings.findChildViewById(rootView, id);
      if (sendInvitationText == null) {
        break missingId;
      }

      id = R.id.share_a_link;
      AppCompatTextView shareALink = ViewBindings.findChildViewById(rootView, id);
      if (shareALink == null) {
        break missingId;
      }

      id = R.id.share_link;
      RelativeLayout shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.share_link_image;
      ImageView shareLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkImage == null) {
        break missingId;
      }

      id = R.id.share_link_subtitle;
      AppCompatTextView shareLinkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkSubtitle == null) {
        break missingId;
      }

      // The thirteen views are passed by position, and many share a type, so swapping two
      // AppCompatTextView arguments such as sendInvitationSubtext and sendInvitationText would
      // still compile but bind the wrong views. A root that is not a LinearLayout throws
      // ClassCastException.
      return new FragmentInviteStudentParentRedesignedBinding((LinearLayout) rootView, inClass,
          inClassImage, inClassInstructions, inClassInstructionsSubtitle, inviteStudentsParentsTitle,
          sendInvitation, sendInvitationImage, sendInvitationSubtext, sendInvitationText, shareALink,
          shareLink, shareLinkImage, shareLinkSubtitle);
    }
    // Runs only after a break, when id holds the missing view's id; getResourceName turns it into
    // the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
