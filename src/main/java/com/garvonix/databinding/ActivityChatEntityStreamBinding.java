/*
 * Wraps the view tree of the activity_chat_entity_stream layout in an object with typed, final
 * references to its chat list and its action bar. Both inflate overloads funnel into bind, which
 * looks each view up under the root; because the constructor is private, bind is the one way an
 * instance is built. The action bar is stored as a nested ViewContactabilityToolbarBinding made
 * from the found view, not as a plain View.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.features.streams.components.ChatListView;

public final class ActivityChatEntityStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChatListView chatListView;

  @NonNull
  public final ViewContactabilityToolbarBinding entityStreamActionBar;

  private ActivityChatEntityStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatListView chatListView,
      @NonNull ViewContactabilityToolbarBinding entityStreamActionBar) {
    this.rootView = rootView;
    this.chatListView = chatListView;
    this.entityStreamActionBar = entityStreamActionBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatEntityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatEntityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view separately means parent, when given, only supplies
    // layout parameters during inflation. If attachToParent is true with a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat_entity_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatEntityStreamBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      id = R.id.chatListView;
      ChatListView chatListView = rootView.findViewById(id);
      if (chatListView == null) {
        break missingId;
      }

      id = R.id.entityStreamActionBar;
      View entityStreamActionBar = rootView.findViewById(id);
      if (entityStreamActionBar == null) {
        break missingId;
      }
      ViewContactabilityToolbarBinding binding_entityStreamActionBar = ViewContactabilityToolbarBinding.bind(entityStreamActionBar);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityChatEntityStreamBinding((ConstraintLayout) rootView, chatListView,
          binding_entityStreamActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
