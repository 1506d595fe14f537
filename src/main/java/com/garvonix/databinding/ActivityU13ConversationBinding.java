/*
 * Binds the conversation layout, whose root is a LinearLayout, and exposes its seven required
 * children as final fields. One child, chatStreamActionBar, is not stored as a raw view. bind
 * finds it by id and wraps it in a ViewContactabilityToolbarBinding, so callers reach its contents
 * through that nested binding. Otherwise the flow matches the other bindings: inflate creates the
 * tree unattached and may add it to a parent. bind then resolves each id in turn and throws a
 * NullPointerException naming the first view it cannot find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.features.streams.components.ChatStreamComposerView;

public final class ActivityU13ConversationBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatRecyclerView;

  /**
   * This field holds a binding rather than a view. The included toolbar's views are reached
   * through it.
   */
  @NonNull
  public final ViewContactabilityToolbarBinding chatStreamActionBar;

  @NonNull
  public final ChatStreamComposerView chatStreamComposerView;

  @NonNull
  public final CircularProgressIndicator chatThreadLoader;

  @NonNull
  public final ImageView latestMessageIcon;

  @NonNull
  public final LinearLayout latestMessageIndicator;

  @NonNull
  public final AppCompatTextView latestMessageText;

  /**
   * Private, so the only caller is bind, and only after every lookup has succeeded.
   */
  private ActivityU13ConversationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatRecyclerView,
      @NonNull ViewContactabilityToolbarBinding chatStreamActionBar,
      @NonNull ChatStreamComposerView chatStreamComposerView,
      @NonNull CircularProgressIndicator chatThreadLoader, @NonNull ImageView latestMessageIcon,
      @NonNull LinearLayout latestMessageIndicator, @NonNull AppCompatTextView latestMessageText) {
    this.rootView = rootView;
    this.chatRecyclerView = chatRecyclerView;
    this.chatStreamActionBar = chatStreamActionBar;
    this.chatStreamComposerView = chatStreamComposerView;
    this.chatThreadLoader = chatThreadLoader;
    this.latestMessageIcon = latestMessageIcon;
    this.latestMessageIndicator = latestMessageIndicator;
    this.latestMessageText = latestMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityU13ConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityU13ConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the LinearLayout root that bind casts.
    // Attaching to the parent is done separately below.
    View root = inflater.inflate(R.layout.activity_u13_conversation, parent, false);
    // When the flag is true, the parent must be non-null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityU13ConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chatRecyclerView;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.chatStreamActionBar;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View chatStreamActionBar = ViewBindings.findChildViewById(rootView, id);
      if (chatStreamActionBar == null) {
        break missingId;
      }
      // The nested bind runs at once, before the four remaining lookups. It is therefore already
      // built even if a later view is missing and this method then throws.
      ViewContactabilityToolbarBinding binding_chatStreamActionBar = ViewContactabilityToolbarBinding.bind(chatStreamActionBar);

      id = R.id.chatStreamComposerView;
      ChatStreamComposerView chatStreamComposerView = ViewBindings.findChildViewById(rootView, id);
      if (chatStreamComposerView == null) {
        break missingId;
      }

      id = R.id.chatThreadLoader;
      CircularProgressIndicator chatThreadLoader = ViewBindings.findChildViewById(rootView, id);
      if (chatThreadLoader == null) {
        break missingId;
      }

      id = R.id.latestMessageIcon;
      ImageView latestMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (latestMessageIcon == null) {
        break missingId;
      }

      id = R.id.latestMessageIndicator;
      LinearLayout latestMessageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (latestMessageIndicator == null) {
        break missingId;
      }

      id = R.id.latestMessageText;
      AppCompatTextView latestMessageText = ViewBindings.findChildViewById(rootView, id);
      if (latestMessageText == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityU13ConversationBinding((LinearLayout) rootView, chatRecyclerView,
          binding_chatStreamActionBar, chatStreamComposerView, chatThreadLoader, latestMessageIcon,
          latestMessageIndicator, latestMessageText);
    }
    // id holds the failing lookup. For instance, with no latestMessageText, the message carries
    // the resource name of R.id.latestMessageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
