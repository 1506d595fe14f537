package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

public interface AdminPendingStatusViewer {

    void showNetworkError(RemindRequestException e);
    void setHeaderText(String text);
    void setSubheaderText(String text);
    void setButtonText(String text);
    /**
     * The action bar content is built from the phone config display number.
     */
    void setActionBar(String phoneConfigDisplayNumber);
    void openContactUsView();
    void showResponseSuccessView(String phoneConfigDisplayNumber);
    void openAdminResourcesView();
    void showCTAButton(boolean show);
}
