/*
 * Binds a row layout rooted in a ConstraintLayout that holds three text views and one ImageView:
 * count, percent, title and icon. Both inflate overloads inflate the layout unattached, optionally
 * add it to parent, and finish in bind. bind resolves the four children by ID in a fixed order and
 * builds the binding only if all four are found. If any child is missing, it throws a
 * NullPointerException that names the first missing ID, so callers never receive a partly filled
 * binding.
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

public final class ViewDeliverySummaryRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deliverySummaryRowCountText;

  @NonNull
  public final AppCompatTextView deliverySummaryRowPercentText;

  @NonNull
  public final AppCompatTextView deliverySummaryRowTitleText;

  @NonNull
  public final ImageView iconImageView;

  private ViewDeliverySummaryRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deliverySummaryRowCountText,
      @NonNull AppCompatTextView deliverySummaryRowPercentText,
      @NonNull AppCompatTextView deliverySummaryRowTitleText, @NonNull ImageView iconImageView) {
    this.rootView = rootView;
    this.deliverySummaryRowCountText = deliverySummaryRowCountText;
    this.deliverySummaryRowPercentText = deliverySummaryRowPercentText;
    this.deliverySummaryRowTitleText = deliverySummaryRowTitleText;
    this.iconImageView = iconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeliverySummaryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeliverySummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; with attachToParent true the root is then added through addView,
    // so the view is attached once, not twice.
    View root = inflater.inflate(R.layout.view_delivery_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeliverySummaryRowBinding bind(@NonNull View rootView) {
    int id;
    // Each of the four lookups shares this labeled block, and a null result breaks out with id set
    // to the ID just tried. The order is count, percent, title, icon. If the layout had the count
    // and percent texts but no title text, the third check would break and the message would name
    // deliverySummaryRowTitleText even when iconImageView is also missing.
    missingId: {
      id = R.id.deliverySummaryRowCountText;
      AppCompatTextView deliverySummaryRowCountText = ViewBindings.findChildViewById(rootView, id);
      if (deliverySummaryRowCountText == null) {
        break missingId;
      }

      id = R.id.deliverySummaryRowPercentText;
      AppCompatTextView deliverySummaryRowPercentText = ViewBindings.findChildViewById(rootView, id);
      if (deliverySummaryRowPercentText == null) {
        break missingId;
      }

      id = R.id.deliverySummaryRowTitleText;
      AppCompatTextView deliverySummaryRowTitleText = ViewBindings.findChildViewById(rootView, id);
      if (deliverySummaryRowTitleText == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, which is why every field can be
      // marked non-null; the ConstraintLayout cast still fails if the layout's root has another
      // type.
      return new ViewDeliverySummaryRowBinding((ConstraintLayout) rootView,
          deliverySummaryRowCountText, deliverySummaryRowPercentText, deliverySummaryRowTitleText,
          iconImageView);
    }
    // Only the break paths reach here, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
