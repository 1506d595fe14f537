/*
 * Binds the report_to_remind_list_other_item layout: a FrameLayout root holding one text view.
 * inflate builds the tree and calls bind, which finds that child by id and throws naming it if
 * absent, so a returned binding never holds a null view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ReportToRemindListOtherItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView reportToReportOtherItem;

  private ReportToRemindListOtherItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView reportToReportOtherItem) {
    this.rootView = rootView;
    this.reportToReportOtherItem = reportToReportOtherItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportToRemindListOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportToRemindListOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params during inflation; the addView below attaches the root
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.report_to_remind_list_other_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportToRemindListOtherItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // With a single lookup, any failure reports report_to_report_other_item; the labeled block
    // keeps the same missing-view exit used when a layout binds several children.
    missingId: {
      id = R.id.report_to_report_other_item;
      AppCompatTextView reportToReportOtherItem = ViewBindings.findChildViewById(rootView, id);
      if (reportToReportOtherItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ReportToRemindListOtherItemBinding((FrameLayout) rootView,
          reportToReportOtherItem);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
