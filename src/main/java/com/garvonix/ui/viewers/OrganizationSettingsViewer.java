/*
 * View contract for an organization row in settings: title, admin name, default flag and divider,
 * plus handling of a selected organization.
 */
package com.garvonix.ui.viewers;

import com.garvonix.models.Organization;

public interface OrganizationSettingsViewer {
    void setTitleText(String title);
    void setAdminText(String adminName);
    void onOptionSelected(Organization org);
    void setDefault(boolean isDefault);

    void showDivider(boolean show);

}
