/*
 * Binds a LinearLayout-rooted banner layout that holds one ImageView, found by the id
 * confirm_dialog_image and exposed as confirmDialogImage. bind either returns the holder or throws
 * naming that id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ViewConfirmationDialogImageViewImageLinkBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null whenever a binding exists, since bind throws rather than construct one with a missing
   * image.
   */
  @NonNull
  public final ImageView confirmDialogImage;

  private ViewConfirmationDialogImageViewImageLinkBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView confirmDialogImage) {
    this.rootView = rootView;
    this.confirmDialogImage = confirmDialogImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationDialogImageViewImageLinkBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationDialogImageViewImageLinkBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so the banner root, not the parent, is returned; setting
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_confirmation_dialog_image_view_image_link_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationDialogImageViewImageLinkBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child can be reported by name.
    int id;
    // With a single lookup, any failure leaves id as R.id.confirm_dialog_image for the message
    // below.
    missingId: {
      id = R.id.confirm_dialog_image;
      ImageView confirmDialogImage = ViewBindings.findChildViewById(rootView, id);
      if (confirmDialogImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ViewConfirmationDialogImageViewImageLinkBannerBinding((LinearLayout) rootView,
          confirmDialogImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
