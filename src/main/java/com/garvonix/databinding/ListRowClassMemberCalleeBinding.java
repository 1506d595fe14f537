/*
 * Binds one inflated callee row to typed references for its avatar, name, private-note and role
 * views. Both inflate overloads end in bind, and callers may also pass an already inflated root
 * straight to bind. bind looks up each child by id in a fixed order. If all four are found, it
 * wraps them with the root, cast to ConstraintLayout, in an immutable binding. The first child
 * that is absent stops the search and is reported by its resource name.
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

public final class ListRowClassMemberCalleeBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactabilityImageView calleeAvatar;

  @NonNull
  public final AppCompatTextView calleeName;

  @NonNull
  public final AppCompatTextView calleePrivateNote;

  @NonNull
  public final AppCompatTextView calleeRole;

  private ListRowClassMemberCalleeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactabilityImageView calleeAvatar, @NonNull AppCompatTextView calleeName,
      @NonNull AppCompatTextView calleePrivateNote, @NonNull AppCompatTextView calleeRole) {
    this.rootView = rootView;
    this.calleeAvatar = calleeAvatar;
    this.calleeName = calleeName;
    this.calleePrivateNote = calleePrivateNote;
    this.calleeRole = calleeRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowClassMemberCalleeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowClassMemberCalleeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given, so the parent only supplies
    // layout params and attaching is done by hand below. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.list_row_class_member_callee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowClassMemberCalleeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.calleeAvatar;
      ContactabilityImageView calleeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (calleeAvatar == null) {
        break missingId;
      }

      id = R.id.calleeName;
      AppCompatTextView calleeName = ViewBindings.findChildViewById(rootView, id);
      if (calleeName == null) {
        break missingId;
      }

      id = R.id.calleePrivateNote;
      AppCompatTextView calleePrivateNote = ViewBindings.findChildViewById(rootView, id);
      if (calleePrivateNote == null) {
        break missingId;
      }

      id = R.id.calleeRole;
      AppCompatTextView calleeRole = ViewBindings.findChildViewById(rootView, id);
      if (calleeRole == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new ListRowClassMemberCalleeBinding((ConstraintLayout) rootView, calleeAvatar,
          calleeName, calleePrivateNote, calleeRole);
    }
    // id still holds the lookup that failed: with calleeAvatar found but calleeName absent, id is
    // R.id.calleeName and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
