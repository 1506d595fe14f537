/*
 * Binds the stream_row_item layout: a ConstraintLayout root with a ContactabilityImageView avatar,
 * title, subtitle and timestamp text views, and a plain View with ID unreadDot. Instances come
 * either from inflate, which inflates the layout and delegates to bind, or from bind on an
 * existing root. bind resolves the five children in the order avatar, subtitle, timestamp, title,
 * unreadDot, stops at the first one that is absent, and throws with that view's resource name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.ContactabilityImageView;

public final class StreamRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactabilityImageView avatar;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView timestamp;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Typed only as View, so any view class under this ID satisfies the lookup.
   */
  @NonNull
  public final View unreadDot;

  private StreamRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactabilityImageView avatar, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView timestamp, @NonNull AppCompatTextView title,
      @NonNull View unreadDot) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.subtitle = subtitle;
    this.timestamp = timestamp;
    this.title = title;
    this.unreadDot = unreadDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root gets no layout params from a parent
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; with attachToParent true it must be non-null for the
    // addView call below.
    View root = inflater.inflate(R.layout.stream_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamRowItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If avatar and subtitle are found but timestamp is not, id equals
    // R.id.timestamp when the exception is built.
    int id;
    missingId: {
      id = R.id.avatar;
      // The assignment casts the lookup result, so a view of another class under R.id.avatar
      // throws ClassCastException here.
      ContactabilityImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timestamp;
      AppCompatTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unreadDot;
      View unreadDot = ViewBindings.findChildViewById(rootView, id);
      if (unreadDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new StreamRowItemBinding((ConstraintLayout) rootView, avatar, subtitle, timestamp,
          title, unreadDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
