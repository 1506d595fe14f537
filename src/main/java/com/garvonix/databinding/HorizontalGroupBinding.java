/*
 * Binds a horizontal group tile: a relative layout with an avatar image, a frame that positions
 * it, a square image, and name and count text views. inflate hands the inflated tree to bind,
 * which resolves all five children by id in order. bind throws with the resource name of the first
 * absent child, so a returned binding has every field set.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class HorizontalGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final FrameLayout avatarPosition;

  @NonNull
  public final ImageView avatarSquare;

  @NonNull
  public final EnhancedTextView count;

  @NonNull
  public final EnhancedTextView name;

  private HorizontalGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull FrameLayout avatarPosition,
      @NonNull ImageView avatarSquare, @NonNull EnhancedTextView count,
      @NonNull EnhancedTextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarPosition = avatarPosition;
    this.avatarSquare = avatarSquare;
    this.count = count;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params, then attaches only on request, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.horizontal_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalGroupBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left.
    int id;
    // findViewById checks the root view itself and then returns the first match in its tree. Short
    // ids such as count or name must therefore stay unique within this layout for the intended
    // views to be bound.
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_position;
      FrameLayout avatarPosition = rootView.findViewById(id);
      if (avatarPosition == null) {
        break missingId;
      }

      id = R.id.avatar_square;
      ImageView avatarSquare = rootView.findViewById(id);
      if (avatarSquare == null) {
        break missingId;
      }

      id = R.id.count;
      EnhancedTextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.name;
      EnhancedTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // All five lookups succeeded; a root other than RelativeLayout would make this cast throw.
      return new HorizontalGroupBinding((RelativeLayout) rootView, avatar, avatarPosition,
          avatarSquare, count, name);
    }
    // For example, a layout missing avatar_square reports that name, since avatar and
    // avatar_position were found before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
