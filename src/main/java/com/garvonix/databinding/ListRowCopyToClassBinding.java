/*
 * Binds a list row with a RelativeLayout root holding a class name text view and a Fresco avatar
 * image view. Both inflate overloads end in bind, which requires both children. It checks the name
 * first and the avatar second, then throws NullPointerException naming the first one absent.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ListRowCopyToClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedTextView classNameView;

  @NonNull
  public final SimpleDraweeView groupListAvatar;

  private ListRowCopyToClassBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedTextView classNameView, @NonNull SimpleDraweeView groupListAvatar) {
    this.rootView = rootView;
    this.classNameView = classNameView;
    this.groupListAvatar = groupListAvatar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowCopyToClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowCopyToClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the row root that bind casts below.
    View root = inflater.inflate(R.layout.list_row_copy_to_class, parent, false);
    // Adding the view by hand means a true attachToParent with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowCopyToClassBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Checked before the avatar, so when both are missing the error names this id.
      id = R.id.classNameView;
      EnhancedTextView classNameView = rootView.findViewById(id);
      if (classNameView == null) {
        break missingId;
      }

      id = R.id.group_list_avatar;
      SimpleDraweeView groupListAvatar = rootView.findViewById(id);
      if (groupListAvatar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      return new ListRowCopyToClassBinding((RelativeLayout) rootView, classNameView,
          groupListAvatar);
    }
    // Reached only through a break; the resource name of the failed id is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
