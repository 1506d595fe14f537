/*
 * Holds the role picked during admin registration and, when "Other" is picked, a typed role, and
 * drives the viewer's picker, text field and next button from them. On next, the effective role is
 * saved to user preferences and the viewer moves on; an empty role shows the invalid-role text
 * instead.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.ui.viewers.AdminSelectRoleViewer;
import com.garvonix.utils.SharedPrefUtils;

public class AdminSelectRolePresenter extends BasePresenter<AdminSelectRoleViewer> {

   @NonNull
   private String adminRole = "";

   @NonNull
   private String adminOtherRole = "";

   public AdminSelectRolePresenter() {
      super(AdminSelectRoleViewer.class);
   }

   @Override
   public void initialize() {}

   @Override
   protected void doUpdateView() {
      viewer().setAdminRole(adminRole);
      viewer().setAdminOtherRole(adminOtherRole);
      // The text field and its keyboard appear only while the picked role is exactly "Other".
      viewer().showOtherRoleContainer(isRoleOther());
      viewer().showNextButton(isRoleValid(), false);
      viewer().showKeyboardForOtherRole(isRoleOther());
   }

   @Override
   public void cleanup() {}

   public void onOtherRoleChanged(String role) {
      // Only the error text and next button refresh here, not the full view, so typing does not
      // re-run showKeyboardForOtherRole.
      adminOtherRole = role;
      viewer().showInvalidRoleText(false);
      viewer().showNextButton(isRoleValid(), true);
   }

   public void onRolePickerButtonPressed() {
      viewer().showInvalidRoleText(false);
      viewer().showRolePickerDropdown();
   }

   public void onRoleSelected(String selectedRole) {
      adminRole = selectedRole;
      viewer().showNextButton(isRoleValid(), true);
      updateView();
   }

   public void onNextPressed() {
      String role;
      // With "Other" picked the typed text is saved instead of the word "Other".
      if (isRoleOther()) {
         role = adminOtherRole;
      } else {
         role = adminRole;
      }

      // TextUtils.isEmpty is true for both null and "".
      if (TextUtils.isEmpty(role)) {
         viewer().showInvalidRoleText(true);
      } else {
         SharedPrefUtils.USER_PREFS.putString("registration_admin_role", role);
         viewer().onRoleSelected();
      }
   }

   private boolean isRoleOther() {
      return adminRole.equals("Other");
   }

   private boolean isRoleValid() {
      // Valid when a role is picked and, for "Other", typed text is present; for example "Other"
      // with empty text gives false, while any other non-empty role gives true.
      return !TextUtils.isEmpty(adminRole) && (!isRoleOther() || isRoleOther() && !TextUtils.isEmpty(adminOtherRole));
   }
}
