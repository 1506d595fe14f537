/*
 * Gives typed access to the four child views of the abook_invite_list_item layout, whose root must
 * be a LinearLayout. Both inflate overloads inflate the layout and pass its root to bind, and bind
 * can also be called on a view that is already inflated. bind looks up each child by ID in a fixed
 * order and throws as soon as one is absent, so a binding only exists when all four views were
 * found. Every field is final and set once by the private constructor.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class AbookInviteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView contactAddButton;

  @NonNull
  public final AppCompatTextView contactAddedButton;

  @NonNull
  public final AppCompatTextView contactName;

  @NonNull
  public final ImageView contactPhoto;

  private AbookInviteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView contactAddButton,
      @NonNull AppCompatTextView contactAddedButton, @NonNull AppCompatTextView contactName,
      @NonNull ImageView contactPhoto) {
    this.rootView = rootView;
    this.contactAddButton = contactAddButton;
    this.contactAddedButton = contactAddedButton;
    this.contactName = contactName;
    this.contactPhoto = contactPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AbookInviteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflated root gets no layout params from a parent
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbookInviteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout's own root rather than the
    // parent, which is what bind needs; the root is then added by hand. If attachToParent is true
    // while parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.abook_invite_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbookInviteListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      id = R.id.contact_add_button;
      AppCompatTextView contactAddButton = ViewBindings.findChildViewById(rootView, id);
      if (contactAddButton == null) {
        break missingId;
      }

      id = R.id.contact_added_button;
      AppCompatTextView contactAddedButton = ViewBindings.findChildViewById(rootView, id);
      if (contactAddedButton == null) {
        break missingId;
      }

      id = R.id.contact_name;
      AppCompatTextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_photo;
      ImageView contactPhoto = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoto == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws a
      // ClassCastException here.
      return new AbookInviteListItemBinding((LinearLayout) rootView, contactAddButton,
          contactAddedButton, contactName, contactPhoto);
    }
    // id still holds the last ID tried. For example, if contact_name is absent, the block exits
    // right after id was set to R.id.contact_name, so that resource's full name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
