/*
 * Binds the list_row_potential_member layout, a RelativeLayout row, to nine typed child views: six
 * AppCompatTextViews, a PilTextView, a FrameLayout and a ContactabilityImageView. inflate creates
 * the row, optionally attaches it, and hands it to bind. bind checks the nine ids one at a time in
 * the order listed, then either returns the instance or throws naming the first missing id. The
 * fields are final and are set only in the private constructor, which bind calls only once every
 * lookup is non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.PilTextView;

public final class ListRowPotentialMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView connectionDescription;

  @NonNull
  public final AppCompatTextView inviteButtonTag;

  @NonNull
  public final AppCompatTextView invitedButtonTag;

  @NonNull
  public final AppCompatTextView memberTypeMark;

  @NonNull
  public final AppCompatTextView privateNoteDisplayText;

  @NonNull
  public final PilTextView reachabilityIndicator;

  @NonNull
  public final AppCompatTextView recipientName;

  @NonNull
  public final FrameLayout rightBlock;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  private ListRowPotentialMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView connectionDescription, @NonNull AppCompatTextView inviteButtonTag,
      @NonNull AppCompatTextView invitedButtonTag, @NonNull AppCompatTextView memberTypeMark,
      @NonNull AppCompatTextView privateNoteDisplayText,
      @NonNull PilTextView reachabilityIndicator, @NonNull AppCompatTextView recipientName,
      @NonNull FrameLayout rightBlock, @NonNull ContactabilityImageView senderAvatar) {
    this.rootView = rootView;
    this.connectionDescription = connectionDescription;
    this.inviteButtonTag = inviteButtonTag;
    this.invitedButtonTag = invitedButtonTag;
    this.memberTypeMark = memberTypeMark;
    this.privateNoteDisplayText = privateNoteDisplayText;
    this.reachabilityIndicator = reachabilityIndicator;
    this.recipientName = recipientName;
    this.rightBlock = rightBlock;
    this.senderAvatar = senderAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowPotentialMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowPotentialMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the row itself. The parent only
    // supplies layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.list_row_potential_member, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowPotentialMemberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each break leaves this block with id still set to the view just looked up. For example, a
    // row lacking both invite_button_tag and recipient_name reports invite_button_tag, because
    // that id is checked first.
    missingId: {
      id = R.id.connection_description;
      AppCompatTextView connectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (connectionDescription == null) {
        break missingId;
      }

      id = R.id.invite_button_tag;
      AppCompatTextView inviteButtonTag = ViewBindings.findChildViewById(rootView, id);
      if (inviteButtonTag == null) {
        break missingId;
      }

      id = R.id.invited_button_tag;
      AppCompatTextView invitedButtonTag = ViewBindings.findChildViewById(rootView, id);
      if (invitedButtonTag == null) {
        break missingId;
      }

      id = R.id.member_type_mark;
      AppCompatTextView memberTypeMark = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeMark == null) {
        break missingId;
      }

      id = R.id.private_note_display_text;
      AppCompatTextView privateNoteDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (privateNoteDisplayText == null) {
        break missingId;
      }

      id = R.id.reachability_indicator;
      // findChildViewById is generic, so the declared PilTextView type decides the cast. A view
      // with this id but of another class throws ClassCastException here instead of yielding null.
      PilTextView reachabilityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (reachabilityIndicator == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      AppCompatTextView recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      id = R.id.right_block;
      FrameLayout rightBlock = ViewBindings.findChildViewById(rootView, id);
      if (rightBlock == null) {
        break missingId;
      }

      id = R.id.sender_avatar;
      ContactabilityImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, and fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new ListRowPotentialMemberBinding((RelativeLayout) rootView, connectionDescription,
          inviteButtonTag, invitedButtonTag, memberTypeMark, privateNoteDisplayText,
          reachabilityIndicator, recipientName, rightBlock, senderAvatar);
    }
    // The numeric id is turned into its full resource name so the message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
