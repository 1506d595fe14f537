/*
 * View contract for upgrading a plan: it shows the current organization name and an action bar,
 * lists organizations as single-selection items, and asks for a student count for a chosen
 * organization.
 */
package com.garvonix.ui.viewers;

import com.garvonix.models.Organization;
import com.garvonix.shared.models.SingleSelectionItem;

import java.util.ArrayList;

public interface UpgradePlanViewer {
    void setCurrentOrganization(String organizationName);
    void updateActionBar(String title, int iconId);
    void collectStudentCount(Organization org);
    void showOrganizationsList(ArrayList<SingleSelectionItem<Organization>> items);
}
