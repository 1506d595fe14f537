/*
 * Binds the crouton_success layout, a FrameLayout holding a header text view and an image, to
 * typed fields. The inflate methods inflate the layout and hand its root to bind. bind looks up
 * crouton_header and then crouton_image, and it returns a binding only when both exist.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class CroutonSuccessBinding implements ViewBinding {
  /**
   * This is the layout root as given to bind, which casts it to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView croutonHeader;

  @NonNull
  public final ImageView croutonImage;

  private CroutonSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView croutonHeader, @NonNull ImageView croutonImage) {
    this.rootView = rootView;
    this.croutonHeader = croutonHeader;
    this.croutonImage = croutonImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CroutonSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CroutonSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind expects. Attaching to
    // parent, when asked, happens in the next step.
    View root = inflater.inflate(R.layout.crouton_success, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CroutonSuccessBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The header is checked before the image. If both are missing, the thrown message names
    // crouton_header.
    missingId: {
      id = R.id.crouton_header;
      AppCompatTextView croutonHeader = ViewBindings.findChildViewById(rootView, id);
      if (croutonHeader == null) {
        break missingId;
      }

      id = R.id.crouton_image;
      ImageView croutonImage = ViewBindings.findChildViewById(rootView, id);
      if (croutonImage == null) {
        break missingId;
      }

      // Both lookups succeeded, so both fields are set.
      return new CroutonSuccessBinding((FrameLayout) rootView, croutonHeader, croutonImage);
    }
    // id still holds the ID whose lookup failed, and it is turned into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
