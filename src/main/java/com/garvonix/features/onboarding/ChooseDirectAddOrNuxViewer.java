/*
 * View contract: fill in the avatar and class name, open the direct-add chooser, or navigate.
 */
package com.garvonix.features.onboarding;

import com.garvonix.models.Group;

public interface ChooseDirectAddOrNuxViewer {
    void setGroupAvatar(String fileLink);
    void setClassName(String className);
    void showDirectAddChooserDialog(String groupName);
    void goToNux();
    void goToAddressBookInvite(Group group);
    void goToFeed();
}
