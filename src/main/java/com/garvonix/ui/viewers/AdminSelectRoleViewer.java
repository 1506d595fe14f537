package com.garvonix.ui.viewers;

public interface AdminSelectRoleViewer {

    void setAdminRole(String adminRole);

    void setAdminOtherRole(String otherRole);

    void showKeyboardForOtherRole(boolean showKeyboard);

    /**
     * The animate flag chooses between an animated and an immediate change of visibility.
     */
    void showNextButton(boolean showNext, boolean animate);

    void showRolePickerDropdown();

    void showOtherRoleContainer(boolean show);

    void showInvalidRoleText(boolean show);

    void onRoleSelected();
}
