/*
 * Binds a header layout rooted in a ConstraintLayout. Its five children are a close image, left
 * and right action texts, a selected-count text and a title text. Inflating passes the root to
 * bind, which looks up each child by ID in turn. bind returns a binding only when all five are
 * present and otherwise throws a NullPointerException that names the first ID it could not find.
 * The five public fields are final, so a binding always points at the views it found when it was
 * built.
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

import com.garvonix.R;

public final class ViewShareToHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final AppCompatTextView leftActionTextView;

  @NonNull
  public final AppCompatTextView rightActionTextView;

  @NonNull
  public final AppCompatTextView selectedCountTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewShareToHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull AppCompatTextView leftActionTextView,
      @NonNull AppCompatTextView rightActionTextView,
      @NonNull AppCompatTextView selectedCountTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.leftActionTextView = leftActionTextView;
    this.rightActionTextView = rightActionTextView;
    this.selectedCountTextView = selectedCountTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareToHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareToHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps layout params from parent but leaves attaching to
    // the explicit addView step.
    View root = inflater.inflate(R.layout.view_share_to_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareToHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: closeImageView, leftActionTextView, rightActionTextView,
    // selectedCountTextView, titleTextView. A null at any step breaks out with id on that step.
    // For a layout that lacks both selectedCountTextView and titleTextView, the fourth check
    // breaks first, so the message names selectedCountTextView only.
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.leftActionTextView;
      AppCompatTextView leftActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftActionTextView == null) {
        break missingId;
      }

      id = R.id.rightActionTextView;
      AppCompatTextView rightActionTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightActionTextView == null) {
        break missingId;
      }

      id = R.id.selectedCountTextView;
      AppCompatTextView selectedCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Construction is reached only after all five non-null checks pass; the ConstraintLayout
      // cast is the one check left and throws ClassCastException for another root type.
      return new ViewShareToHeaderBinding((ConstraintLayout) rootView, closeImageView,
          leftActionTextView, rightActionTextView, selectedCountTextView, titleTextView);
    }
    // id still holds the ID of the lookup that failed, and its full resource name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
