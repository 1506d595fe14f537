/*
 * View contract for verifying an admin's official email, with progress, network errors and a way
 * back to entering it.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface AdminVerifyOfficialEmailViewer {

    void setEmail(String officialEmail);
    void showProgressBar(boolean show);
    void onOfficialEmailVerified();
    void showNetworkError(RemindRequestException e);
    void goToEnterOfficialEmail();
}
