/*
 * Declares the screen updates for the two-way messaging setting: progress, a message, the toggle's
 * check, leaving, and a bulk-update prompt.
 */
package com.garvonix.ui.viewers;

public interface TwoWaySettingsViewer {
    void showProgressBar(boolean shown);

    /**
     * One display-ready string, not a collection.
     */
    void showMessage(String message);

    void setTwoWayMessagingButtonCheck(boolean twoWayEnabled);

    void leaveFragment();

    void promptForBulkUpdate();
}
