/*
 * Binds the large delivery summary layout, whose root is a ViewSwitcher, to four
 * DeliverySummaryRowView rows, a progress indicator and a sent-to text. bind looks up the six
 * children below the root. It exposes the root twice, through getRoot and through the viewSwitcher
 * field, because the switcher is the layout's top view rather than one of its children.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.features.deliverysummary.DeliverySummaryRowView;

public final class FragmentLargeDeliverySummaryBinding implements ViewBinding {
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final DeliverySummaryRowView deliveredRow;

  @NonNull
  public final DeliverySummaryRowView errorRow;

  @NonNull
  public final DeliverySummaryRowView ghostNodesRow;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final DeliverySummaryRowView readRow;

  @NonNull
  public final AppCompatTextView sentToText;

  /**
   * Same object as rootView; it is taken from the root itself, not from a child lookup.
   */
  @NonNull
  public final ViewSwitcher viewSwitcher;

  private FragmentLargeDeliverySummaryBinding(@NonNull ViewSwitcher rootView,
      @NonNull DeliverySummaryRowView deliveredRow, @NonNull DeliverySummaryRowView errorRow,
      @NonNull DeliverySummaryRowView ghostNodesRow,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull DeliverySummaryRowView readRow,
      @NonNull AppCompatTextView sentToText, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.deliveredRow = deliveredRow;
    this.errorRow = errorRow;
    this.ghostNodesRow = ghostNodesRow;
    this.progressIndicator = progressIndicator;
    this.readRow = readRow;
    this.sentToText = sentToText;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLargeDeliverySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLargeDeliverySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ViewSwitcher root is returned and can be cast in bind; a
    // parent, when given, only provides layout params.
    View root = inflater.inflate(R.layout.fragment_large_delivery_summary, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLargeDeliverySummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups run in order; if readRow is missing after the first four succeed, id is left at
    // readRow and sentToText is never searched.
    missingId: {
      id = R.id.deliveredRow;
      DeliverySummaryRowView deliveredRow = ViewBindings.findChildViewById(rootView, id);
      if (deliveredRow == null) {
        break missingId;
      }

      id = R.id.errorRow;
      DeliverySummaryRowView errorRow = ViewBindings.findChildViewById(rootView, id);
      if (errorRow == null) {
        break missingId;
      }

      id = R.id.ghostNodesRow;
      DeliverySummaryRowView ghostNodesRow = ViewBindings.findChildViewById(rootView, id);
      if (ghostNodesRow == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.readRow;
      DeliverySummaryRowView readRow = ViewBindings.findChildViewById(rootView, id);
      if (readRow == null) {
        break missingId;
      }

      id = R.id.sentToText;
      AppCompatTextView sentToText = ViewBindings.findChildViewById(rootView, id);
      if (sentToText == null) {
        break missingId;
      }

      // findChildViewById searches below the root and would never return the root itself, so the
      // switcher comes from casting rootView. A root of another type throws ClassCastException
      // here, after all six lookups have passed.
      ViewSwitcher viewSwitcher = (ViewSwitcher) rootView;

      // The four DeliverySummaryRowView rows are passed by position and share one type, so
      // deliveredRow, errorRow, ghostNodesRow and readRow must stay in constructor order.
      return new FragmentLargeDeliverySummaryBinding((ViewSwitcher) rootView, deliveredRow,
          errorRow, ghostNodesRow, progressIndicator, readRow, sentToText, viewSwitcher);
    }
    // Reached only through a break; the resource name of the first missing id becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
