/*
 * Binds the expandable_text_view layout, whose root is a ConstraintLayout, to its title, content
 * and expand-state text views. The inflate overloads funnel into bind, which looks up each text
 * view in turn and throws naming the first one absent.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.ui.R;

/**
 * The ViewBindings implementation for expandable_text_view.xml.
 */
public final class ExpandableTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contentLabel;

  @NonNull
  public final AppCompatTextView expandStateLabel;

  @NonNull
  public final AppCompatTextView titleLabel;

  private ExpandableTextViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contentLabel, @NonNull AppCompatTextView expandStateLabel,
      @NonNull AppCompatTextView titleLabel) {
    this.rootView = rootView;
    this.contentLabel = contentLabel;
    this.expandStateLabel = expandStateLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so bind checks the layout's own root; the root is added to parent only
    // when attachToParent is set.
    View root = inflater.inflate(R.layout.expandable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order content, expand state, title. Example: if content is present but
    // the expand-state label is absent, id is left at expandStateLabel and the exception names it.
    missingId: {
      id = R.id.contentLabel;
      AppCompatTextView contentLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentLabel == null) {
        break missingId;
      }

      id = R.id.expandStateLabel;
      AppCompatTextView expandStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (expandStateLabel == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // Every label was found; the root cast to ConstraintLayout fails for any other root type.
      return new ExpandableTextViewBinding((ConstraintLayout) rootView, contentLabel,
          expandStateLabel, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
