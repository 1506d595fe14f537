/*
 * Lists the calls AccountSettingsListPresenter makes on its screen: row visibility, the share-love
 * outcomes, and each navigation target.
 */
package com.garvonix.features.settings;

public interface AccountSettingsListViewer {

    void showChatSettingsButton(boolean visible);

    void showLoveRemind(boolean visible);

    void showDirectAddBottomSheet(Long groupId, String groupName);

    void showShareOptions();

    void goToMySettings();

    void goToNotificationScreen();

    void goToChatSettings();

    void goToAbout();

    void goToHelp();

    void showTymk();

    void goToRateRemind();

    void goToLogOut();

}
