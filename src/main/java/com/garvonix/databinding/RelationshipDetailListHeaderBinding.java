/*
 * Binds a header layout made of a single EnhancedTextView with no child lookups. inflate creates
 * it detached or added to a parent. bind wraps the given view, so getRoot and
 * relationshipDetailListHeader return the same object.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class RelationshipDetailListHeaderBinding implements ViewBinding {
  @NonNull
  private final EnhancedTextView rootView;

  @NonNull
  public final EnhancedTextView relationshipDetailListHeader;

  private RelationshipDetailListHeaderBinding(@NonNull EnhancedTextView rootView,
      @NonNull EnhancedTextView relationshipDetailListHeader) {
    this.rootView = rootView;
    this.relationshipDetailListHeader = relationshipDetailListHeader;
  }

  @Override
  @NonNull
  public EnhancedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RelationshipDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelationshipDetailListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here, and attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.relationship_detail_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelationshipDetailListHeaderBinding bind(@NonNull View rootView) {
    // With no id lookup, this null test and the cast below are the only checks. The cast throws
    // ClassCastException when the root is not an EnhancedTextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EnhancedTextView relationshipDetailListHeader = (EnhancedTextView) rootView;

    return new RelationshipDetailListHeaderBinding((EnhancedTextView) rootView,
        relationshipDetailListHeader);
  }
}
