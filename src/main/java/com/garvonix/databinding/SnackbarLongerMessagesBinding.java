/*
 * Wraps the snackbar_longer_messages layout, whose ConstraintLayout root holds an ImageView
 * chevron and two AppCompatTextViews, content and title. Both inflate methods inflate the layout
 * and hand the root to bind, which looks up chevron, content and title in that order. bind returns
 * a binding only when all three exist; otherwise it throws NullPointerException naming the first
 * missing ID.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class SnackbarLongerMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView title;

  private SnackbarLongerMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull AppCompatTextView content,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarLongerMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarLongerMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens below through addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.snackbar_longer_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarLongerMessagesBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can report it.
    int id;
    missingId: {
      id = R.id.chevron;
      // findChildViewById returns its generic type, so a view of a different class under this ID
      // fails with ClassCastException at this assignment.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new SnackbarLongerMessagesBinding((ConstraintLayout) rootView, chevron, content, title);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
