/*
 * Binds the coaching header list layout, a ConstraintLayout root with an avatar ImageView and a
 * title AppCompatTextView. Either inflate overload inflates the layout and calls bind, and bind
 * can also be used on a root inflated elsewhere. bind resolves both children by ID and constructs
 * the binding only when each is found, so its fields are never null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class NavListCoachingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coachingAvatar;

  @NonNull
  public final AppCompatTextView coachingTitle;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private NavListCoachingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coachingAvatar, @NonNull AppCompatTextView coachingTitle) {
    this.rootView = rootView;
    this.coachingAvatar = coachingAvatar;
    this.coachingTitle = coachingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavListCoachingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavListCoachingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned root is the header layout itself; a
    // non-null parent only contributes layout params.
    View root = inflater.inflate(R.layout.nav_list_coaching_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavListCoachingHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coachingAvatar;
      ImageView coachingAvatar = ViewBindings.findChildViewById(rootView, id);
      if (coachingAvatar == null) {
        break missingId;
      }

      // Reached only if coachingAvatar was found; if both views are missing, the error names
      // coachingAvatar.
      id = R.id.coachingTitle;
      AppCompatTextView coachingTitle = ViewBindings.findChildViewById(rootView, id);
      if (coachingTitle == null) {
        break missingId;
      }

      return new NavListCoachingHeaderBinding((ConstraintLayout) rootView, coachingAvatar,
          coachingTitle);
    }
    // Converts the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
