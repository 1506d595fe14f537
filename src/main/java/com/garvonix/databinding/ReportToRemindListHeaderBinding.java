/*
 * Wraps the report_to_remind_list_header layout, whose root is the header text view itself, so
 * getRoot and reportToRemindHeader return the same object. inflate builds the view and passes it
 * to bind, which can also wrap an existing view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ReportToRemindListHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView reportToRemindHeader;

  private ReportToRemindListHeaderBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView reportToRemindHeader) {
    this.rootView = rootView;
    this.reportToRemindHeader = reportToRemindHeader;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportToRemindListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportToRemindListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the addView below attaches the root when asked, and
    // throws if parent is null then.
    View root = inflater.inflate(R.layout.report_to_remind_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportToRemindListHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the header; a root of another class throws ClassCastException.
    AppCompatTextView reportToRemindHeader = (AppCompatTextView) rootView;

    return new ReportToRemindListHeaderBinding((AppCompatTextView) rootView, reportToRemindHeader);
  }
}
