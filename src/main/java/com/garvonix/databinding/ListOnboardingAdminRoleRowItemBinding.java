/*
 * Binds the list_onboarding_admin_role_row_item row, a ConstraintLayout with a divider, an
 * EnhancedCheckableButton and a role text view. Both inflate overloads finish in bind, which finds
 * the three children in order. It returns a holder of final references, or throws a
 * NullPointerException naming the first child it could not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;

public final class ListOnboardingAdminRoleRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View, so bind checks only that a view with this id exists, not its class.
   */
  @NonNull
  public final View divider;

  /**
   * The lookup result is cast to EnhancedCheckableButton on assignment, so another view class
   * under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final EnhancedCheckableButton superintendentCheckmark;

  @NonNull
  public final AppCompatTextView superintendentRole;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private ListOnboardingAdminRoleRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull EnhancedCheckableButton superintendentCheckmark,
      @NonNull AppCompatTextView superintendentRole) {
    this.rootView = rootView;
    this.divider = divider;
    this.superintendentCheckmark = superintendentCheckmark;
    this.superintendentRole = superintendentRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOnboardingAdminRoleRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOnboardingAdminRoleRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the row root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.list_onboarding_admin_role_row_item, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOnboardingAdminRoleRowItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If only superintendentRole is absent, divider and superintendentCheckmark are found first,
    // and id is R.id.superintendentRole at the break.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.superintendentCheckmark;
      EnhancedCheckableButton superintendentCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (superintendentCheckmark == null) {
        break missingId;
      }

      id = R.id.superintendentRole;
      AppCompatTextView superintendentRole = ViewBindings.findChildViewById(rootView, id);
      if (superintendentRole == null) {
        break missingId;
      }

      // ClassCastException follows if rootView is not a ConstraintLayout.
      return new ListOnboardingAdminRoleRowItemBinding((ConstraintLayout) rootView, divider,
          superintendentCheckmark, superintendentRole);
    }
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}
