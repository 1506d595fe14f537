/*
 * Handles the registration step where an admin says whether they work for a school or a district.
 * Each choice opens the organization editor with a "school" or "district" type. When the editor
 * returns OK, the chosen id is stored in UserWrapper and shared preferences, a schools fetch
 * starts, and the viewer moves on.
 */
package com.garvonix.ui.presenters;

import android.app.Activity;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.network.V2;
import com.garvonix.ui.viewers.AdminSelectSchoolDistrictViewer;
import com.garvonix.users.UserWrapper;

public class AdminSelectSchoolOrDistrictPresenter extends BasePresenter<AdminSelectSchoolDistrictViewer> {
    public AdminSelectSchoolOrDistrictPresenter() {
        super(AdminSelectSchoolDistrictViewer.class);
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {

    }

    @Override
    public void cleanup() {

    }

    public void onWorkForSchoolClicked() {
        viewer().startEditOrganizationActivity("school");
    }

    public void onWorkForDistrictClicked() {
        viewer().startEditOrganizationActivity("district");
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, is ignored, so the user stays on this
     * screen.
     */
    public void onEditOrganizationActivityResult(int resultCode, long orgId) {
        if (resultCode == Activity.RESULT_OK) {
            Crash.assertFalse(orgId == -1, "Invalid org id returned by EditOrganizationActivity");

            // The same id goes both to the user's registration organization and to the
            // "user_first_admin_org_id" preference.
            UserWrapper.getInstance().setRegistrationOrganizationId(orgId);
            SharedPrefsWrapper.get().putLong("user_first_admin_org_id", orgId);

            // Null listeners: this fetch runs without this presenter observing its result.
            V2.getInstance().organizations().getUserSchools(null, null);

            viewer().onOrganizationSelected();
        }
    }
}
