package com.garvonix.ui.viewers;

public interface TwoWaySettingsViewer {
    void showProgressBar(boolean shown);

    /**
     * One display-ready string, not a collection, despite the plural name.
     */
    void showMessage(String errorMessages);

    void setTwoWayMessagingButtonCheck(boolean twoWayEnabled);

    void leaveFragment();

    void promptForBulkUpdate();
}
