/*
 * Binds R.layout.image_source_picker, a LinearLayout root with two text views,
 * ChooseFromGalleryView and takeAPhotoView. inflate builds the view and delegates to bind, which
 * fetches both views by id. bind creates the binding only if neither is missing; otherwise it
 * throws a NullPointerException naming the id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ImageSourcePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ChooseFromGalleryView;

  @NonNull
  public final AppCompatTextView takeAPhotoView;

  private ImageSourcePickerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ChooseFromGalleryView,
      @NonNull AppCompatTextView takeAPhotoView) {
    this.rootView = rootView;
    this.ChooseFromGalleryView = ChooseFromGalleryView;
    this.takeAPhotoView = takeAPhotoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSourcePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSourcePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call throws at parent.addView, after
    // inflation has already run.
    View root = inflater.inflate(R.layout.image_source_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSourcePickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ChooseFromGalleryView;
      AppCompatTextView ChooseFromGalleryView = ViewBindings.findChildViewById(rootView, id);
      if (ChooseFromGalleryView == null) {
        break missingId;
      }

      id = R.id.takeAPhotoView;
      AppCompatTextView takeAPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (takeAPhotoView == null) {
        break missingId;
      }

      // Both text views share a type, so the argument order here is the only thing keeping each
      // field matched to its id.
      return new ImageSourcePickerBinding((LinearLayout) rootView, ChooseFromGalleryView,
          takeAPhotoView);
    }
    // For example, if only takeAPhotoView is absent, id is R.id.takeAPhotoView here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
