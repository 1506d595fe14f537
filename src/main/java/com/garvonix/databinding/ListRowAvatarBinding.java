/*
 * Binds the list_row_avatar layout: a FrameLayout root wrapping one ContactabilityImageView found
 * by the contact_image id. inflate builds the row and delegates to bind, which returns the binding
 * or throws naming the missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ListRowAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContactabilityImageView contactImage;

  private ListRowAvatarBinding(@NonNull FrameLayout rootView,
      @NonNull ContactabilityImageView contactImage) {
    this.rootView = rootView;
    this.contactImage = contactImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done afterwards so the returned
    // view is the row, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowAvatarBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child the labeled block has one exit. Reaching the code after it
    // means contact_image was absent, and the message then ends in "id/contact_image".
    missingId: {
      id = R.id.contact_image;
      ContactabilityImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      return new ListRowAvatarBinding((FrameLayout) rootView, contactImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
