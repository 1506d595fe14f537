/*
 * Binds one row of a groups list: a relative layout with an avatar image, an overlay image, an
 * unread-indicator image, a title, a subtitle and a last-message date. inflate builds the row and
 * hands it to bind, which looks up all six children by id in a fixed order. bind either returns a
 * fully populated binding or throws naming the first absent id. Holding these references lets code
 * fill the same row many times without searching its tree again.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class GroupsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView babyAvatarOverlay;

  @NonNull
  public final ImageView chatUnreadCount;

  @NonNull
  public final SimpleDraweeView groupListAvatar;

  @NonNull
  public final EnhancedTextView groupListItemSubtitle;

  @NonNull
  public final EnhancedTextView groupListItemText;

  @NonNull
  public final EnhancedTextView lastMessageDate;

  private GroupsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView babyAvatarOverlay, @NonNull ImageView chatUnreadCount,
      @NonNull SimpleDraweeView groupListAvatar,
      @NonNull EnhancedTextView groupListItemSubtitle,
      @NonNull EnhancedTextView groupListItemText,
      @NonNull EnhancedTextView lastMessageDate) {
    this.rootView = rootView;
    this.babyAvatarOverlay = babyAvatarOverlay;
    this.chatUnreadCount = chatUnreadCount;
    this.groupListAvatar = groupListAvatar;
    this.groupListItemSubtitle = groupListItemSubtitle;
    this.groupListItemText = groupListItemText;
    this.lastMessageDate = lastMessageDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater for layout params only. With attachToParent true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.groups_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsListItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left.
    int id;
    // Checks run in field order and stop at the first failure. For instance, with the avatar
    // absent, bind stops at group_list_avatar and reports that name, and the two images already
    // found are discarded.
    missingId: {
      id = R.id.baby_avatar_overlay;
      ImageView babyAvatarOverlay = rootView.findViewById(id);
      if (babyAvatarOverlay == null) {
        break missingId;
      }

      id = R.id.chat_unread_count;
      ImageView chatUnreadCount = rootView.findViewById(id);
      if (chatUnreadCount == null) {
        break missingId;
      }

      id = R.id.group_list_avatar;
      SimpleDraweeView groupListAvatar = rootView.findViewById(id);
      if (groupListAvatar == null) {
        break missingId;
      }

      id = R.id.group_list_item_subtitle;
      EnhancedTextView groupListItemSubtitle = rootView.findViewById(id);
      if (groupListItemSubtitle == null) {
        break missingId;
      }

      id = R.id.group_list_item_text;
      EnhancedTextView groupListItemText = rootView.findViewById(id);
      if (groupListItemText == null) {
        break missingId;
      }

      id = R.id.last_message_date;
      EnhancedTextView lastMessageDate = rootView.findViewById(id);
      if (lastMessageDate == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new GroupsListItemBinding((RelativeLayout) rootView, babyAvatarOverlay, chatUnreadCount,
          groupListAvatar, groupListItemSubtitle, groupListItemText, lastMessageDate);
    }
    // Reports the failing id by resource name and throws NullPointerException, the same failure
    // the other bindings use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
