/*
 * Binds the list_row_membership_change_role layout, keeping typed references to ten child views.
 * These are the contact's name, avatar, role and private-note texts, three EnhancedButton role
 * choices, the horizontal scroller and container around them, and a plain View named rolesFade.
 * Both inflate overloads end in bind, which looks the children up one by one in a fixed order and
 * builds the binding only when every one was found. A caller gets either a fully populated
 * instance or an exception naming the first absent view; there is no partially filled state.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class ListRowMembershipChangeRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView buttonScrollView;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final EnhancedButton parentButton;

  @NonNull
  public final AppCompatTextView privateNoteDisplayText;

  @NonNull
  public final LinearLayout rightButtonsContainer;

  @NonNull
  public final AppCompatTextView roleDisplayText;

  @NonNull
  public final View rolesFade;

  @NonNull
  public final ImageView senderAvatar;

  @NonNull
  public final EnhancedButton studentButton;

  @NonNull
  public final EnhancedButton teacherButton;

  /**
   * Private, so the only way in is bind, which guarantees that none of these arguments is null.
   */
  private ListRowMembershipChangeRoleBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView buttonScrollView, @NonNull AppCompatTextView contactName,
      @NonNull EnhancedButton parentButton, @NonNull AppCompatTextView privateNoteDisplayText,
      @NonNull LinearLayout rightButtonsContainer, @NonNull AppCompatTextView roleDisplayText,
      @NonNull View rolesFade, @NonNull ImageView senderAvatar, @NonNull EnhancedButton studentButton,
      @NonNull EnhancedButton teacherButton) {
    this.rootView = rootView;
    this.buttonScrollView = buttonScrollView;
    this.contactName = contactName;
    this.parentButton = parentButton;
    this.privateNoteDisplayText = privateNoteDisplayText;
    this.rightButtonsContainer = rightButtonsContainer;
    this.roleDisplayText = roleDisplayText;
    this.rolesFade = rolesFade;
    this.senderAvatar = senderAvatar;
    this.studentButton = studentButton;
    this.teacherButton = teacherButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowMembershipChangeRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowMembershipChangeRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attachment is done by the addView call
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_membership_change_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowMembershipChangeRoleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Lookups run in the listed order and stop at the first miss. If both student_button and
    // teacher_button are absent, id is R.id.student_button when the block is left, so only that
    // name appears in the message.
    missingId: {
      id = R.id.button_scroll_view;
      HorizontalScrollView buttonScrollView = ViewBindings.findChildViewById(rootView, id);
      if (buttonScrollView == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppCompatTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.parent_button;
      EnhancedButton parentButton = ViewBindings.findChildViewById(rootView, id);
      if (parentButton == null) {
        break missingId;
      }

      id = R.id.private_note_display_text;
      AppCompatTextView privateNoteDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (privateNoteDisplayText == null) {
        break missingId;
      }

      id = R.id.right_buttons_container;
      LinearLayout rightButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsContainer == null) {
        break missingId;
      }

      id = R.id.role_display_text;
      AppCompatTextView roleDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (roleDisplayText == null) {
        break missingId;
      }

      id = R.id.roles_fade;
      // Declared as a plain View, so any view type under this id satisfies the lookup.
      View rolesFade = ViewBindings.findChildViewById(rootView, id);
      if (rolesFade == null) {
        break missingId;
      }

      id = R.id.sender_avatar;
      ImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      id = R.id.student_button;
      EnhancedButton studentButton = ViewBindings.findChildViewById(rootView, id);
      if (studentButton == null) {
        break missingId;
      }

      id = R.id.teacher_button;
      EnhancedButton teacherButton = ViewBindings.findChildViewById(rootView, id);
      if (teacherButton == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a LinearLayout; any other root type would
      // throw ClassCastException here.
      return new ListRowMembershipChangeRoleBinding((LinearLayout) rootView, buttonScrollView,
          contactName, parentButton, privateNoteDisplayText, rightButtonsContainer, roleDisplayText,
          rolesFade, senderAvatar, studentButton, teacherButton);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
