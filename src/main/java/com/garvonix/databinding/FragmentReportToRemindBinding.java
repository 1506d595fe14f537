/*
 * Binds the fragment_report_to_remind layout, a RelativeLayout with a ListView and an
 * EnhancedButton. inflate builds the view tree and calls bind, which finds both children by id and
 * throws, naming the first one missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentReportToRemindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by the platform id android.R.id.list, not by an id from the app's own R class.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final EnhancedButton reportButton;

  private FragmentReportToRemindBinding(@NonNull RelativeLayout rootView, @NonNull ListView list,
      @NonNull EnhancedButton reportButton) {
    this.rootView = rootView;
    this.list = list;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportToRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportToRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_report_to_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportToRemindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The platform id resolves through getResourceName like any other, so a missing list still
      // produces a named message.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.report_button;
      EnhancedButton reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException.
      return new FragmentReportToRemindBinding((RelativeLayout) rootView, list, reportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
