/*
 * Holds typed references to the views of the chat stream layout, which has a LinearLayout root.
 * inflate builds the tree from R.layout.activity_chat_stream and hands it to bind. bind finds six
 * required children by id, wraps the toolbar child in its own binding, and constructs an instance
 * only when all six are present.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.features.streams.components.ChatListView;
import com.garvonix.features.streams.components.ChatStreamComposerView;
import com.garvonix.ui.mobilecomponents.Banner;

public final class ActivityChatStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatListView chatListView;

  /**
   * Holds the binding of the included toolbar, not the toolbar view itself, so the toolbar's
   * children are reached through this object.
   */
  @NonNull
  public final ViewContactabilityToolbarBinding chatStreamActionBar;

  @NonNull
  public final Banner chatStreamBanner;

  @NonNull
  public final ChatStreamComposerView chatStreamComposerView;

  @NonNull
  public final Banner chatStreamOfficeHoursWarning;

  @NonNull
  public final CircularProgressIndicator chatThreadLoader;

  private ActivityChatStreamBinding(@NonNull LinearLayout rootView,
      @NonNull ChatListView chatListView,
      @NonNull ViewContactabilityToolbarBinding chatStreamActionBar,
      @NonNull Banner chatStreamBanner, @NonNull ChatStreamComposerView chatStreamComposerView,
      @NonNull Banner chatStreamOfficeHoursWarning,
      @NonNull CircularProgressIndicator chatThreadLoader) {
    this.rootView = rootView;
    this.chatListView = chatListView;
    this.chatStreamActionBar = chatStreamActionBar;
    this.chatStreamBanner = chatStreamBanner;
    this.chatStreamComposerView = chatStreamComposerView;
    this.chatStreamOfficeHoursWarning = chatStreamOfficeHoursWarning;
    this.chatThreadLoader = chatThreadLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while attaching is done below, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_chat_stream, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatStreamBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still holding that view's id, which
    // skips the constructor. Lookups run in field order, so if chatStreamBanner and
    // chatThreadLoader are both absent, only chatStreamBanner is reported.
    missingId: {
      id = R.id.chatListView;
      ChatListView chatListView = ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.chatStreamActionBar;
      View chatStreamActionBar = ViewBindings.findChildViewById(rootView, id);
      if (chatStreamActionBar == null) {
        break missingId;
      }
      // Converts the raw toolbar view into its own binding right after its null check and before
      // the next lookup.
      ViewContactabilityToolbarBinding binding_chatStreamActionBar = ViewContactabilityToolbarBinding.bind(chatStreamActionBar);

      id = R.id.chatStreamBanner;
      Banner chatStreamBanner = ViewBindings.findChildViewById(rootView, id);
      if (chatStreamBanner == null) {
        break missingId;
      }

      id = R.id.chatStreamComposerView;
      ChatStreamComposerView chatStreamComposerView = ViewBindings.findChildViewById(rootView, id);
      if (chatStreamComposerView == null) {
        break missingId;
      }

      id = R.id.chatStreamOfficeHoursWarning;
      Banner chatStreamOfficeHoursWarning = ViewBindings.findChildViewById(rootView, id);
      if (chatStreamOfficeHoursWarning == null) {
        break missingId;
      }

      id = R.id.chatThreadLoader;
      CircularProgressIndicator chatThreadLoader = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadLoader == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityChatStreamBinding((LinearLayout) rootView, chatListView,
          binding_chatStreamActionBar, chatStreamBanner, chatStreamComposerView,
          chatStreamOfficeHoursWarning, chatThreadLoader);
    }
    // Turns the failing id into its resource name, so the exception names the view instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
