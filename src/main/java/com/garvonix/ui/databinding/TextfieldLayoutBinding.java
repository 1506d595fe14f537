/*
 * Binds the textfield_layout layout, whose ConstraintLayout root holds eight named views: three
 * FrameLayout containers, an ImageView, a BackAwareAutoCompleteTextView used as editText, an
 * AppCompatEditText used as errorTextView and two AppCompatTextView labels. inflate creates the
 * tree and passes it to bind, which resolves all eight by ID before the private constructor stores
 * them. Callers then work with these fields directly instead of searching the tree again.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.ui.R;
import com.garvonix.ui.views.BackAwareAutoCompleteTextView;

public final class TextfieldLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout accessoryLayout;

  @NonNull
  public final FrameLayout bottomPadding;

  @NonNull
  public final ImageView editAccessoryView;

  @NonNull
  public final BackAwareAutoCompleteTextView editText;

  @NonNull
  public final AppCompatEditText errorTextView;

  @NonNull
  public final AppCompatTextView helperTextView;

  @NonNull
  public final FrameLayout progressBarContainer;

  @NonNull
  public final AppCompatTextView titleTextView;

  private TextfieldLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout accessoryLayout, @NonNull FrameLayout bottomPadding,
      @NonNull ImageView editAccessoryView, @NonNull BackAwareAutoCompleteTextView editText,
      @NonNull AppCompatEditText errorTextView, @NonNull AppCompatTextView helperTextView,
      @NonNull FrameLayout progressBarContainer, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.accessoryLayout = accessoryLayout;
    this.bottomPadding = bottomPadding;
    this.editAccessoryView = editAccessoryView;
    this.editText = editText;
    this.errorTextView = errorTextView;
    this.helperTextView = helperTextView;
    this.progressBarContainer = progressBarContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextfieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root. The caller decides where to add getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextfieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes be resolved against it even when
    // attachToParent is false. Attaching happens only through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.textfield_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextfieldLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Eight lookups run in field order, accessoryLayout through titleTextView. Each result is
    // assigned to its declared type, so a view of another type under the same ID fails with
    // ClassCastException rather than at the null check. For example, if only helperTextView and
    // titleTextView are absent, the first five checks pass and the throw names helperTextView.
    missingId: {
      id = R.id.accessoryLayout;
      FrameLayout accessoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (accessoryLayout == null) {
        break missingId;
      }

      id = R.id.bottomPadding;
      FrameLayout bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.editAccessoryView;
      ImageView editAccessoryView = ViewBindings.findChildViewById(rootView, id);
      if (editAccessoryView == null) {
        break missingId;
      }

      id = R.id.editText;
      BackAwareAutoCompleteTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      AppCompatEditText errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.helperTextView;
      AppCompatTextView helperTextView = ViewBindings.findChildViewById(rootView, id);
      if (helperTextView == null) {
        break missingId;
      }

      id = R.id.progressBarContainer;
      FrameLayout progressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after all eight views are found. The root must also be a ConstraintLayout.
      return new TextfieldLayoutBinding((ConstraintLayout) rootView, accessoryLayout, bottomPadding,
          editAccessoryView, editText, errorTextView, helperTextView, progressBarContainer,
          titleTextView);
    }
    // id holds the first ID that was not found, converted here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
