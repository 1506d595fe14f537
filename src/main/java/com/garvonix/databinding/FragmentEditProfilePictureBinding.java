/*
 * Wraps the fragment_edit_profile_picture layout, whose root is a LinearLayout, and its single
 * CropView. Instances are built only through bind, and only once the crop view is found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lyft.android.scissors.CropView;
import com.garvonix.R;

public final class FragmentEditProfilePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropView cropView;

  private FragmentEditProfilePictureBinding(@NonNull LinearLayout rootView,
      @NonNull CropView cropView) {
    this.rootView = rootView;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by hand below, so the returned view is the layout's root,
    // which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_edit_profile_picture, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfilePictureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // With only one lookup, R.id.cropView is the only id that can reach the error path.
    missingId: {
      id = R.id.cropView;
      CropView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when cropView was found.
      return new FragmentEditProfilePictureBinding((LinearLayout) rootView, cropView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
