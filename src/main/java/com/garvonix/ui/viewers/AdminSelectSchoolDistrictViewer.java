/*
 * View callbacks for selecting an organization or editing one by type.
 */
package com.garvonix.ui.viewers;

public interface AdminSelectSchoolDistrictViewer {

    void startEditOrganizationActivity(String organizationType);
    void onOrganizationSelected();
}
