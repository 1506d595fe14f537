/*
 * Binds layout_active_coaching_stream_row, a LinearLayout whose only required child is one title
 * text view. inflate creates the view tree and hands it to bind, which either returns the binding
 * or throws naming the missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class LayoutActiveCoachingStreamRowBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so callers of getRoot need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView activeCoachingStreamRowTitle;

  private LayoutActiveCoachingStreamRowBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView activeCoachingStreamRowTitle) {
    this.rootView = rootView;
    this.activeCoachingStreamRowTitle = activeCoachingStreamRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActiveCoachingStreamRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActiveCoachingStreamRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached even when a parent is given. The parent only shapes the root's
    // layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_active_coaching_stream_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActiveCoachingStreamRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, for the error below.
    int id;
    missingId: {
      id = R.id.activeCoachingStreamRowTitle;
      EnhancedTextView activeCoachingStreamRowTitle = rootView.findViewById(id);
      // With a single required view, this check is the only way to reach the error path, and the
      // id it reports is always the title's.
      if (activeCoachingStreamRowTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new LayoutActiveCoachingStreamRowBinding((LinearLayout) rootView,
          activeCoachingStreamRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
