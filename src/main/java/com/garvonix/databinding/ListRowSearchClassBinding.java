/*
 * Binds the list_row_search_class layout, a RelativeLayout row, to seven children: two nested
 * RelativeLayout containers, two image views and three text views. inflate builds the row from the
 * layout and hands it to bind. bind resolves the ids in a fixed order and builds the binding only
 * once all seven are found. Otherwise it throws with the name of the first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowSearchClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buttonContainer and textContainer are found by id among the row's descendants. They are
   * therefore views other than rootView, even though all three have the RelativeLayout type.
   */
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final AppCompatTextView classCodeView;

  @NonNull
  public final AppCompatTextView classNameView;

  @NonNull
  public final ImageView groupListAvatar;

  @NonNull
  public final ImageView joinClassIcon;

  @NonNull
  public final AppCompatTextView joinClassText;

  @NonNull
  public final RelativeLayout textContainer;

  private ListRowSearchClassBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonContainer, @NonNull AppCompatTextView classCodeView,
      @NonNull AppCompatTextView classNameView, @NonNull ImageView groupListAvatar,
      @NonNull ImageView joinClassIcon, @NonNull AppCompatTextView joinClassText,
      @NonNull RelativeLayout textContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.classCodeView = classCodeView;
    this.classNameView = classNameView;
    this.groupListAvatar = groupListAvatar;
    this.joinClassIcon = joinClassIcon;
    this.joinClassText = joinClassText;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSearchClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSearchClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the row. The parent is used for
    // layout params only, and addView below does the attaching.
    View root = inflater.inflate(R.layout.list_row_search_class, parent, false);
    // attachToParent set to true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSearchClassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Every lookup first stores its id, so a break carries out the id of the view that failed. For
    // example, a missing group_list_avatar stops the search before join_class_icon is checked.
    missingId: {
      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.classCodeView;
      AppCompatTextView classCodeView = ViewBindings.findChildViewById(rootView, id);
      if (classCodeView == null) {
        break missingId;
      }

      id = R.id.classNameView;
      AppCompatTextView classNameView = ViewBindings.findChildViewById(rootView, id);
      if (classNameView == null) {
        break missingId;
      }

      id = R.id.group_list_avatar;
      // The declared type fixes the cast, so a view with this id that is not an ImageView throws
      // ClassCastException rather than breaking out.
      ImageView groupListAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupListAvatar == null) {
        break missingId;
      }

      id = R.id.join_class_icon;
      ImageView joinClassIcon = ViewBindings.findChildViewById(rootView, id);
      if (joinClassIcon == null) {
        break missingId;
      }

      id = R.id.join_class_text;
      AppCompatTextView joinClassText = ViewBindings.findChildViewById(rootView, id);
      if (joinClassText == null) {
        break missingId;
      }

      id = R.id.text_container;
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed, and throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ListRowSearchClassBinding((RelativeLayout) rootView, buttonContainer, classCodeView,
          classNameView, groupListAvatar, joinClassIcon, joinClassText, textContainer);
    }
    // getResourceName gives the full name of the missing id for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
