/*
 * Gives typed, direct access to the views of the change_role_prompt layout, a FrameLayout root
 * holding a text view and an image view. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up each required child by ID and stops at the first one it cannot find,
 * throwing a NullPointerException that names it. When every child is found, it wraps the root and
 * children in one object whose fields never change.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ChangeRolePromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView changeRolePrompt;

  @NonNull
  public final ImageView topCropImage;

  private ChangeRolePromptBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView changeRolePrompt, @NonNull ImageView topCropImage) {
    this.rootView = rootView;
    this.changeRolePrompt = changeRolePrompt;
    this.topCropImage = topCropImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeRolePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeRolePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Attaching by hand below keeps root as the inflated
    // layout root, because inflating with attach set to true returns the parent instead.
    View root = inflater.inflate(R.layout.change_role_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeRolePromptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_role_prompt;
      AppCompatTextView changeRolePrompt = ViewBindings.findChildViewById(rootView, id);
      if (changeRolePrompt == null) {
        break missingId;
      }

      id = R.id.top_crop_image;
      ImageView topCropImage = ViewBindings.findChildViewById(rootView, id);
      if (topCropImage == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, so any other root type throws
      // ClassCastException even after both children were found.
      return new ChangeRolePromptBinding((FrameLayout) rootView, changeRolePrompt, topCropImage);
    }
    // id still holds the ID of the lookup that failed, so the message names that view rather than
    // the last one declared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
