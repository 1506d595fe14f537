/*
 * Holds the description, image, url and website name views of a link preview row whose root is a
 * MaterialCardView. inflate builds the card from the layout resource and calls bind. bind looks
 * the four children up in that order and returns a final-field holder, or throws a
 * NullPointerException with the resource name of the first one missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garvonix.R;

public final class LayoutRowLinkPreviewBinding implements ViewBinding {
  /**
   * Kept as MaterialCardView so getRoot returns the card type directly. bind casts the root to it
   * only after every child lookup succeeds.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatTextView url;

  @NonNull
  public final AppCompatTextView websiteName;

  private LayoutRowLinkPreviewBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView description, @NonNull ImageView image,
      @NonNull AppCompatTextView url, @NonNull AppCompatTextView websiteName) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.url = url;
    this.websiteName = websiteName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRowLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRowLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params. attachToRoot is false so the card itself
    // is returned and, if requested, added on the next line.
    View root = inflater.inflate(R.layout.layout_row_link_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRowLinkPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both url and websiteName are missing, the block breaks at url, so only url's id is
    // reported.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.url;
      AppCompatTextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = R.id.websiteName;
      AppCompatTextView websiteName = ViewBindings.findChildViewById(rootView, id);
      if (websiteName == null) {
        break missingId;
      }

      return new LayoutRowLinkPreviewBinding((MaterialCardView) rootView, description, image, url,
          websiteName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
