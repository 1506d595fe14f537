/*
 * Binds an upsell layout made of body and title text views, an image, a learnMore EnhancedButton
 * and a Guideline, all inside a ConstraintLayout root. inflate inflates the layout and passes the
 * root to bind. bind finds the five children by id in this order: body, guideline, image,
 * learnMore, title. Any lookup that returns null ends binding with a NullPointerException naming
 * that id, so a returned binding has every field set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class LayoutDistrictUpsellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView body;

  /**
   * A layout helper that other children can be constrained to. It is bound like the visible views,
   * so if it is absent, bind fails too.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  /**
   * The view found under the learnMore id must be an EnhancedButton, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final EnhancedButton learnMore;

  @NonNull
  public final AppCompatTextView title;

  private LayoutDistrictUpsellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView body, @NonNull Guideline guideline, @NonNull ImageView image,
      @NonNull EnhancedButton learnMore, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.body = body;
    this.guideline = guideline;
    this.image = image;
    this.learnMore = learnMore;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDistrictUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDistrictUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below does the attaching when it is
    // requested.
    View root = inflater.inflate(R.layout.layout_district_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDistrictUpsellBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // For example, if image and title are both missing, the break after the image lookup leaves id
    // as image's id, and title is never checked.
    missingId: {
      id = R.id.body;
      AppCompatTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.learnMore;
      EnhancedButton learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutDistrictUpsellBinding((ConstraintLayout) rootView, body, guideline, image,
          learnMore, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
