/*
 * Gives typed access to fragment_role_picker: four EnhancedButtons named for admin, parent,
 * student and teacher roles, plus a LinearLayout named rolePickerButtons, all under a
 * RelativeLayout root. Each inflate overload inflates the layout and calls bind, which looks up
 * the five views by id in a fixed order. The first one absent stops the search and throws with its
 * resource name; otherwise every field of the returned binding is non-null.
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

public final class FragmentRolePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedButton rolePickerAdminButton;

  /**
   * bind only checks that a view with this id exists somewhere under the root; it does not check
   * that the buttons sit inside it.
   */
  @NonNull
  public final LinearLayout rolePickerButtons;

  @NonNull
  public final EnhancedButton rolePickerParentButton;

  @NonNull
  public final EnhancedButton rolePickerStudentButton;

  @NonNull
  public final EnhancedButton rolePickerTeacherButton;

  private FragmentRolePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedButton rolePickerAdminButton, @NonNull LinearLayout rolePickerButtons,
      @NonNull EnhancedButton rolePickerParentButton,
      @NonNull EnhancedButton rolePickerStudentButton,
      @NonNull EnhancedButton rolePickerTeacherButton) {
    this.rootView = rootView;
    this.rolePickerAdminButton = rolePickerAdminButton;
    this.rolePickerButtons = rolePickerButtons;
    this.rolePickerParentButton = rolePickerParentButton;
    this.rolePickerStudentButton = rolePickerStudentButton;
    this.rolePickerTeacherButton = rolePickerTeacherButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRolePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout params from the XML are
    // not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRolePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_role_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRolePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and lands on the error path with id still naming
    // the failed lookup.
    missingId: {
      id = R.id.rolePickerAdminButton;
      EnhancedButton rolePickerAdminButton = rootView.findViewById(id);
      if (rolePickerAdminButton == null) {
        break missingId;
      }

      // If rolePickerButtons and rolePickerTeacherButton were both missing, the break happens here
      // and only rolePickerButtons is reported, because lookups run in this order.
      id = R.id.rolePickerButtons;
      LinearLayout rolePickerButtons = rootView.findViewById(id);
      if (rolePickerButtons == null) {
        break missingId;
      }

      id = R.id.rolePickerParentButton;
      EnhancedButton rolePickerParentButton = rootView.findViewById(id);
      if (rolePickerParentButton == null) {
        break missingId;
      }

      id = R.id.rolePickerStudentButton;
      EnhancedButton rolePickerStudentButton = rootView.findViewById(id);
      if (rolePickerStudentButton == null) {
        break missingId;
      }

      id = R.id.rolePickerTeacherButton;
      EnhancedButton rolePickerTeacherButton = rootView.findViewById(id);
      if (rolePickerTeacherButton == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new FragmentRolePickerBinding((RelativeLayout) rootView, rolePickerAdminButton,
          rolePickerButtons, rolePickerParentButton, rolePickerStudentButton,
          rolePickerTeacherButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
