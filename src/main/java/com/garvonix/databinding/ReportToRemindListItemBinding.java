/*
 * Wraps the report_to_remind_list_item layout, whose root is a single CheckedTextView, so getRoot
 * and reportToRemindTextview return the same object. inflate creates that view and passes it to
 * bind, which can also wrap an existing one.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class ReportToRemindListItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView reportToRemindTextview;

  private ReportToRemindListItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView reportToRemindTextview) {
    this.rootView = rootView;
    this.reportToRemindTextview = reportToRemindTextview;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportToRemindListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportToRemindListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent supplies only layout params; attachToParent true adds the root
    // once and needs a non-null parent.
    View root = inflater.inflate(R.layout.report_to_remind_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportToRemindListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the item itself; a root that is not a CheckedTextView throws ClassCastException.
    CheckedTextView reportToRemindTextview = (CheckedTextView) rootView;

    return new ReportToRemindListItemBinding((CheckedTextView) rootView, reportToRemindTextview);
  }
}
