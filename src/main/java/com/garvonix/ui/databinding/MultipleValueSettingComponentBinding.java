/*
 * Binds the multiple_value_setting_component layout, whose ConstraintLayout root holds a title, a
 * description, a selected value text and a chevron image. inflate creates the tree from the layout
 * resource and delegates to bind, which finds each of the four children by ID and passes them with
 * the root to the private constructor. The resulting fields are final, so a binding always refers
 * to the views of the one tree it was built from.
 */
package com.garvonix.ui.databinding;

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

import com.garvonix.ui.R;

public final class MultipleValueSettingComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView multipleValuesSettingsChevron;

  @NonNull
  public final AppCompatTextView multipleValuesSettingsDescription;

  @NonNull
  public final AppCompatTextView multipleValuesSettingsSelectedValue;

  @NonNull
  public final AppCompatTextView multipleValuesSettingsTitle;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private MultipleValueSettingComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView multipleValuesSettingsChevron,
      @NonNull AppCompatTextView multipleValuesSettingsDescription,
      @NonNull AppCompatTextView multipleValuesSettingsSelectedValue,
      @NonNull AppCompatTextView multipleValuesSettingsTitle) {
    this.rootView = rootView;
    this.multipleValuesSettingsChevron = multipleValuesSettingsChevron;
    this.multipleValuesSettingsDescription = multipleValuesSettingsDescription;
    this.multipleValuesSettingsSelectedValue = multipleValuesSettingsSelectedValue;
    this.multipleValuesSettingsTitle = multipleValuesSettingsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleValueSettingComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The caller adds getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleValueSettingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The explicit addView does so when asked, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.multiple_value_setting_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleValueSettingComponentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is chevron, description, selected value, title. For example, a layout lacking
    // only the title passes three checks and then breaks out with id set to
    // R.id.multipleValuesSettingsTitle.
    missingId: {
      id = R.id.multipleValuesSettingsChevron;
      ImageView multipleValuesSettingsChevron = ViewBindings.findChildViewById(rootView, id);
      if (multipleValuesSettingsChevron == null) {
        break missingId;
      }

      id = R.id.multipleValuesSettingsDescription;
      AppCompatTextView multipleValuesSettingsDescription = ViewBindings.findChildViewById(rootView, id);
      if (multipleValuesSettingsDescription == null) {
        break missingId;
      }

      id = R.id.multipleValuesSettingsSelectedValue;
      AppCompatTextView multipleValuesSettingsSelectedValue = ViewBindings.findChildViewById(rootView, id);
      if (multipleValuesSettingsSelectedValue == null) {
        break missingId;
      }

      id = R.id.multipleValuesSettingsTitle;
      AppCompatTextView multipleValuesSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (multipleValuesSettingsTitle == null) {
        break missingId;
      }

      return new MultipleValueSettingComponentBinding((ConstraintLayout) rootView,
          multipleValuesSettingsChevron, multipleValuesSettingsDescription,
          multipleValuesSettingsSelectedValue, multipleValuesSettingsTitle);
    }
    // The resource name of the failed ID makes the message point at the missing view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
