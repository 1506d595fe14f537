/*
 * Binds the crouton_new_message_notification layout, a RelativeLayout root holding a single text
 * view for the notification message. inflate inflates without attaching, optionally adds the view
 * to the given parent, and calls bind. bind finds the text view by id and throws a
 * NullPointerException naming the id when it is absent, so the public field is never null once
 * construction succeeds.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class CroutonNewMessageNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedTextView croutonNewMessageNotificationText;

  private CroutonNewMessageNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedTextView croutonNewMessageNotificationText) {
    this.rootView = rootView;
    this.croutonNewMessageNotificationText = croutonNewMessageNotificationText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CroutonNewMessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CroutonNewMessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below, so the parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.crouton_new_message_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CroutonNewMessageNotificationBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      // If a view with this id exists but is not an EnhancedTextView, the assignment below throws
      // ClassCastException instead of reaching the missing-id path.
      id = R.id.crouton_new_message_notification_text;
      EnhancedTextView croutonNewMessageNotificationText = rootView.findViewById(id);
      if (croutonNewMessageNotificationText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and throws ClassCastException if the layout's root is
      // of another type.
      return new CroutonNewMessageNotificationBinding((RelativeLayout) rootView, croutonNewMessageNotificationText);
    }
    // Only one lookup exists, so id here is R.id.crouton_new_message_notification_text whenever
    // this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
