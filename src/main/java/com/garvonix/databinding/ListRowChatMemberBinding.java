/*
 * Binds the list_row_chat_member layout: a RelativeLayout root holding a member-type mark, a
 * private-note text, a recipient name and a ContactabilityImageView avatar. The inflate overloads
 * create the row and pass it to bind. bind looks up the four children by id in order and either
 * builds the binding or throws with the resource name of the first one missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowChatMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView memberTypeMark;

  @NonNull
  public final AppCompatTextView privateNoteDisplayText;

  @NonNull
  public final AppCompatTextView recipientName;

  @NonNull
  public final ContactabilityImageView userAvatar;

  private ListRowChatMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView memberTypeMark,
      @NonNull AppCompatTextView privateNoteDisplayText, @NonNull AppCompatTextView recipientName,
      @NonNull ContactabilityImageView userAvatar) {
    this.rootView = rootView;
    this.memberTypeMark = memberTypeMark;
    this.privateNoteDisplayText = privateNoteDisplayText;
    this.recipientName = recipientName;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowChatMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and a detached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowChatMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the row; it is added to the parent only below, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.list_row_chat_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowChatMemberBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so a break reports exactly the view that failed. If
    // recipient_name is absent, id ends as R.id.recipient_name and user_avatar is not searched.
    missingId: {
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

      id = R.id.recipient_name;
      AppCompatTextView recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ContactabilityImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // All four children were found here; the root cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new ListRowChatMemberBinding((RelativeLayout) rootView, memberTypeMark,
          privateNoteDisplayText, recipientName, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
