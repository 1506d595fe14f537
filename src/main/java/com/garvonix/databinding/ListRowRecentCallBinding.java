/*
 * Binds the list_row_recent_call layout, a ConstraintLayout row, to its three text views for
 * timestamp, name and role. The inflate overloads create the view and pass it to bind. bind checks
 * callTimestamp, calleeName and calleeRole in that order and throws a NullPointerException naming
 * the first one that is absent.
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

public final class ListRowRecentCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView callTimestamp;

  @NonNull
  public final AppCompatTextView calleeName;

  @NonNull
  public final AppCompatTextView calleeRole;

  private ListRowRecentCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView callTimestamp, @NonNull AppCompatTextView calleeName,
      @NonNull AppCompatTextView calleeRole) {
    this.rootView = rootView;
    this.callTimestamp = callTimestamp;
    this.calleeName = calleeName;
    this.calleeRole = calleeRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowRecentCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowRecentCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the result is the row, not the parent. addView below
    // performs any attaching.
    View root = inflater.inflate(R.layout.list_row_recent_call, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowRecentCallBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups search the descendants of rootView. After a break, id is the last value assigned,
    // which is the missing view's id.
    missingId: {
      id = R.id.callTimestamp;
      AppCompatTextView callTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (callTimestamp == null) {
        break missingId;
      }

      id = R.id.calleeName;
      AppCompatTextView calleeName = ViewBindings.findChildViewById(rootView, id);
      if (calleeName == null) {
        break missingId;
      }

      id = R.id.calleeRole;
      AppCompatTextView calleeRole = ViewBindings.findChildViewById(rootView, id);
      if (calleeRole == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ListRowRecentCallBinding((ConstraintLayout) rootView, callTimestamp, calleeName,
          calleeRole);
    }
    // The message carries the full resource name, not the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
