/*
 * Holds the two views of the activity_welcome layout under a FrameLayout root: an ImageButton for
 * developer options and a FrameLayout slot. inflate hands the inflated root to bind. bind looks up
 * both ids, throws on the first missing one, and otherwise builds the binding through the private
 * constructor.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton devOptionsButton;

  @NonNull
  public final FrameLayout welcomeFragmentHolder;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton devOptionsButton, @NonNull FrameLayout welcomeFragmentHolder) {
    this.rootView = rootView;
    this.devOptionsButton = devOptionsButton;
    this.welcomeFragmentHolder = welcomeFragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's resource name.
    int id;
    missingId: {
      // The id name dev_options_btn differs from the field name. A missing view is therefore
      // reported under the id's resource name, not as devOptionsButton.
      id = R.id.dev_options_btn;
      ImageButton devOptionsButton = rootView.findViewById(id);
      if (devOptionsButton == null) {
        break missingId;
      }

      id = R.id.welcome_fragment_holder;
      FrameLayout welcomeFragmentHolder = rootView.findViewById(id);
      if (welcomeFragmentHolder == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityWelcomeBinding((FrameLayout) rootView, devOptionsButton,
          welcomeFragmentHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
