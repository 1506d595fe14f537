/*
 * View contract for an admin pending-status screen: it sets header, subheader and button text,
 * toggles a call-to-action button, shows success or network errors, and opens contact or
 * resources.
 */
package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface AdminPendingStatusViewer {

    void showNetworkError(RemindRequestException e);
    void setHeaderText(String text);
    void setSubheaderText(String text);
    void setButtonText(String text);
    /**
     * The action bar title is the organization's name.
     */
    void setActionBar(String title);
    void openContactUsView();
    void showResponseSuccessView(String message);
    void openAdminResourcesView();
    void showCTAButton(boolean show);
}
