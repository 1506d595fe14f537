/*
 * Binds R.layout.horizontal_add, which has a RelativeLayout root, to four typed children: a text
 * view, two image views and a FrameLayout. Callers obtain it through inflate or bind. bind
 * resolves action, avatar, avatar_position and avatar_square in that order and throws naming the
 * first absent id, so a returned binding has all four fields set.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class HorizontalAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView action;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final FrameLayout avatarPosition;

  @NonNull
  public final ImageView avatarSquare;

  private HorizontalAddBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView action,
      @NonNull ImageView avatar, @NonNull FrameLayout avatarPosition,
      @NonNull ImageView avatarSquare) {
    this.rootView = rootView;
    this.action = action;
    this.avatar = avatar;
    this.avatarPosition = avatarPosition;
    this.avatarSquare = avatarSquare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalAddBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so its size
    // may fall back to the defaults of whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalAddBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action;
      AppCompatTextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // avatar and avatar_square are both ImageView, so if their ids were swapped in the layout
      // nothing here would fail; only the presence of each id is checked, not the view's role.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_position;
      FrameLayout avatarPosition = ViewBindings.findChildViewById(rootView, id);
      if (avatarPosition == null) {
        break missingId;
      }

      id = R.id.avatar_square;
      ImageView avatarSquare = ViewBindings.findChildViewById(rootView, id);
      if (avatarSquare == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the two ImageView arguments share a
      // type, so the compiler would not catch them being swapped.
      return new HorizontalAddBinding((RelativeLayout) rootView, action, avatar, avatarPosition,
          avatarSquare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
