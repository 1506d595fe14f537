/*
 * Gives typed access to the close and share buttons, the position indicator and the ViewPager2 of
 * the activity_attachment_viewer layout, rooted at a ConstraintLayout. Both inflate overloads
 * inflate the layout and pass its root to bind, and bind can also run on a view inflated
 * elsewhere. bind finds the four children by ID in a fixed order and throws at the first one that
 * is absent. Each field is final and set once by the private constructor.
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
import androidx.viewpager2.widget.ViewPager2;

import com.garvonix.R;

public final class ActivityAttachmentViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView currentAttachmentIndicator;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAttachmentViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull AppCompatTextView currentAttachmentIndicator,
      @NonNull ImageView shareButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.currentAttachmentIndicator = currentAttachmentIndicator;
    this.shareButton = shareButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttachmentViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root for bind. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_attachment_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttachmentViewerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the error can name it.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent the error names the
      // earliest, here closeButton.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.currentAttachmentIndicator;
      AppCompatTextView currentAttachmentIndicator = ViewBindings.findChildViewById(rootView, id);
      if (currentAttachmentIndicator == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Assigning to ViewPager2 requires the view with that ID to be a ViewPager2; a view of
      // another type throws a ClassCastException.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root throws a ClassCastException.
      return new ActivityAttachmentViewerBinding((ConstraintLayout) rootView, closeButton,
          currentAttachmentIndicator, shareButton, viewPager);
    }
    // id is the ID that failed, for example R.id.shareButton when only the share button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
