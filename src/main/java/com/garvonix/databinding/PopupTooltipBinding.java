/*
 * Binds the popup_tooltip layout: a RelativeLayout root holding four arrow images, one per
 * direction, and a FrameLayout content container. inflate turns R.layout.popup_tooltip into a tree
 * and delegates to bind, which looks up the down, left, right and up arrows and then the
 * container, and builds the binding only when all five exist. Every arrow is a required field, so
 * the layout must contain all four, whichever of them are visible.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class PopupTooltipBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to RelativeLayout after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView tooltipArrowDown;

  @NonNull
  public final ImageView tooltipArrowLeft;

  @NonNull
  public final ImageView tooltipArrowRight;

  @NonNull
  public final ImageView tooltipArrowUp;

  /**
   * A FrameLayout, so callers can put any tooltip content inside it.
   */
  @NonNull
  public final FrameLayout tooltipContainer;

  private PopupTooltipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView tooltipArrowDown, @NonNull ImageView tooltipArrowLeft,
      @NonNull ImageView tooltipArrowRight, @NonNull ImageView tooltipArrowUp,
      @NonNull FrameLayout tooltipContainer) {
    this.rootView = rootView;
    this.tooltipArrowDown = tooltipArrowDown;
    this.tooltipArrowLeft = tooltipArrowLeft;
    this.tooltipArrowRight = tooltipArrowRight;
    this.tooltipArrowUp = tooltipArrowUp;
    this.tooltipContainer = tooltipContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params; addView below does the attaching.
    View root = inflater.inflate(R.layout.popup_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTooltipBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tooltip_arrow_down;
      // Arrows are checked in the order down, left, right, up, and the container last; the first
      // null stops the lookups and is the one reported.
      ImageView tooltipArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowDown == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow_left;
      ImageView tooltipArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowLeft == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow_right;
      ImageView tooltipArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowRight == null) {
        break missingId;
      }

      id = R.id.tooltip_arrow_up;
      ImageView tooltipArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (tooltipArrowUp == null) {
        break missingId;
      }

      id = R.id.tooltip_container;
      FrameLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      // Reached only when all five views were found; a missing tooltip_container with all arrows
      // present would be reported as tooltip_container.
      return new PopupTooltipBinding((RelativeLayout) rootView, tooltipArrowDown, tooltipArrowLeft,
          tooltipArrowRight, tooltipArrowUp, tooltipContainer);
    }
    // getResourceName maps the id of the failed lookup to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
