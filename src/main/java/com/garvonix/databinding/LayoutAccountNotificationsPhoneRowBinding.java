/*
 * Wraps the inflated phone-calls row and keeps direct references to its checkable icon button and
 * its title text, so callers reach them without looking them up again. Callers get an instance
 * only through inflate or bind. Both inflate overloads inflate the layout and pass the result to
 * bind. bind looks up each required child by id and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root must be a ConstraintLayout
 * for the cast in bind to succeed.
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
import com.garvonix.android.views.EnhancedCheckableButton;

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_account_notifications_phone_row}
 * layout resource.
 */
public final class LayoutAccountNotificationsPhoneRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnhancedCheckableButton phoneCallsRowItemIcon;

  @NonNull
  public final AppCompatTextView phoneCallsRowItemTitle;

  private LayoutAccountNotificationsPhoneRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedCheckableButton phoneCallsRowItemIcon,
      @NonNull AppCompatTextView phoneCallsRowItemTitle) {
    this.rootView = rootView;
    this.phoneCallsRowItemIcon = phoneCallsRowItemIcon;
    this.phoneCallsRowItemTitle = phoneCallsRowItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountNotificationsPhoneRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountNotificationsPhoneRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets the parent supply layout parameters without attaching
    // the view. Attaching is done separately below, so bind always receives the inflated row
    // itself, because inflate returns the parent instead when it attaches.
    View root = inflater.inflate(R.layout.layout_account_notifications_phone_row, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountNotificationsPhoneRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup stores its id in id first, so a break leaves the missing view's id for the
      // error message. The icon is checked before the title, so if both are absent the message
      // names the icon.
      id = R.id.phoneCallsRowItemIcon;
      EnhancedCheckableButton phoneCallsRowItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallsRowItemIcon == null) {
        break missingId;
      }

      id = R.id.phoneCallsRowItemTitle;
      AppCompatTextView phoneCallsRowItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallsRowItemTitle == null) {
        break missingId;
      }

      return new LayoutAccountNotificationsPhoneRowBinding((ConstraintLayout) rootView,
          phoneCallsRowItemIcon, phoneCallsRowItemTitle);
    }
    // getResourceName turns the numeric id into its full resource name, which becomes the text of
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
