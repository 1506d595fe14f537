package com.garvonix.ui.viewers;

public interface AdminSelectRoleViewer {

    void setAdminRole(String adminRole);

    void setAdminOtherRole(String otherRole);

    void showKeyboardForOtherRole(boolean showKeyboard);

    /**
     * Visibility and enabled state are separate, so a visible button can stay disabled.
     */
    void showNextButton(boolean showNext, boolean enabled);

    void showRolePickerDropdown();

    void showOtherRoleContainer(boolean show);

    void showInvalidRoleText(boolean show);

    void onRoleSelected();
}
