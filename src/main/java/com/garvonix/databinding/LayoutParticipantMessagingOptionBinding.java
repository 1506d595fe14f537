/*
 * Holds the description, icon and title views of a participant messaging option under a
 * ConstraintLayout root. The views come either from inflating the layout resource or from an
 * existing root handed straight to bind. In both cases bind checks the three children in order. It
 * returns a holder only if all are found, and otherwise throws with the first missing id's
 * resource name.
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

public final class LayoutParticipantMessagingOptionBinding implements ViewBinding {
  /**
   * Root of the option. bind casts the root to ConstraintLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView participantMessagingOptionDescription;

  @NonNull
  public final ImageView participantMessagingOptionIcon;

  @NonNull
  public final AppCompatTextView participantMessagingOptionTitle;

  private LayoutParticipantMessagingOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView participantMessagingOptionDescription,
      @NonNull ImageView participantMessagingOptionIcon,
      @NonNull AppCompatTextView participantMessagingOptionTitle) {
    this.rootView = rootView;
    this.participantMessagingOptionDescription = participantMessagingOptionDescription;
    this.participantMessagingOptionIcon = participantMessagingOptionIcon;
    this.participantMessagingOptionTitle = participantMessagingOptionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParticipantMessagingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParticipantMessagingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the option's root, not the parent, comes
    // back for bind. The parent still supplies layout params when it is non-null.
    View root = inflater.inflate(R.layout.layout_participant_messaging_option, parent, false);
    // Requires a non-null parent when true; a null parent throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParticipantMessagingOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // One id variable is reused for every lookup, so the code after the block can report whichever
    // lookup failed without tracking which branch broke out.
    missingId: {
      id = R.id.participantMessagingOptionDescription;
      AppCompatTextView participantMessagingOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (participantMessagingOptionDescription == null) {
        break missingId;
      }

      id = R.id.participantMessagingOptionIcon;
      ImageView participantMessagingOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (participantMessagingOptionIcon == null) {
        break missingId;
      }

      id = R.id.participantMessagingOptionTitle;
      AppCompatTextView participantMessagingOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (participantMessagingOptionTitle == null) {
        break missingId;
      }

      return new LayoutParticipantMessagingOptionBinding((ConstraintLayout) rootView,
          participantMessagingOptionDescription, participantMessagingOptionIcon,
          participantMessagingOptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
