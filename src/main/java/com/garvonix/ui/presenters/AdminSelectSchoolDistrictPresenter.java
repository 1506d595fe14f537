/*
 * Lets an admin choose whether they work for a school or a district, then opens the organization
 * editor for that kind. When the editor returns with RESULT_OK and the expected request code, the
 * chosen organization id is written under two user preference keys and the viewer is told. The
 * lifecycle hooks are empty, so all work happens in the click and result handlers.
 */
package com.garvonix.ui.presenters;

import android.app.Activity;
import android.content.Intent;

import com.garvonix.ui.viewers.AdminSelectSchoolDistrictViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.SharedPrefUtils;

public class AdminSelectSchoolDistrictPresenter extends BasePresenter<AdminSelectSchoolDistrictViewer> {

    public AdminSelectSchoolDistrictPresenter() {
        super(AdminSelectSchoolDistrictViewer.class);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void cleanup() {

    }

    @Override
    protected void doUpdateView() {

    }

    public void onWorkForSchoolClicked() {
        viewer().startEditOrganizationActivity("school");
    }

    public void onWorkForDistrictClicked() {
        viewer().startEditOrganizationActivity("district");
    }

    public void onEditOrganizationActivityResult(int requestCode, int resultCode, Intent data) {
        // 109 is the request code used to launch EditOrganizationActivity
        if (requestCode != 109) {
            return;
        }
        // Cancelled or failed edits leave both preferences untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // A missing extra yields the -1 default, and the next call passes exactly that case to
        // Crash.assertFalse before the id is stored.
        Long orgId = data.getLongExtra("selected_organization_id", -1);
        Crash.assertFalse(
                orgId == -1,
                "Invalid org id returned by EditOrganizationActivity"
        );

        // Both keys receive the same id.
        SharedPrefUtils.USER_PREFS.putLong("registration_organization_id", orgId);
        SharedPrefUtils.USER_PREFS.putLong("user_first_admin_org_id", orgId);

        viewer().onOrganizationSelected();
    }
}
