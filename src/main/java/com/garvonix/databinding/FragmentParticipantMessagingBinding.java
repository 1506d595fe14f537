/*
 * Ties the fragment_participant_messaging layout to a divider, a FrameLayout used as a progress
 * container, a description text view and a RecyclerView of options. Both inflate overloads create
 * the tree and end in bind. bind also accepts an already inflated tree. It finds the four children
 * by id, and any absent child stops it with an exception naming that id. The stored references are
 * final and set once in the private constructor, and getRoot exposes the ConstraintLayout root.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentParticipantMessagingBinding implements ViewBinding {
  /**
   * Root element; bind casts its argument to ConstraintLayout, so the layout must use that root
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view type under the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * A FrameLayout rather than a progress widget, so the view under this id must be a FrameLayout
   * for the assignment in bind to hold.
   */
  @NonNull
  public final FrameLayout participantMessagingProgressBar;

  @NonNull
  public final AppCompatTextView participantMessagingSettingsDescription;

  @NonNull
  public final RecyclerView participantMessagingSettingsOptionsList;

  private FragmentParticipantMessagingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull FrameLayout participantMessagingProgressBar,
      @NonNull AppCompatTextView participantMessagingSettingsDescription,
      @NonNull RecyclerView participantMessagingSettingsOptionsList) {
    this.rootView = rootView;
    this.divider = divider;
    this.participantMessagingProgressBar = participantMessagingProgressBar;
    this.participantMessagingSettingsDescription = participantMessagingSettingsDescription;
    this.participantMessagingSettingsOptionsList = participantMessagingSettingsOptionsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParticipantMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParticipantMessagingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root, not parent; attaching happens
    // just below when requested.
    View root = inflater.inflate(R.layout.fragment_participant_messaging, parent, false);
    // parent must be non-null when this is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParticipantMessagingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // Lookups go divider, participantMessagingProgressBar,
    // participantMessagingSettingsDescription, participantMessagingSettingsOptionsList; a missing
    // divider ends the search at once and names divider.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.participantMessagingProgressBar;
      FrameLayout participantMessagingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (participantMessagingProgressBar == null) {
        break missingId;
      }

      id = R.id.participantMessagingSettingsDescription;
      AppCompatTextView participantMessagingSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (participantMessagingSettingsDescription == null) {
        break missingId;
      }

      id = R.id.participantMessagingSettingsOptionsList;
      RecyclerView participantMessagingSettingsOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (participantMessagingSettingsOptionsList == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so the holder is never built with a null child.
      return new FragmentParticipantMessagingBinding((ConstraintLayout) rootView, divider,
          participantMessagingProgressBar, participantMessagingSettingsDescription,
          participantMessagingSettingsOptionsList);
    }
    // id still holds the failed lookup's value; getResourceName turns it into a string ending in
    // :id/ and the entry, such as :id/divider, which the exception message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
