/*
 * Binds the list_row_potential_callee layout to typed references for its avatar and its two text
 * views, with a ConstraintLayout as the root. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order, then either builds the instance or throws a
 * NullPointerException naming the first id it could not find.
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

public final class ListRowPotentialCalleeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContactabilityImageView calleeAvatar;

  @NonNull
  public final AppCompatTextView calleeName;

  @NonNull
  public final AppCompatTextView connectionDescription;

  private ListRowPotentialCalleeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContactabilityImageView calleeAvatar, @NonNull AppCompatTextView calleeName,
      @NonNull AppCompatTextView connectionDescription) {
    this.rootView = rootView;
    this.calleeAvatar = calleeAvatar;
    this.calleeName = calleeName;
    this.connectionDescription = connectionDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowPotentialCalleeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowPotentialCalleeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the row itself. The parent only
    // supplies layout params, and any attaching is done by addView below.
    View root = inflater.inflate(R.layout.list_row_potential_callee, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowPotentialCalleeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id of the view that was
      // missing.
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

      id = R.id.connectionDescription;
      AppCompatTextView connectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (connectionDescription == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, and throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ListRowPotentialCalleeBinding((ConstraintLayout) rootView, calleeAvatar, calleeName,
          connectionDescription);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
