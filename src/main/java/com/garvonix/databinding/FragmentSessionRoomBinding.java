/*
 * Binds fragment_session_room, a ConstraintLayout screen with audio, video, camera-switch and
 * leave buttons, a RecyclerView with a page indicator, a reconnecting warning text and a
 * constraint Barrier. Either inflate overload builds the tree and calls bind. bind finds ten child
 * views by ID in a fixed order, stops at the first missing one and throws a NullPointerException
 * with its resource name. A returned binding therefore holds a non-null reference to every listed
 * view, all under the one root that getRoot exposes.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.RecyclerPageIndicatorView;

public final class FragmentSessionRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton audioControlButton;

  @NonNull
  public final ImageButton cameraSwitchButton;

  @NonNull
  public final RecyclerPageIndicatorView pageIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sessionAudioControlView;

  @NonNull
  public final ImageButton sessionLeaveButton;

  @NonNull
  public final ConstraintLayout sessionPagesIndicator;

  @NonNull
  public final AppCompatTextView sessionReconnectingWarning;

  @NonNull
  public final Barrier sessionViewPagerAndOptionsBarrier;

  @NonNull
  public final ImageButton videoControlButton;

  /**
   * Private; only bind calls it, after every lookup has returned a view.
   */
  private FragmentSessionRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton audioControlButton, @NonNull ImageButton cameraSwitchButton,
      @NonNull RecyclerPageIndicatorView pageIndicator, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sessionAudioControlView, @NonNull ImageButton sessionLeaveButton,
      @NonNull ConstraintLayout sessionPagesIndicator,
      @NonNull AppCompatTextView sessionReconnectingWarning,
      @NonNull Barrier sessionViewPagerAndOptionsBarrier, @NonNull ImageButton videoControlButton) {
    this.rootView = rootView;
    this.audioControlButton = audioControlButton;
    this.cameraSwitchButton = cameraSwitchButton;
    this.pageIndicator = pageIndicator;
    this.recyclerView = recyclerView;
    this.sessionAudioControlView = sessionAudioControlView;
    this.sessionLeaveButton = sessionLeaveButton;
    this.sessionPagesIndicator = sessionPagesIndicator;
    this.sessionReconnectingWarning = sessionReconnectingWarning;
    this.sessionViewPagerAndOptionsBarrier = sessionViewPagerAndOptionsBarrier;
    this.videoControlButton = videoControlButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here, because attachToRoot is false.
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_session_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionRoomBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // id is assigned before each lookup, so a break leaves it on the first missing view in this
    // order. For example, if both cameraSwitchButton and videoControlButton are missing, the
    // message names cameraSwitchButton and the later lookups never run.
    missingId: {
      id = R.id.audioControlButton;
      ImageButton audioControlButton = ViewBindings.findChildViewById(rootView, id);
      if (audioControlButton == null) {
        break missingId;
      }

      id = R.id.cameraSwitchButton;
      ImageButton cameraSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      // findChildViewById is generic, so the view is cast to RecyclerPageIndicatorView only on
      // this assignment. A different view class under this ID fails here with ClassCastException,
      // not with the missing-view message.
      RecyclerPageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sessionAudioControlView;
      LinearLayout sessionAudioControlView = ViewBindings.findChildViewById(rootView, id);
      if (sessionAudioControlView == null) {
        break missingId;
      }

      id = R.id.sessionLeaveButton;
      ImageButton sessionLeaveButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionLeaveButton == null) {
        break missingId;
      }

      id = R.id.sessionPagesIndicator;
      ConstraintLayout sessionPagesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sessionPagesIndicator == null) {
        break missingId;
      }

      id = R.id.sessionReconnectingWarning;
      AppCompatTextView sessionReconnectingWarning = ViewBindings.findChildViewById(rootView, id);
      if (sessionReconnectingWarning == null) {
        break missingId;
      }

      id = R.id.sessionViewPagerAndOptionsBarrier;
      // The Barrier is looked up and required just like the visible views, so removing it from the
      // layout makes bind throw.
      Barrier sessionViewPagerAndOptionsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sessionViewPagerAndOptionsBarrier == null) {
        break missingId;
      }

      id = R.id.videoControlButton;
      ImageButton videoControlButton = ViewBindings.findChildViewById(rootView, id);
      if (videoControlButton == null) {
        break missingId;
      }

      // The arguments follow the field order, and the root must be a ConstraintLayout for this
      // cast to succeed.
      return new FragmentSessionRoomBinding((ConstraintLayout) rootView, audioControlButton,
          cameraSwitchButton, pageIndicator, recyclerView, sessionAudioControlView,
          sessionLeaveButton, sessionPagesIndicator, sessionReconnectingWarning,
          sessionViewPagerAndOptionsBarrier, videoControlButton);
    }
    // Only reached via a break. The numeric id is turned into its package:type/entry resource name
    // so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
