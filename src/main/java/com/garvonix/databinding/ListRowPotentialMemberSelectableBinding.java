/*
 * Inflates the selectable potential-member row and gives typed access to its checkmark, six text
 * views, a FrameLayout block and its sender avatar. The two inflate overloads end in bind, which
 * looks up all nine children under the root in a fixed order and throws on the first one absent. A
 * returned binding therefore has every field non-null, and getRoot returns the RelativeLayout the
 * row was inflated into.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowPotentialMemberSelectableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final EnhancedTextView connectionDescription;

  @NonNull
  public final EnhancedTextView inviteButtonTag;

  @NonNull
  public final EnhancedTextView invitedButtonTag;

  @NonNull
  public final EnhancedTextView memberTypeMark;

  @NonNull
  public final EnhancedTextView privateNoteDisplayText;

  @NonNull
  public final EnhancedTextView recipientName;

  @NonNull
  public final FrameLayout rightBlock;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  private ListRowPotentialMemberSelectableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkmark, @NonNull EnhancedTextView connectionDescription,
      @NonNull EnhancedTextView inviteButtonTag, @NonNull EnhancedTextView invitedButtonTag,
      @NonNull EnhancedTextView memberTypeMark,
      @NonNull EnhancedTextView privateNoteDisplayText,
      @NonNull EnhancedTextView recipientName, @NonNull FrameLayout rightBlock,
      @NonNull ContactabilityImageView senderAvatar) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.connectionDescription = connectionDescription;
    this.inviteButtonTag = inviteButtonTag;
    this.invitedButtonTag = invitedButtonTag;
    this.memberTypeMark = memberTypeMark;
    this.privateNoteDisplayText = privateNoteDisplayText;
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
  public static ListRowPotentialMemberSelectableBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowPotentialMemberSelectableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching forced off lets the inflater take layout params from it; the
    // explicit addView below is the only attach.
    View root = inflater.inflate(R.layout.list_row_potential_member_selectable, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowPotentialMemberSelectableBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labeled block turns each failed lookup into a jump to the throw below; id is reassigned
    // before every lookup so the exception names the view that was not found.
    missingId: {
      // Lookups run in this order and stop at the first miss: if both checkmark and recipient_name
      // are absent, only checkmark is reported.
      id = R.id.checkmark;
      ImageView checkmark = rootView.findViewById(id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.connection_description;
      EnhancedTextView connectionDescription = rootView.findViewById(id);
      if (connectionDescription == null) {
        break missingId;
      }

      id = R.id.invite_button_tag;
      EnhancedTextView inviteButtonTag = rootView.findViewById(id);
      if (inviteButtonTag == null) {
        break missingId;
      }

      id = R.id.invited_button_tag;
      EnhancedTextView invitedButtonTag = rootView.findViewById(id);
      if (invitedButtonTag == null) {
        break missingId;
      }

      id = R.id.member_type_mark;
      EnhancedTextView memberTypeMark = rootView.findViewById(id);
      if (memberTypeMark == null) {
        break missingId;
      }

      id = R.id.private_note_display_text;
      EnhancedTextView privateNoteDisplayText = rootView.findViewById(id);
      if (privateNoteDisplayText == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      EnhancedTextView recipientName = rootView.findViewById(id);
      if (recipientName == null) {
        break missingId;
      }

      id = R.id.right_block;
      FrameLayout rightBlock = rootView.findViewById(id);
      if (rightBlock == null) {
        break missingId;
      }

      id = R.id.sender_avatar;
      ContactabilityImageView senderAvatar = rootView.findViewById(id);
      if (senderAvatar == null) {
        break missingId;
      }

      // The cast runs only after all nine views were found, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view error.
      return new ListRowPotentialMemberSelectableBinding((RelativeLayout) rootView, checkmark,
          connectionDescription, inviteButtonTag, invitedButtonTag, memberTypeMark,
          privateNoteDisplayText, recipientName, rightBlock, senderAvatar);
    }
    // getResourceName turns the integer id into its package, type and entry name, so a missing
    // sender avatar gives a message ending in id/sender_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
