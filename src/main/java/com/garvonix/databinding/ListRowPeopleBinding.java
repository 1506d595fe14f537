/*
 * Binds the list_row_people layout to typed references for the contact's name, role and
 * private-note texts, an info button, a divider and a ContactabilityImageView avatar, all on a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks the six children up in a
 * fixed order and builds the binding only if each is found. Otherwise it throws, naming the first
 * absent view, so an instance never carries a null child.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final View intermediateDivider;

  @NonNull
  public final AppCompatTextView privateNoteDisplayText;

  @NonNull
  public final AppCompatTextView roleDisplayText;

  @NonNull
  public final ContactabilityImageView senderAvatar;

  private ListRowPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contactName, @NonNull ImageView infoButton,
      @NonNull View intermediateDivider, @NonNull AppCompatTextView privateNoteDisplayText,
      @NonNull AppCompatTextView roleDisplayText, @NonNull ContactabilityImageView senderAvatar) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.infoButton = infoButton;
    this.intermediateDivider = intermediateDivider;
    this.privateNoteDisplayText = privateNoteDisplayText;
    this.roleDisplayText = roleDisplayText;
    this.senderAvatar = senderAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater for layout params only. The addView below performs the
    // attachment, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_row_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowPeopleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A missed lookup jumps past the return to the throw. If info_button and sender_avatar are
    // both absent, id is R.id.info_button on exit, since the later lookups never run.
    missingId: {
      id = R.id.contact_name;
      AppCompatTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.intermediate_divider;
      // intermediate_divider is typed as a plain View, so any view with that id passes.
      View intermediateDivider = ViewBindings.findChildViewById(rootView, id);
      if (intermediateDivider == null) {
        break missingId;
      }

      id = R.id.private_note_display_text;
      AppCompatTextView privateNoteDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (privateNoteDisplayText == null) {
        break missingId;
      }

      id = R.id.role_display_text;
      AppCompatTextView roleDisplayText = ViewBindings.findChildViewById(rootView, id);
      if (roleDisplayText == null) {
        break missingId;
      }

      id = R.id.sender_avatar;
      // findChildViewById is generic, so its result is typed as ContactabilityImageView here. A
      // view of another class under this id would fail the implicit cast at this assignment.
      ContactabilityImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to succeed.
      return new ListRowPeopleBinding((ConstraintLayout) rootView, contactName, infoButton,
          intermediateDivider, privateNoteDisplayText, roleDisplayText, senderAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
