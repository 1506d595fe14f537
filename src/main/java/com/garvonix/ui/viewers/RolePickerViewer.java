/*
 * View contract for picking a role, with the admin role optionally shown.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface RolePickerViewer {

    void onRoleSelected();

    void showNetworkError(RemindRequestException e);

    void showAdminRole(boolean show);
}
