/*
 * Binds fragment_session_room_screen_share, a ConstraintLayout screen with a ViewPager2, a page
 * indicator, a reconnecting warning, a pages-indicator container and an included control view.
 * inflate creates the tree and calls bind, which finds five children by ID in order. The included
 * control view is wrapped in its own LayoutCoachingVideoControlViewBinding instead of being stored
 * as a raw view. A missing child stops bind with a NullPointerException naming the first absent
 * ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.garvonix.R;
import com.garvonix.features.distancelearning.session.SessionPageIndicatorView;

public final class FragmentSessionRoomScreenShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SessionPageIndicatorView pageIndicator;

  /**
   * Holds a nested binding object rather than a View. It is built from the view found under
   * R.id.sessionAudioControlView.
   */
  @NonNull
  public final LayoutCoachingVideoControlViewBinding sessionAudioControlView;

  @NonNull
  public final ConstraintLayout sessionPagesIndicator;

  @NonNull
  public final AppCompatTextView sessionReconnectingWarning;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentSessionRoomScreenShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull SessionPageIndicatorView pageIndicator,
      @NonNull LayoutCoachingVideoControlViewBinding sessionAudioControlView,
      @NonNull ConstraintLayout sessionPagesIndicator,
      @NonNull AppCompatTextView sessionReconnectingWarning, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.sessionAudioControlView = sessionAudioControlView;
    this.sessionPagesIndicator = sessionPagesIndicator;
    this.sessionReconnectingWarning = sessionReconnectingWarning;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSessionRoomScreenShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSessionRoomScreenShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent only provides layout params. The addView below attaches
    // the view, so a non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_session_room_screen_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSessionRoomScreenShareBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.pageIndicator;
      SessionPageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.sessionAudioControlView;
      // Looked up as a plain View, because the concrete type only matters to the nested bind call.
      View sessionAudioControlView = ViewBindings.findChildViewById(rootView, id);
      if (sessionAudioControlView == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before the remaining lookups. Anything
      // it throws therefore surfaces before sessionPagesIndicator, sessionReconnectingWarning or
      // viewpager are checked.
      LayoutCoachingVideoControlViewBinding binding_sessionAudioControlView = LayoutCoachingVideoControlViewBinding.bind(sessionAudioControlView);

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

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The nested binding is passed in place of the raw control view, and the root must be a
      // ConstraintLayout for the cast.
      return new FragmentSessionRoomScreenShareBinding((ConstraintLayout) rootView, pageIndicator,
          binding_sessionAudioControlView, sessionPagesIndicator, sessionReconnectingWarning,
          viewpager);
    }
    // Only reached via a break, with id still set to the lookup that returned null.
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
