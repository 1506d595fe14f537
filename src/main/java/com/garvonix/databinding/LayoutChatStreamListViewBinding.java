/*
 * Binds the chat stream list layout, whose only required child is a RecyclerView under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand it to bind. bind either
 * returns a binding that holds the list view or throws a NullPointerException naming the missing
 * id.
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
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

/**
 * A view binder for the {@link com.garvonix.R.layout#layout_chat_stream_list_view} layout
 * resource.
 */
public final class LayoutChatStreamListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chatStreamListView;

  private LayoutChatStreamListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chatStreamListView) {
    this.rootView = rootView;
    this.chatStreamListView = chatStreamListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatStreamListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatStreamListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is always this layout's own root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.layout_chat_stream_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatStreamListViewBinding bind(@NonNull View rootView) {
    // With a single child to resolve, a direct null check replaces the labeled-block pattern used
    // for layouts with several children. The exception message has the same form.
    int id = R.id.chatStreamListView;
    RecyclerView chatStreamListView = ViewBindings.findChildViewById(rootView, id);
    if (chatStreamListView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a ConstraintLayout, and any other root type ends in a ClassCastException at
    // this cast.
    return new LayoutChatStreamListViewBinding((ConstraintLayout) rootView, chatStreamListView);
  }
}
