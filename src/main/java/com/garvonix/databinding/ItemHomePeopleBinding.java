/*
 * Binds the item_home_people layout, a ConstraintLayout row with an avatar, a menu button, and
 * name and role text views. inflate produces the row and hands it to bind. bind finds the four
 * children one by one, stopping at the first absent id, and only then builds the instance through
 * the private constructor, so callers never see a partially filled binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ItemHomePeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ContactabilityImageView; a view of another class under this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ContactabilityImageView homePeopleItemAvatar;

  @NonNull
  public final ImageButton homePeopleItemMenu;

  @NonNull
  public final TextView homePeopleItemName;

  @NonNull
  public final TextView homePeopleItemRole;

  private ItemHomePeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactabilityImageView homePeopleItemAvatar,
      @NonNull ImageButton homePeopleItemMenu, @NonNull TextView homePeopleItemName,
      @NonNull TextView homePeopleItemRole) {
    this.rootView = rootView;
    this.homePeopleItemAvatar = homePeopleItemAvatar;
    this.homePeopleItemMenu = homePeopleItemMenu;
    this.homePeopleItemName = homePeopleItemName;
    this.homePeopleItemRole = homePeopleItemRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the returned root stays detached and the caller must add it;
    // when it is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_home_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePeopleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.homePeopleItemAvatar;
      ContactabilityImageView homePeopleItemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homePeopleItemAvatar == null) {
        break missingId;
      }

      id = R.id.homePeopleItemMenu;
      ImageButton homePeopleItemMenu = ViewBindings.findChildViewById(rootView, id);
      if (homePeopleItemMenu == null) {
        break missingId;
      }

      // Order matters only for reporting: if both text views are missing, the error names
      // homePeopleItemName.
      id = R.id.homePeopleItemName;
      TextView homePeopleItemName = ViewBindings.findChildViewById(rootView, id);
      if (homePeopleItemName == null) {
        break missingId;
      }

      id = R.id.homePeopleItemRole;
      TextView homePeopleItemRole = ViewBindings.findChildViewById(rootView, id);
      if (homePeopleItemRole == null) {
        break missingId;
      }

      // All four children were found; the root is cast to ConstraintLayout to match the rootView
      // field.
      return new ItemHomePeopleBinding((ConstraintLayout) rootView, homePeopleItemAvatar,
          homePeopleItemMenu, homePeopleItemName, homePeopleItemRole);
    }
    // A missing view is reported as a NullPointerException carrying the resource name, rather than
    // by returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
