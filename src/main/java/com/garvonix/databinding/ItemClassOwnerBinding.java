/*
 * Binds the item_class_owner layout, a ConstraintLayout holding an avatar view and two text views,
 * to typed fields. The inflate overloads inflate the layout, optionally attach it, and then call
 * bind. bind looks each child up by id in a fixed order and either returns a fully populated
 * instance or throws, so no field is ever left null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class ItemClassOwnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactabilityImageView classOwnerAvatar;

  @NonNull
  public final TextView classOwnerDescription;

  @NonNull
  public final TextView classOwnerTitle;

  private ItemClassOwnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactabilityImageView classOwnerAvatar,
      @NonNull TextView classOwnerDescription, @NonNull TextView classOwnerTitle) {
    this.rootView = rootView;
    this.classOwnerAvatar = classOwnerAvatar;
    this.classOwnerDescription = classOwnerDescription;
    this.classOwnerTitle = classOwnerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater take layout params from it
    // without adding the view twice.
    View root = inflater.inflate(R.layout.item_class_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassOwnerBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure branch knows which id was being searched.
    int id;
    missingId: {
      id = R.id.classOwnerAvatar;
      ContactabilityImageView classOwnerAvatar = ViewBindings.findChildViewById(rootView, id);
      // The labelled break skips the remaining lookups and the constructor and lands on the
      // exception below.
      if (classOwnerAvatar == null) {
        break missingId;
      }

      id = R.id.classOwnerDescription;
      TextView classOwnerDescription = ViewBindings.findChildViewById(rootView, id);
      if (classOwnerDescription == null) {
        break missingId;
      }

      id = R.id.classOwnerTitle;
      TextView classOwnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (classOwnerTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view that is not a
      // ConstraintLayout.
      return new ItemClassOwnerBinding((ConstraintLayout) rootView, classOwnerAvatar,
          classOwnerDescription, classOwnerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
