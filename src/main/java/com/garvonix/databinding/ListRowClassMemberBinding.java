/*
 * Binds the list_row_class_member layout: a RelativeLayout root holding a contact name,
 * private-note and role texts, a PilTextView reachability indicator, a LinearLayout of right-side
 * buttons and an ImageView avatar. The inflate overloads build the row and hand it to bind, which
 * resolves the six children by id in a fixed order. It returns a binding holding all of them only
 * when every lookup succeeds, and otherwise throws naming the first id it missed.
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
import com.garvonix.ui.views.PilTextView;

public final class ListRowClassMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final AppCompatTextView privateNoteDisplayText;

  @NonNull
  public final PilTextView reachabilityIndicator;

  @NonNull
  public final LinearLayout rightButtonsContainer;

  @NonNull
  public final AppCompatTextView roleDisplayText;

  @NonNull
  public final ImageView senderAvatar;

  private ListRowClassMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView contactName,
      @NonNull AppCompatTextView privateNoteDisplayText,
      @NonNull PilTextView reachabilityIndicator,
      @NonNull LinearLayout rightButtonsContainer,
      @NonNull AppCompatTextView roleDisplayText, @NonNull ImageView senderAvatar) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.privateNoteDisplayText = privateNoteDisplayText;
    this.reachabilityIndicator = reachabilityIndicator;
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
  public static ListRowClassMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowClassMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the row; it is attached below only on request, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_row_class_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowClassMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the failing view. With
    // sender_avatar missing, all five earlier lookups succeed and the block exits with id =
    // R.id.sender_avatar.
    missingId: {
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

      id = R.id.reachability_indicator;
      PilTextView reachabilityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (reachabilityIndicator == null) {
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
      ImageView senderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (senderAvatar == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast throws
      // ClassCastException for a root of another type.
      return new ListRowClassMemberBinding((RelativeLayout) rootView, contactName,
          privateNoteDisplayText, reachabilityIndicator, rightButtonsContainer, roleDisplayText,
          senderAvatar);
    }
    // getResourceName converts the int id to its package:type/entry name, so the example above
    // ends in "id/sender_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
