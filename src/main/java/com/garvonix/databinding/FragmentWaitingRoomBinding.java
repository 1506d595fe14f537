/*
 * Binds the waiting-room layout's root ConstraintLayout and its nine child views into one object,
 * so callers reach each view through a final field instead of repeated lookups. Either inflate
 * overload inflates the layout and hands the root to bind, or a caller can call bind on a root it
 * inflated itself. bind looks up each child by resource ID in a fixed order and builds the object
 * only once every lookup succeeds, so every public field is non-null afterward. Each instance
 * holds references only to views under its own root and shares no state with other instances.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.features.distancelearning.SessionVideoLayout;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

/**
 * Instances cannot change after construction: every field is final and set once by the private
 * constructor, which only bind calls.
 */
public final class FragmentWaitingRoomBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton muteButton;

  @NonNull
  public final ImageButton videoButton;

  @NonNull
  public final ImageButton waitingRoomBackButton;

  @NonNull
  public final LinearLayout waitingRoomControls;

  @NonNull
  public final AppCompatTextView waitingRoomError;

  @NonNull
  public final FullWidthButton waitingRoomJoinButton;

  @NonNull
  public final AppCompatTextView waitingRoomNotStartedText;

  @NonNull
  public final View waitingRoomToolbarDivider;

  @NonNull
  public final SessionVideoLayout waitingRoomVideoContainer;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * null-checked.
   */
  private FragmentWaitingRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton muteButton, @NonNull ImageButton videoButton,
      @NonNull ImageButton waitingRoomBackButton, @NonNull LinearLayout waitingRoomControls,
      @NonNull AppCompatTextView waitingRoomError, @NonNull FullWidthButton waitingRoomJoinButton,
      @NonNull AppCompatTextView waitingRoomNotStartedText, @NonNull View waitingRoomToolbarDivider,
      @NonNull SessionVideoLayout waitingRoomVideoContainer) {
    this.rootView = rootView;
    this.muteButton = muteButton;
    this.videoButton = videoButton;
    this.waitingRoomBackButton = waitingRoomBackButton;
    this.waitingRoomControls = waitingRoomControls;
    this.waitingRoomError = waitingRoomError;
    this.waitingRoomJoinButton = waitingRoomJoinButton;
    this.waitingRoomNotStartedText = waitingRoomNotStartedText;
    this.waitingRoomToolbarDivider = waitingRoomToolbarDivider;
    this.waitingRoomVideoContainer = waitingRoomVideoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated without layout params from any container
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only to build the root's layout params. With
    // true the inflater would return the parent instead of the layout root, and the cast in bind
    // depends on getting the layout root.
    View root = inflater.inflate(R.layout.fragment_waiting_room, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitingRoomBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup fails and control leaves the block,
    // it still names the missing view.
    int id;
    // Labeled block: any break jumps past the return to the code after the block, so one exit path
    // handles every missing view.
    missingId: {
      // Lookups run in this order and stop at the first failure; if both muteButton and
      // videoButton were absent, only muteButton's name would appear in the exception.
      id = R.id.muteButton;
      // ViewBindings.findChildViewById searches the root's descendants. The result is cast to the
      // declared type, so a view with this ID but a different class throws ClassCastException
      // instead of returning null.
      ImageButton muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.videoButton;
      ImageButton videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.waitingRoomBackButton;
      ImageButton waitingRoomBackButton = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomBackButton == null) {
        break missingId;
      }

      id = R.id.waitingRoomControls;
      LinearLayout waitingRoomControls = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomControls == null) {
        break missingId;
      }

      id = R.id.waitingRoomError;
      AppCompatTextView waitingRoomError = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomError == null) {
        break missingId;
      }

      id = R.id.waitingRoomJoinButton;
      FullWidthButton waitingRoomJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomJoinButton == null) {
        break missingId;
      }

      id = R.id.waitingRoomNotStartedText;
      AppCompatTextView waitingRoomNotStartedText = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomNotStartedText == null) {
        break missingId;
      }

      id = R.id.waitingRoomToolbarDivider;
      View waitingRoomToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomToolbarDivider == null) {
        break missingId;
      }

      id = R.id.waitingRoomVideoContainer;
      SessionVideoLayout waitingRoomVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomVideoContainer == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentWaitingRoomBinding((ConstraintLayout) rootView, muteButton, videoButton,
          waitingRoomBackButton, waitingRoomControls, waitingRoomError, waitingRoomJoinButton,
          waitingRoomNotStartedText, waitingRoomToolbarDivider, waitingRoomVideoContainer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view as it appears in resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resolved name, so the failure points at the exact missing view
    // rather than at a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
