/*
 * Binds the delivery_summary_header_item layout, a LinearLayout root holding a header text and a
 * subtext. inflate inflates the layout with attachment off, adds it to the parent only when asked,
 * and delegates to bind. bind finds the header and then the subtext by id; if either is absent, it
 * throws a NullPointerException whose message carries the missing id's resource name, so a binding
 * exists only with both views set.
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

public final class DeliverySummaryHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedTextView deliverySummaryHeader;

  @NonNull
  public final EnhancedTextView deliverySummarySubtext;

  /**
   * Called only from bind once both lookups have returned non-null views.
   */
  private DeliverySummaryHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedTextView deliverySummaryHeader,
      @NonNull EnhancedTextView deliverySummarySubtext) {
    this.rootView = rootView;
    this.deliverySummaryHeader = deliverySummaryHeader;
    this.deliverySummarySubtext = deliverySummarySubtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliverySummaryHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliverySummaryHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the addView call below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.delivery_summary_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliverySummaryHeaderItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // The header is checked before the subtext, so when both are missing the message names
    // delivery_summary_header.
    missingId: {
      id = R.id.delivery_summary_header;
      EnhancedTextView deliverySummaryHeader = rootView.findViewById(id);
      if (deliverySummaryHeader == null) {
        break missingId;
      }

      id = R.id.delivery_summary_subtext;
      // A view with this id that is not an EnhancedTextView fails with ClassCastException on this
      // assignment, not with the missing-id error.
      EnhancedTextView deliverySummarySubtext = rootView.findViewById(id);
      if (deliverySummarySubtext == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DeliverySummaryHeaderItemBinding((LinearLayout) rootView, deliverySummaryHeader,
          deliverySummarySubtext);
    }
    // id names the lookup that returned null and caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
