/*
 * Binds the contact_info_details_list_item layout, rooted in a FrameLayout, to four typed child
 * views. Both inflate methods inflate that layout and pass its root to bind. bind looks up
 * add_button, endpoint_address, endpoint_container and endpoint_type in that order and builds the
 * binding only if all four are present. Otherwise it throws, naming the first missing ID.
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

public final class ContactInfoDetailsListItemBinding implements ViewBinding {
  /**
   * bind casts the root it receives to FrameLayout, so this layout's top element must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView addButton;

  @NonNull
  public final AppCompatTextView endpointAddress;

  @NonNull
  public final RelativeLayout endpointContainer;

  @NonNull
  public final AppCompatTextView endpointType;

  private ContactInfoDetailsListItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView addButton, @NonNull AppCompatTextView endpointAddress,
      @NonNull RelativeLayout endpointContainer, @NonNull AppCompatTextView endpointType) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.endpointAddress = endpointAddress;
    this.endpointContainer = endpointContainer;
    this.endpointType = endpointType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactInfoDetailsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactInfoDetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the item itself and not parent. parent is
    // passed only so the root's layout params can be resolved against it.
    View root = inflater.inflate(R.layout.contact_info_details_list_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInfoDetailsListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from any lookup lands after this block with id set to the ID that was not found.
    missingId: {
      id = R.id.add_button;
      AppCompatTextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.endpoint_address;
      AppCompatTextView endpointAddress = ViewBindings.findChildViewById(rootView, id);
      if (endpointAddress == null) {
        break missingId;
      }

      id = R.id.endpoint_container;
      RelativeLayout endpointContainer = ViewBindings.findChildViewById(rootView, id);
      if (endpointContainer == null) {
        break missingId;
      }

      id = R.id.endpoint_type;
      AppCompatTextView endpointType = ViewBindings.findChildViewById(rootView, id);
      if (endpointType == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned views, so every field of the new
      // binding is non-null.
      return new ContactInfoDetailsListItemBinding((FrameLayout) rootView, addButton, endpointAddress,
          endpointContainer, endpointType);
    }
    // If endpoint_container is missing, for example, this resolves R.id.endpoint_container to its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
