/*
 * Tracks an admin's role choice during registration: the role picked from a dropdown and, when
 * that role's value is "Other" (any letter case), free text typed by the user. Event handlers
 * record input and push button and error state to the viewer, while doUpdateView redraws
 * everything from the three fields. onNextPressed resolves the final role string and stores it on
 * the UserWrapper singleton before telling the viewer a role was chosen.
 */
package com.garvonix.features.registration.admin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.AdminRole;
import com.garvonix.models.AdminRoleItem;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.users.UserWrapper;

public class AdminSelectRolePresenter extends BasePresenter<AdminSelectRoleViewer> {
    /**
     * Null until onRoleSelected runs, so isRoleOther stays false before any pick.
     */
    private AdminRole selectedAdminRole;
    /**
     * Picker title of the chosen role; an empty title keeps isRoleValid false.
     */
    @NonNull
    private String adminRoleTitle = "";
    @NonNull
    private String adminOtherRole = "";

    public AdminSelectRolePresenter() {
        super(AdminSelectRoleViewer.class);
    }

    @Override
    public void initialize() {
    }

    @Override
    protected void doUpdateView() {
        viewer().setAdminRole(adminRoleTitle);
        viewer().setAdminOtherRole(adminOtherRole);
        viewer().showOtherRoleContainer(isRoleOther());
        viewer().showNextButton(isRoleValid(), false);
        viewer().showKeyboardForOtherRole(isRoleOther());
    }

    @Override
    public void cleanup() {
    }

    /**
     * Refreshes only the error text and next button, not the whole view, so typing in the
     * other-role field does not re-trigger showKeyboardForOtherRole.
     */
    public void onOtherRoleChanged(String adminOtherRole) {
        this.adminOtherRole = adminOtherRole;
        viewer().showInvalidRoleText(false);
        viewer().showNextButton(isRoleValid(), true);
    }

    public void onRolePickerButtonPressed() {
        viewer().showInvalidRoleText(false);
        viewer().showRolePickerDropdown();
    }

    public void onRoleSelected(SingleSelectionItem<AdminRoleItem> data) {
        // Role and title are both taken from the same selection item so they stay in step.
        selectedAdminRole = data.getParcelableData().getAdminRole();
        adminRoleTitle = data.getTitle();

        viewer().showNextButton(isRoleValid(), true);
        // A full redraw is needed because choosing or leaving "Other" shows or hides the free-text
        // container.
        updateView();
    }

    public void onNextPressed() {
        // Typed text wins for "Other"; otherwise the role's value is used. Example: "Other" picked
        // with nothing typed gives "", so the invalid text shows and nothing is stored.
        String adminRole = "";
        if (isRoleOther()) {
            adminRole = adminOtherRole;
        } else if (selectedAdminRole != null) {
            adminRole = selectedAdminRole.getValue();
        }

        if (TextUtils.isEmpty(adminRole)) {
            viewer().showInvalidRoleText(true);
        } else {
            UserWrapper.getInstance().setUserRegistrationAdminRole(adminRole);
            viewer().onRoleSelected();
        }
    }

    private boolean isRoleOther() {
        return selectedAdminRole != null && selectedAdminRole.getValue().equalsIgnoreCase("Other");
    }

    private boolean isRoleValid() {
        // Example: title "Teacher" on a non-Other role gives true; "Other" with empty typed text
        // gives false.
        return !TextUtils.isEmpty(adminRoleTitle) && (!isRoleOther() || (isRoleOther() && !TextUtils.isEmpty(adminOtherRole)));
    }
}
