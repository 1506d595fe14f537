/*
 * Binds the pending-request row layout to typed fields: accept and deny buttons, an avatar, a
 * name, a date, a description and a divider. inflate builds the view tree and passes its root to
 * bind. bind resolves the seven children in a fixed order and throws as soon as one is absent, so
 * a returned instance never holds a null field. The lookup result is cast to each local's declared
 * type, so the layout must declare both buttons as FullWidthButton or the assignment throws
 * ClassCastException.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class ItemPendingRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullWidthButton pendingRequestAccept;

  @NonNull
  public final ImageView pendingRequestAvatar;

  @NonNull
  public final TextView pendingRequestDate;

  @NonNull
  public final FullWidthButton pendingRequestDeny;

  @NonNull
  public final TextView pendingRequestDescription;

  @NonNull
  public final View pendingRequestDivider;

  @NonNull
  public final TextView pendingRequestName;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ItemPendingRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton pendingRequestAccept, @NonNull ImageView pendingRequestAvatar,
      @NonNull TextView pendingRequestDate, @NonNull FullWidthButton pendingRequestDeny,
      @NonNull TextView pendingRequestDescription, @NonNull View pendingRequestDivider,
      @NonNull TextView pendingRequestName) {
    this.rootView = rootView;
    this.pendingRequestAccept = pendingRequestAccept;
    this.pendingRequestAvatar = pendingRequestAvatar;
    this.pendingRequestDate = pendingRequestDate;
    this.pendingRequestDeny = pendingRequestDeny;
    this.pendingRequestDescription = pendingRequestDescription;
    this.pendingRequestDivider = pendingRequestDivider;
    this.pendingRequestName = pendingRequestName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attachment happens through addView below. That
    // call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_pending_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingRequestBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The order of these lookups decides which ID is reported when several views are missing. For
    // example, with both the date and the deny button absent, the date is checked first, so its
    // name goes into the message and the deny button is never looked up.
    missingId: {
      id = R.id.pending_request_accept;
      FullWidthButton pendingRequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestAccept == null) {
        break missingId;
      }

      id = R.id.pending_request_avatar;
      ImageView pendingRequestAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestAvatar == null) {
        break missingId;
      }

      id = R.id.pending_request_date;
      TextView pendingRequestDate = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestDate == null) {
        break missingId;
      }

      id = R.id.pending_request_deny;
      FullWidthButton pendingRequestDeny = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestDeny == null) {
        break missingId;
      }

      id = R.id.pending_request_description;
      TextView pendingRequestDescription = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestDescription == null) {
        break missingId;
      }

      id = R.id.pending_request_divider;
      // Declared as a plain View, so any view class carrying this ID satisfies the lookup.
      View pendingRequestDivider = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestDivider == null) {
        break missingId;
      }

      id = R.id.pending_request_name;
      TextView pendingRequestName = ViewBindings.findChildViewById(rootView, id);
      if (pendingRequestName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven lookups passed.
      return new ItemPendingRequestBinding((ConstraintLayout) rootView, pendingRequestAccept,
          pendingRequestAvatar, pendingRequestDate, pendingRequestDeny, pendingRequestDescription,
          pendingRequestDivider, pendingRequestName);
    }
    // getResourceName returns the full package:type/entry form of the ID, which makes the failing
    // view easy to find in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
