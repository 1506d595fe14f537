/*
 * Binds the custom_qp_with_edit layout, rooted in a RelativeLayout, to seven typed children. These
 * are two frame areas, a next button of the project's EnhancedButton type, a Material circular
 * progress indicator, header and subtext text views, and a text view used as a skip control. Both
 * inflate methods inflate the layout and pass its root to bind. bind resolves the seven IDs in a
 * fixed order, builds the binding only if all are found, and otherwise throws naming the first one
 * missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class CustomQpWithEditBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout, so the layout's top element has to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout editArea;

  @NonNull
  public final FrameLayout imageArea;

  /**
   * The element with next_button must be an EnhancedButton. The generic lookup's result is cast on
   * assignment, so any other class fails with a ClassCastException.
   */
  @NonNull
  public final EnhancedButton nextButton;

  /**
   * The view found under progress_bar must be a CircularProgressIndicator for the same reason.
   */
  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final AppCompatTextView qpHeader;

  @NonNull
  public final AppCompatTextView qpSubtext;

  /**
   * skipButton is typed as a text view, not a button, so callers attach click handling to the
   * AppCompatTextView itself.
   */
  @NonNull
  public final AppCompatTextView skipButton;

  private CustomQpWithEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout editArea, @NonNull FrameLayout imageArea,
      @NonNull EnhancedButton nextButton, @NonNull CircularProgressIndicator progressBar,
      @NonNull AppCompatTextView qpHeader, @NonNull AppCompatTextView qpSubtext,
      @NonNull AppCompatTextView skipButton) {
    this.rootView = rootView;
    this.editArea = editArea;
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
  public static CustomQpWithEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQpWithEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so root is the layout's own RelativeLayout.
    // parent, if given, supplies the LayoutParams.
    View root = inflater.inflate(R.layout.custom_qp_with_edit, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQpWithEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, past the return, leaving id set to the
    // ID that failed.
    missingId: {
      // The order here decides which ID is reported: with both image_area and skip_button missing,
      // the message names image_area, which is checked second.
      id = R.id.edit_area;
      FrameLayout editArea = ViewBindings.findChildViewById(rootView, id);
      if (editArea == null) {
        break missingId;
      }

      id = R.id.image_area;
      FrameLayout imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.next_button;
      EnhancedButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qp_header;
      AppCompatTextView qpHeader = ViewBindings.findChildViewById(rootView, id);
      if (qpHeader == null) {
        break missingId;
      }

      id = R.id.qp_subtext;
      AppCompatTextView qpSubtext = ViewBindings.findChildViewById(rootView, id);
      if (qpSubtext == null) {
        break missingId;
      }

      id = R.id.skip_button;
      AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // All seven views were found, so each public field of the result is non-null.
      return new CustomQpWithEditBinding((RelativeLayout) rootView, editArea, imageArea, nextButton,
          progressBar, qpHeader, qpSubtext, skipButton);
    }
    // This turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
