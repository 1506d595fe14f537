/*
 * Wraps the nav header layout's ConstraintLayout root and its seven required child views in one
 * object, so callers reach each view through a field instead of looking it up again. The inflate
 * overloads build the view tree and hand its root to bind. bind finds every child by ID in a fixed
 * order and calls the private constructor only once all seven are present. The object holds
 * nothing beyond these references, each set once.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ItemNavListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addClass;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView nameView;

  @NonNull
  public final LinearLayout newMessage;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup succeeded; no field is ever null.
   */
  private ItemNavListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout addClass,
      @NonNull View bottomDivider, @NonNull View divider, @NonNull AppCompatTextView nameView,
      @NonNull LinearLayout newMessage, @NonNull ImageView settings,
      @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.addClass = addClass;
    this.bottomDivider = bottomDivider;
    this.divider = divider;
    this.nameView = nameView;
    this.newMessage = newMessage;
    this.settings = settings;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNavListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNavListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root, since false is always
    // passed here. Attaching happens below through addView. With attachToParent true the parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_nav_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNavListHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the view that failed.
    // For example, if nameView is missing, the three views already found are dropped and the
    // message names nameView's resource.
    missingId: {
      id = R.id.addClass;
      LinearLayout addClass = ViewBindings.findChildViewById(rootView, id);
      if (addClass == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nameView;
      AppCompatTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.newMessage;
      LinearLayout newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every lookup succeeded.
      return new ItemNavListHeaderBinding((ConstraintLayout) rootView, addClass, bottomDivider,
          divider, nameView, newMessage, settings, titleContainer);
    }
    // Turns the numeric ID into its resource name so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
