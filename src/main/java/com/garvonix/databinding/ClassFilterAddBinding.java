/*
 * Wraps the class_filter_add layout, whose root is a LinearLayout, and holds direct references to
 * its add-people text view and its avatar image. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each child id in a fixed order and builds the binding only
 * when every one of them is found; otherwise it throws, naming the first id that is missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class ClassFilterAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView addPeopleTextView;

  @NonNull
  public final ImageView orgFilterAvatar;

  /**
   * Private, so instances come only from bind, which has already checked that each reference is
   * non-null.
   */
  private ClassFilterAddBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView addPeopleTextView, @NonNull ImageView orgFilterAvatar) {
    this.rootView = rootView;
    this.addPeopleTextView = addPeopleTextView;
    this.orgFilterAvatar = orgFilterAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassFilterAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassFilterAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added by hand below. The parent
    // still supplies the layout parameters, so when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.class_filter_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassFilterAddBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.add_people_text_view;
      EnhancedTextView addPeopleTextView = rootView.findViewById(id);
      if (addPeopleTextView == null) {
        break missingId;
      }

      id = R.id.org_filter_avatar;
      ImageView orgFilterAvatar = rootView.findViewById(id);
      if (orgFilterAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ClassFilterAddBinding((LinearLayout) rootView, addPeopleTextView, orgFilterAvatar);
    }
    // id still holds the lookup that failed. For example, if the text view is found but the avatar
    // is not, id is R.id.org_filter_avatar, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
