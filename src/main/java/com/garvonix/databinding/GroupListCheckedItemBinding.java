/*
 * Binds R.layout.group_list_checked_item, a LinearLayout root holding a text view and a
 * SwitchCompat, to typed fields. inflate creates the view and passes it to bind, which looks up
 * both children by id. bind returns a binding only when both are found; otherwise it throws with
 * the missing id's resource name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class GroupListCheckedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView groupWithChildName;

  @NonNull
  public final SwitchCompat groupWithChildSwich;

  private GroupListCheckedItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView groupWithChildName, @NonNull SwitchCompat groupWithChildSwich) {
    this.rootView = rootView;
    this.groupWithChildName = groupWithChildName;
    this.groupWithChildSwich = groupWithChildSwich;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListCheckedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListCheckedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from that parent without
    // adding it; attachToParent then decides whether to add it, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.group_list_checked_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListCheckedItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.group_with_child_name;
      AppCompatTextView groupWithChildName = ViewBindings.findChildViewById(rootView, id);
      if (groupWithChildName == null) {
        break missingId;
      }

      // The ids are checked in this order, so if both are absent the exception names
      // group_with_child_name, the first one tried.
      id = R.id.group_with_child_swich;
      SwitchCompat groupWithChildSwich = ViewBindings.findChildViewById(rootView, id);
      if (groupWithChildSwich == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have already succeeded.
      return new GroupListCheckedItemBinding((LinearLayout) rootView, groupWithChildName,
          groupWithChildSwich);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
