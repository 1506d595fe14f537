/*
 * View operations a role-selection screen exposes: next button, invalid-role text, role dropdown,
 * other-role input, keyboard and role values.
 */
package com.garvonix.features.registration.admin;

public interface AdminSelectRoleViewer {
    void onRoleSelected();
    void showNextButton(boolean isVisible, boolean animate);
    void showInvalidRoleText(boolean show);
    void showRolePickerDropdown();
    void showOtherRoleContainer(boolean show);
    void showKeyboardForOtherRole(boolean show);
    void setAdminRole(String role);
    void setAdminOtherRole(String otherRole);
}
