/*
 * Binds one inflated selectable class-member row to typed references for its checkmark, contact
 * name, private note, role text, right-hand button container and avatar. Either inflate overload
 * inflates the layout and passes its root to bind, and an existing root can also go to bind
 * directly. bind resolves the six children by id in a fixed order. If every one is found, it
 * builds an immutable binding around the root, cast to RelativeLayout. Otherwise it throws, naming
 * the first id it could not find.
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
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowClassMemberSelectableBinding implements ViewBinding {
  /**
   * Root of the inflated layout, held privately and handed out only by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final AppCompatTextView privateNoteDisplayText;

  @NonNull
  public final LinearLayout rightButtonsContainer;

  @NonNull
  public final AppCompatTextView roleDisplayText;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  private ListRowClassMemberSelectableBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkmark, @NonNull AppCompatTextView contactName,
      @NonNull AppCompatTextView privateNoteDisplayText,
      @NonNull LinearLayout rightButtonsContainer,
      @NonNull AppCompatTextView roleDisplayText, @NonNull ContactabilityImageView senderAvatar) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.contactName = contactName;
    this.privateNoteDisplayText = privateNoteDisplayText;
    this.rightButtonsContainer = rightButtonsContainer;
    this.roleDisplayText = roleDisplayText;
    this.senderAvatar = senderAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowClassMemberSelectableBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent layout to read the row's root layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowClassMemberSelectableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the parent only lends layout params; the row is added by hand
    // when attachToParent is set, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_row_class_member_selectable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowClassMemberSelectableBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Lookups run as checkmark, contact name, private note, right buttons container, role, avatar;
    // when several are absent only the earliest in this order is reported.
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppCompatTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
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

      id = R.id.sender_avatar;
      ContactabilityImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; a root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new ListRowClassMemberSelectableBinding((RelativeLayout) rootView, checkmark,
          contactName, privateNoteDisplayText, rightButtonsContainer, roleDisplayText, senderAvatar
          );
    }
    // id is left at the failed lookup: if checkmark is found but contact_name is not, the message
    // names contact_name and the later four ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
