/*
 * Binds the custom_qp_no_edit layout, a RelativeLayout root with an image area, next and skip
 * buttons, an RmdProgressBar, and header and subtext text views. inflate inflates without
 * attaching, adds the root to the parent only on request, and hands it to bind. bind resolves the
 * six ids one after another and stops at the first one that is absent, throwing a
 * NullPointerException with that id's resource name. The constructor is private, so every instance
 * carries six non-null views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class CustomQpNoEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout imageArea;

  @NonNull
  public final EnhancedButton nextButton;

  @NonNull
  public final RmdProgressBar progressBar;

  @NonNull
  public final EnhancedTextView qpHeader;

  @NonNull
  public final EnhancedTextView qpSubtext;

  @NonNull
  public final EnhancedButton skipButton;

  /**
   * The arguments follow the same order as the lookups in bind and the field declarations.
   */
  private CustomQpNoEditBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout imageArea,
      @NonNull EnhancedButton nextButton, @NonNull RmdProgressBar progressBar,
      @NonNull EnhancedTextView qpHeader, @NonNull EnhancedTextView qpSubtext,
      @NonNull EnhancedButton skipButton) {
    this.rootView = rootView;
    this.imageArea = imageArea;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.qpHeader = qpHeader;
    this.qpSubtext = qpSubtext;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQpNoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQpNoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here, attaching happens only through the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_qp_no_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQpNoEditBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // The order of the lookups decides which id is reported: if both progress_bar and skip_button
    // are missing, the message names progress_bar, because it is checked first.
    missingId: {
      id = R.id.image_area;
      FrameLayout imageArea = rootView.findViewById(id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.next_button;
      EnhancedButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The assignment casts to RmdProgressBar, so a view with this id of another class throws
      // ClassCastException rather than being reported as missing.
      RmdProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qp_header;
      EnhancedTextView qpHeader = rootView.findViewById(id);
      if (qpHeader == null) {
        break missingId;
      }

      id = R.id.qp_subtext;
      EnhancedTextView qpSubtext = rootView.findViewById(id);
      if (qpSubtext == null) {
        break missingId;
      }

      id = R.id.skip_button;
      EnhancedButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new CustomQpNoEditBinding((RelativeLayout) rootView, imageArea, nextButton,
          progressBar, qpHeader, qpSubtext, skipButton);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
