/*
 * Binds the fragment_admin_select_role layout: the root RelativeLayout, three EnhancedButtons, an
 * EnhancedEditText and two LinearLayouts become final fields of one object. Callers get an
 * instance from inflate, which creates the tree and calls bind, or from bind directly on a tree
 * they already hold. bind either finds all six children or throws before any object exists.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

public final class FragmentAdminSelectRoleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedButton adminSelectRoleInvalidRoleText;

  @NonNull
  public final EnhancedButton adminSelectRoleNextButton;

  @NonNull
  public final EnhancedEditText adminSelectRoleOtherRoleEditText;

  @NonNull
  public final EnhancedButton adminSelectRolePickerButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final LinearLayout otherRoleContainer;

  private FragmentAdminSelectRoleBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedButton adminSelectRoleInvalidRoleText,
      @NonNull EnhancedButton adminSelectRoleNextButton,
      @NonNull EnhancedEditText adminSelectRoleOtherRoleEditText,
      @NonNull EnhancedButton adminSelectRolePickerButton, @NonNull LinearLayout buttonContainer,
      @NonNull LinearLayout otherRoleContainer) {
    this.rootView = rootView;
    this.adminSelectRoleInvalidRoleText = adminSelectRoleInvalidRoleText;
    this.adminSelectRoleNextButton = adminSelectRoleNextButton;
    this.adminSelectRoleOtherRoleEditText = adminSelectRoleOtherRoleEditText;
    this.adminSelectRolePickerButton = adminSelectRolePickerButton;
    this.buttonContainer = buttonContainer;
    this.otherRoleContainer = otherRoleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminSelectRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminSelectRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the view happens in the next step when
    // attachToParent is set, so the object the inflater returns is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_admin_select_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminSelectRoleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each check breaks out of this labeled block, skipping the constructor call and falling
    // through to the error code after it. Lookups run in field order, so if both
    // adminSelectRoleNextButton and otherRoleContainer are absent, the message names
    // adminSelectRoleNextButton.
    missingId: {
      id = R.id.adminSelectRoleInvalidRoleText;
      EnhancedButton adminSelectRoleInvalidRoleText = rootView.findViewById(id);
      if (adminSelectRoleInvalidRoleText == null) {
        break missingId;
      }

      id = R.id.adminSelectRoleNextButton;
      EnhancedButton adminSelectRoleNextButton = rootView.findViewById(id);
      if (adminSelectRoleNextButton == null) {
        break missingId;
      }

      id = R.id.adminSelectRoleOtherRoleEditText;
      EnhancedEditText adminSelectRoleOtherRoleEditText = rootView.findViewById(id);
      if (adminSelectRoleOtherRoleEditText == null) {
        break missingId;
      }

      id = R.id.adminSelectRolePickerButton;
      EnhancedButton adminSelectRolePickerButton = rootView.findViewById(id);
      if (adminSelectRolePickerButton == null) {
        break missingId;
      }

      // The resource id is button_container while the field is buttonContainer, so searching the
      // code for one name does not find the other.
      id = R.id.button_container;
      LinearLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.otherRoleContainer;
      LinearLayout otherRoleContainer = rootView.findViewById(id);
      if (otherRoleContainer == null) {
        break missingId;
      }

      // Casting to RelativeLayout means bind accepts only a tree whose top view is a
      // RelativeLayout; any other root type fails here with ClassCastException.
      return new FragmentAdminSelectRoleBinding((RelativeLayout) rootView,
          adminSelectRoleInvalidRoleText, adminSelectRoleNextButton,
          adminSelectRoleOtherRoleEditText, adminSelectRolePickerButton, buttonContainer,
          otherRoleContainer);
    }
    // The failed lookup leaves id at its entry, for example R.id.otherRoleContainer when that view
    // is absent, and its resource name becomes part of the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
