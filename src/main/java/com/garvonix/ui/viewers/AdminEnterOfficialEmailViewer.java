/*
 * View contract for the admin screen where an official email is entered, flagged when invalid and
 * submitted, with progress and network error feedback.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface AdminEnterOfficialEmailViewer {

    void setOfficialEmail(String email);
    void showInvalidEmailError(boolean show);
    void showProgressBar(boolean show);
    void onOfficialEmailEntered();
    void showNextButton(boolean show, boolean enabled);
    void showNetworkError(RemindRequestException e);

}
