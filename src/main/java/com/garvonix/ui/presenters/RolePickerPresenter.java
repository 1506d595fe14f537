/*
 * Handles the role picker. The role starts from the registration_role pref, and each click sets
 * the role and the admin flag; admin is the teacher role with isAdmin true. During registration
 * the choice is stored locally at once. In patch mode the server is patched first, and local state
 * is written only when the patch succeeds. The admin option is shown only to users in the US or
 * Canada, and geo settings are fetched when the home country is unknown.
 */
package com.garvonix.ui.presenters;

import android.text.TextUtils;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.AppWrapper;
import com.garvonix.core.Crash;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.eventtracking.EventsWrapper;
import com.garvonix.models.UserRole;
import com.garvonix.network.V2;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.ui.viewers.RolePickerViewer;
import com.garvonix.users.UserWrapper;

public class RolePickerPresenter extends BasePresenter<RolePickerViewer> {

    private final boolean isPatchUser;
    private UserRole role;
    private boolean isAdmin;

    public RolePickerPresenter(boolean isPatchUser) {
        super(RolePickerViewer.class);
        this.isPatchUser = isPatchUser;
        String registrRole = SharedPrefsWrapper.get().getString("registration_role", "");
        // A missing or empty pref maps to UNKNOWN.
        role = TextUtils.isEmpty(registrRole) ? UserRole.UNKNOWN : UserRole.fromString(registrRole);
        isAdmin = UserWrapper.getInstance().isRegisteringAsAdmin();
    }

    @Override
    public void initialize() {
        if (TextUtils.isEmpty(UserWrapper.getInstance().getUserHomeCountry())) {
            // When the geo settings arrive, the view is redrawn so the admin option reflects the
            // country. No failure listener is passed.
            V2.getInstance().settings().getGeoSettings(AppWrapper.get().getLocaleLanguage(),
                    (requestId, response, info) -> updateView(),
                    null);
        }
    }

    @Override
    protected void doUpdateView() {
        viewer().showAdminRole(UserWrapper.getInstance().isUserInUsOrCa());
    }

    @Override
    public void cleanup() {
    }

    public void onTeacherClicked() {
        role = UserRole.TEACHER;
        isAdmin = false;
        handleRoleSelected();
    }

    public void onStudentClicked() {
        role = UserRole.STUDENT;
        isAdmin = false;
        handleRoleSelected();
    }

    public void onParentClicked() {
        role = UserRole.PARENT;
        isAdmin = false;
        handleRoleSelected();
    }

    public void onAdminClicked() {
        role = UserRole.TEACHER;
        isAdmin = true;
        handleRoleSelected();
    }

    private void handleRoleSelected() {
        Crash.assertFalse(role.equals(UserRole.UNKNOWN), "Unknown role for user");
        // The role value is lowercased for event tracking.
        EventsWrapper.getInstance().setUserRoleString(role.value().toLowerCase());
        if (isPatchUser) {
            patchUser(role);
        } else {
            SharedPrefsWrapper.get().putString("registration_role", role.value());
            UserWrapper.getInstance().setIsUserRegistrationPendingAdmin(isAdmin);
            viewer().onRoleSelected();
        }
    }

    private void patchUser(UserRole role) {
        PendingUser pendingUser = new PendingUser();
        pendingUser.setRole(role);

        // The pref and the admin flag are written only after the server accepts the role; on
        // failure nothing is stored and the error is shown.
        V2.getInstance().users().patchCurrentUser(pendingUser, (requestId, response, info) -> {
            SharedPrefsWrapper.get().putString("registration_role", role.value());
            UserWrapper.getInstance().setIsUserRegistrationPendingAdmin(isAdmin);
            viewer().onRoleSelected();
        }, (exception) -> viewer().showNetworkError(exception));

    }

    public void onVisibleToUser() {
        updateView();
    }
}
