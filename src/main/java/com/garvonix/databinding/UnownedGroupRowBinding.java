/*
 * Binds the row layout, a FrameLayout root holding two ImageViews and an AppCompatTextView, to
 * final fields. Inflating goes through bind, which finds chevron, icon and text in that order and
 * throws on the first one that is absent.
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

public final class UnownedGroupRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView text;

  private UnownedGroupRowBinding(@NonNull FrameLayout rootView, @NonNull ImageView chevron,
      @NonNull ImageView icon, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnownedGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnownedGroupRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it shapes the root's layout params, and attaching is done separately
    // so the binding still wraps the row root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.unowned_group_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnownedGroupRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // Leaving this block early skips the constructor; with chevron and icon found but text
    // missing, id ends as R.id.text and the message names it.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type fails here with
      // ClassCastException.
      return new UnownedGroupRowBinding((FrameLayout) rootView, chevron, icon, text);
    }
    // The name comes from the root's resources in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
