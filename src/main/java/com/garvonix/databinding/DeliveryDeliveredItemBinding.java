/*
 * Binds a delivery_delivered_item row, a RelativeLayout with a user avatar image and a user name
 * text. inflate inflates without attaching, optionally adds the row to a parent, and calls bind.
 * bind looks up the avatar first and the name second, and it throws a NullPointerException naming
 * the first id it cannot find, so a constructed binding holds both views.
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

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class DeliveryDeliveredItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final EnhancedTextView userName;

  /**
   * Private, so the only route to an instance is bind, after both lookups have succeeded.
   */
  private DeliveryDeliveredItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView userAvatar, @NonNull EnhancedTextView userName) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryDeliveredItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryDeliveredItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView call below, so with attachToParent true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.delivery_delivered_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryDeliveredItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // If both ids are missing, only user_avatar is reported, because it is checked first.
    missingId: {
      id = R.id.user_avatar;
      ImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      EnhancedTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new DeliveryDeliveredItemBinding((RelativeLayout) rootView, userAvatar, userName);
    }
    // id names the failed lookup, for example R.id.user_name when the avatar was found and the
    // name was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
