/*
 * Binds the chat thread layout, whose only required child is the message RecyclerView, to a typed
 * holder. The inflate overloads inflate the layout and route through bind. bind looks that one
 * view up and either builds the holder or throws with the view's resource name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class FragmentChatThreadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatMessagesList;

  private FragmentChatThreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatMessagesList) {
    this.rootView = rootView;
    this.chatMessagesList = chatMessagesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatThreadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used in the error below.
    int id;
    missingId: {
      id = R.id.chatMessagesList;
      RecyclerView chatMessagesList = rootView.findViewById(id);
      if (chatMessagesList == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new FragmentChatThreadBinding((ConstraintLayout) rootView, chatMessagesList);
    }
    // With only one lookup, reaching this line always means chatMessagesList was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
