/*
 * Binds the activity_chat_thread layout, whose root is a LinearLayout, to one object holding its
 * toolbar, two banners, a progress loader and two FrameLayout slots. Callers either inflate the
 * layout through one of the inflate overloads or pass an existing tree to bind. Both paths end in
 * bind, which resolves six views in a fixed order and hands them to the private constructor.
 * Fields are final and set once, so a binding stays tied to the tree it was built from.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.Banner;
import com.garvonix.ui.views.RmdProgressBar;

public final class ActivityChatThreadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewContactabilityToolbarBinding chatStreamActionBar;

  @NonNull
  public final Banner chatStreamBanner;

  @NonNull
  public final Banner chatStreamOfficeHoursWarning;

  @NonNull
  public final FrameLayout chatThreadComposerFragment;

  @NonNull
  public final RmdProgressBar chatThreadLoader;

  @NonNull
  public final FrameLayout chatThreadMessagesFragment;

  private ActivityChatThreadBinding(@NonNull LinearLayout rootView,
      @NonNull ViewContactabilityToolbarBinding chatStreamActionBar,
      @NonNull Banner chatStreamBanner, @NonNull Banner chatStreamOfficeHoursWarning,
      @NonNull FrameLayout chatThreadComposerFragment, @NonNull RmdProgressBar chatThreadLoader,
      @NonNull FrameLayout chatThreadMessagesFragment) {
    this.rootView = rootView;
    this.chatStreamActionBar = chatStreamActionBar;
    this.chatStreamBanner = chatStreamBanner;
    this.chatStreamOfficeHoursWarning = chatStreamOfficeHoursWarning;
    this.chatThreadComposerFragment = chatThreadComposerFragment;
    this.chatThreadLoader = chatThreadLoader;
    this.chatThreadMessagesFragment = chatThreadMessagesFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. When attachToParent is true the caller must
    // give a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_chat_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatThreadBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      id = R.id.chatStreamActionBar;
      View chatStreamActionBar = rootView.findViewById(id);
      if (chatStreamActionBar == null) {
        break missingId;
      }
      // The toolbar is turned into its own binding as soon as it is found, before the remaining
      // lookups run. If a later view is missing, this nested binding is dropped along with the
      // block.
      ViewContactabilityToolbarBinding binding_chatStreamActionBar = ViewContactabilityToolbarBinding.bind(chatStreamActionBar);

      id = R.id.chat_stream_banner;
      Banner chatStreamBanner = rootView.findViewById(id);
      if (chatStreamBanner == null) {
        break missingId;
      }

      // This lookup and the previous one both return a Banner, so only the id tells them apart.
      // Swapping the two ids in the layout would still bind without error but would swap the
      // fields.
      id = R.id.chat_stream_office_hours_warning;
      Banner chatStreamOfficeHoursWarning = rootView.findViewById(id);
      if (chatStreamOfficeHoursWarning == null) {
        break missingId;
      }

      id = R.id.chat_thread_composer_fragment;
      FrameLayout chatThreadComposerFragment = rootView.findViewById(id);
      if (chatThreadComposerFragment == null) {
        break missingId;
      }

      id = R.id.chat_thread_loader;
      RmdProgressBar chatThreadLoader = rootView.findViewById(id);
      if (chatThreadLoader == null) {
        break missingId;
      }

      id = R.id.chat_thread_messages_fragment;
      FrameLayout chatThreadMessagesFragment = rootView.findViewById(id);
      if (chatThreadMessagesFragment == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast demands a LinearLayout root and throws
      // ClassCastException otherwise.
      return new ActivityChatThreadBinding((LinearLayout) rootView, binding_chatStreamActionBar,
          chatStreamBanner, chatStreamOfficeHoursWarning, chatThreadComposerFragment,
          chatThreadLoader, chatThreadMessagesFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
