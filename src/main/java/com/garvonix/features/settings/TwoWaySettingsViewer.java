/*
 * Calls TwoWaySettingsPresenter makes on its screen: checkmarks, progress, messages, prompt,
 * leaving.
 */
package com.garvonix.features.settings;

public interface TwoWaySettingsViewer {

    void leaveFragment();

    void promptForBulkUpdate();

    void setTwoWayMessagingButtonCheck(boolean twoWaySetting);

    void showMessage(String message);

    void showProgressBar(boolean show);
}
