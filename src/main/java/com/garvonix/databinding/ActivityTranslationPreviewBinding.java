/*
 * Binds the translation preview layout to twelve required children. An inflate overload creates
 * the view tree, and bind resolves each child by id in the order the fields are declared. Once all
 * lookups succeed, the private constructor freezes the children as final fields. Each child is
 * fetched as the type its field declares, so a view with the right id but the wrong class fails at
 * lookup. If any lookup returns null, bind stops there and throws a NullPointerException naming
 * that view's resource, and getRoot returns the ConstraintLayout root passed to bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.views.ExpandableTextView;

public final class ActivityTranslationPreviewBinding implements ViewBinding {
  /**
   * The cast in bind fixes this type, so a root of any other class fails during binding rather
   * than later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final AppCompatTextView offDescription;

  @NonNull
  public final ExpandableTextView originalMessageTextView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final AppCompatTextView retry;

  @NonNull
  public final AppCompatEditText translatedTextView;

  @NonNull
  public final FrameLayout translationStateBar;

  @NonNull
  public final AppCompatImageView translationStateBarShadow;

  /**
   * This is a ConstraintLayout nested under the root, separate from rootView even though they
   * share a type.
   */
  @NonNull
  public final ConstraintLayout translationStateButton;

  @NonNull
  public final AppCompatImageView translationStateIcon;

  @NonNull
  public final AppCompatTextView translationStateText;

  /**
   * Only bind reaches this, passing the root plus twelve children after checking that each one is
   * non-null.
   */
  private ActivityTranslationPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView errorIcon, @NonNull LinearLayout errorLayout,
      @NonNull AppCompatTextView offDescription,
      @NonNull ExpandableTextView originalMessageTextView,
      @NonNull CircularProgressIndicator progressBar, @NonNull AppCompatTextView retry,
      @NonNull AppCompatEditText translatedTextView, @NonNull FrameLayout translationStateBar,
      @NonNull AppCompatImageView translationStateBarShadow,
      @NonNull ConstraintLayout translationStateButton,
      @NonNull AppCompatImageView translationStateIcon,
      @NonNull AppCompatTextView translationStateText) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorLayout = errorLayout;
    this.offDescription = offDescription;
    this.originalMessageTextView = originalMessageTextView;
    this.progressBar = progressBar;
    this.retry = retry;
    this.translatedTextView = translatedTextView;
    this.translationStateBar = translationStateBar;
    this.translationStateBarShadow = translationStateBarShadow;
    this.translationStateButton = translationStateButton;
    this.translationStateIcon = translationStateIcon;
    this.translationStateText = translationStateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslationPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflating with no parent, so the resulting root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslationPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the ConstraintLayout root itself. With true
    // it would return the parent, and the cast in bind would then apply to the parent.
    View root = inflater.inflate(R.layout.activity_translation_preview, parent, false);
    // The parent is dereferenced only on this branch, so a null parent works as long as
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslationPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the error path, with
    // id left at the failing lookup.
    missingId: {
      id = R.id.errorIcon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.offDescription;
      AppCompatTextView offDescription = ViewBindings.findChildViewById(rootView, id);
      if (offDescription == null) {
        break missingId;
      }

      id = R.id.originalMessageTextView;
      ExpandableTextView originalMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalMessageTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Assigning the generic result to CircularProgressIndicator inserts a cast. A view with this
      // id but a different class therefore throws ClassCastException instead of giving null.
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry;
      AppCompatTextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.translatedTextView;
      AppCompatEditText translatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (translatedTextView == null) {
        break missingId;
      }

      id = R.id.translationStateBar;
      FrameLayout translationStateBar = ViewBindings.findChildViewById(rootView, id);
      if (translationStateBar == null) {
        break missingId;
      }

      id = R.id.translationStateBarShadow;
      AppCompatImageView translationStateBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (translationStateBarShadow == null) {
        break missingId;
      }

      id = R.id.translationStateButton;
      ConstraintLayout translationStateButton = ViewBindings.findChildViewById(rootView, id);
      if (translationStateButton == null) {
        break missingId;
      }

      id = R.id.translationStateIcon;
      AppCompatImageView translationStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (translationStateIcon == null) {
        break missingId;
      }

      id = R.id.translationStateText;
      AppCompatTextView translationStateText = ViewBindings.findChildViewById(rootView, id);
      if (translationStateText == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups have returned non-null views.
      return new ActivityTranslationPreviewBinding((ConstraintLayout) rootView, errorIcon,
          errorLayout, offDescription, originalMessageTextView, progressBar, retry,
          translatedTextView, translationStateBar, translationStateBarShadow,
          translationStateButton, translationStateIcon, translationStateText);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing retry view is reported under the name of R.id.retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
