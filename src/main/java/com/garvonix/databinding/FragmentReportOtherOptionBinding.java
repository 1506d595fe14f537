/*
 * Binds the fragment_report_other_option layout, a RelativeLayout with an EnhancedEditText and an
 * EnhancedButton. inflate builds the view tree and calls bind, which looks up both children by id
 * and throws, naming the first absent one, instead of returning a partial binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

public final class FragmentReportOtherOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id other_option_edit_text.
   */
  @NonNull
  public final EnhancedEditText otherOptionEditText;

  @NonNull
  public final EnhancedButton reportButton;

  private FragmentReportOtherOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedEditText otherOptionEditText, @NonNull EnhancedButton reportButton) {
    this.rootView = rootView;
    this.otherOptionEditText = otherOptionEditText;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportOtherOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportOtherOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_other_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportOtherOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If both children are missing, the edit text is reported, because it is looked up first.
      id = R.id.other_option_edit_text;
      EnhancedEditText otherOptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherOptionEditText == null) {
        break missingId;
      }

      id = R.id.report_button;
      EnhancedButton reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      // Reached only with both views found. The root must be a RelativeLayout or the cast throws.
      return new FragmentReportOtherOptionBinding((RelativeLayout) rootView, otherOptionEditText,
          reportButton);
    }
    // Converts the numeric id in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
