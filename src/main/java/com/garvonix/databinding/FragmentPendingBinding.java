/*
 * Holds typed references to the views of the fragment_pending layout, so callers can reach them
 * without repeated lookups. Callers get an instance only through inflate, which builds the layout
 * and passes its root to bind, or by calling bind on a root they already have. The private
 * constructor is reached from nowhere else. bind looks up seven child views by id in a fixed order
 * and stops at the first one that is absent, naming it in the exception. Every field is final and
 * set once, so an instance keeps pointing at the same views for as long as it lives.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentPendingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type narrows the View that ViewBinding declares to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pendingClassAvatar;

  @NonNull
  public final ScrollView pendingDescriptionScrollView;

  @NonNull
  public final AppCompatTextView pendingDescriptionText;

  @NonNull
  public final CircularProgressIndicator pendingLoadingSpinner;

  /**
   * A ConstraintLayout Group: changing its visibility changes the views it references by id,
   * rather than acting as a container that holds them.
   */
  @NonNull
  public final Group pendingMainContent;

  @NonNull
  public final FullWidthButton pendingNegativeButton;

  @NonNull
  public final AppCompatTextView pendingTitleText;

  private FragmentPendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pendingClassAvatar, @NonNull ScrollView pendingDescriptionScrollView,
      @NonNull AppCompatTextView pendingDescriptionText,
      @NonNull CircularProgressIndicator pendingLoadingSpinner, @NonNull Group pendingMainContent,
      @NonNull FullWidthButton pendingNegativeButton, @NonNull AppCompatTextView pendingTitleText) {
    this.rootView = rootView;
    this.pendingClassAvatar = pendingClassAvatar;
    this.pendingDescriptionScrollView = pendingDescriptionScrollView;
    this.pendingDescriptionText = pendingDescriptionText;
    this.pendingLoadingSpinner = pendingLoadingSpinner;
    this.pendingMainContent = pendingMainContent;
    this.pendingNegativeButton = pendingNegativeButton;
    this.pendingTitleText = pendingTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is built without a parent's layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. Parent is still passed
    // so the inflater can build layout params that fit it. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a view is missing, the root is already in parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentPendingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is declared outside the labeled block so that after any break it still holds the id of
    // the lookup that failed. For example, if both pendingClassAvatar and pendingTitleText are
    // absent, only the avatar is named, because it is checked first.
    missingId: {
      id = R.id.pendingClassAvatar;
      ImageView pendingClassAvatar = ViewBindings.findChildViewById(rootView, id);
      if (pendingClassAvatar == null) {
        break missingId;
      }

      id = R.id.pendingDescriptionScrollView;
      ScrollView pendingDescriptionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pendingDescriptionScrollView == null) {
        break missingId;
      }

      id = R.id.pendingDescriptionText;
      AppCompatTextView pendingDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (pendingDescriptionText == null) {
        break missingId;
      }

      id = R.id.pendingLoadingSpinner;
      CircularProgressIndicator pendingLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pendingLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.pendingMainContent;
      Group pendingMainContent = ViewBindings.findChildViewById(rootView, id);
      if (pendingMainContent == null) {
        break missingId;
      }

      id = R.id.pendingNegativeButton;
      FullWidthButton pendingNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingNegativeButton == null) {
        break missingId;
      }

      id = R.id.pendingTitleText;
      AppCompatTextView pendingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pendingTitleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPendingBinding((ConstraintLayout) rootView, pendingClassAvatar,
          pendingDescriptionScrollView, pendingDescriptionText, pendingLoadingSpinner,
          pendingMainContent, pendingNegativeButton, pendingTitleText);
    }
    // Turns the numeric id into its resource name for the message. Because this path always
    // throws, bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
