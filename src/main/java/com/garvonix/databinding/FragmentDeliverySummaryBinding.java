/*
 * Turns the fragment_delivery_summary layout into a holder of its LinearLayout root and five child
 * views, so callers use fields instead of repeated lookups. Both inflate overloads lead into bind,
 * which finds each view by id in the inflated tree before the private constructor runs. A binding
 * therefore exists only when all five views were found; otherwise bind throws before any object is
 * built.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentDeliverySummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView deliverySummary;

  @NonNull
  public final EnhancedTextView emptyStateHeader;

  @NonNull
  public final ViewFlipper emptyViewFlipper;

  @NonNull
  public final EnhancedTextView infoDialogMessage;

  @NonNull
  public final RmdProgressBar progressIndicator;

  private FragmentDeliverySummaryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deliverySummary, @NonNull EnhancedTextView emptyStateHeader,
      @NonNull ViewFlipper emptyViewFlipper, @NonNull EnhancedTextView infoDialogMessage,
      @NonNull RmdProgressBar progressIndicator) {
    this.rootView = rootView;
    this.deliverySummary = deliverySummary;
    this.emptyStateHeader = emptyStateHeader;
    this.emptyViewFlipper = emptyViewFlipper;
    this.infoDialogMessage = infoDialogMessage;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliverySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliverySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when parent is given. Parent only supplies
    // layout params here, and attaching is done by hand below, so bind receives the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.fragment_delivery_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliverySummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block, which skips the return and leaves id at the view
    // that was not found. For example, if empty_view_flipper is absent, the first two lookups
    // succeed, id is R.id.empty_view_flipper at the break, and the last two lookups never run.
    missingId: {
      id = R.id.deliverySummary;
      RecyclerView deliverySummary = rootView.findViewById(id);
      if (deliverySummary == null) {
        break missingId;
      }

      id = R.id.empty_state_header;
      EnhancedTextView emptyStateHeader = rootView.findViewById(id);
      if (emptyStateHeader == null) {
        break missingId;
      }

      id = R.id.empty_view_flipper;
      ViewFlipper emptyViewFlipper = rootView.findViewById(id);
      if (emptyViewFlipper == null) {
        break missingId;
      }

      id = R.id.info_dialog_message;
      EnhancedTextView infoDialogMessage = rootView.findViewById(id);
      if (infoDialogMessage == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      RmdProgressBar progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentDeliverySummaryBinding((LinearLayout) rootView, deliverySummary,
          emptyStateHeader, emptyViewFlipper, infoDialogMessage, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
