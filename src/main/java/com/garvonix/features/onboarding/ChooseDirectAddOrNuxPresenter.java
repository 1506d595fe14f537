/*
 * Loads one group by id through GroupCallbackRepo and hands its class name and avatar to the
 * viewer. It then routes the screen's clicks: add-people opens the direct-add chooser, add-later
 * goes to NUX, and the contacts paths lead to the address-book invite. The loaded group is the
 * shared state. Until it arrives, doUpdateView draws nothing and both button handlers send the
 * user to the feed. A group id that is not found is logged, asserted in developer builds, and also
 * ends at the feed.
 */
package com.garvonix.features.onboarding;

import androidx.annotation.Nullable;

import com.garvonix.TeacherApp;
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener;
import com.garvonix.models.Group;
import com.garvonix.repos.GroupCallbackRepo;
import com.garvonix.repos.GroupRepoImpl;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.Crash;
import com.garvonix.utils.RmdLog;

class ChooseDirectAddOrNuxPresenter extends BasePresenter<ChooseDirectAddOrNuxViewer> {

    GroupCallbackRepo groupRepo = new GroupRepoImpl();

    /**
     * Set only by a successful lookup; stays null while loading or if the id is not found.
     */
    private Group group;
    private long groupId;

    ChooseDirectAddOrNuxPresenter(long groupId) {
        super(ChooseDirectAddOrNuxViewer.class);

        this.groupId = groupId;
    }

    @Override
    public void initialize() {
        groupRepo.getGroupById(groupId, new OnResponseSuccessListener<Group>() {
            @Override
            public void onResponseSuccess(@Nullable Group data) {
                if (data == null) {
                    RmdLog.error("groupId not found in db: " + groupId);
                    if (TeacherApp.getInstance().isDeveloperBuild()) {
                        Crash.assertError("groupId not found in db: " + groupId);
                    }
                    viewer().goToFeed();
                    return;
                }

                // Stored before updateView so the render pass sees the loaded group.
                group = data;
                updateView();
            }
        });
    }

    @Override
    protected void doUpdateView() {
        // Skips rendering until the lookup has produced a group.
        if (group ==  null) {
            return;
        }

        viewer().setClassName(group.getClassName());
        // The avatar is optional; with none, setGroupAvatar is never called and the view keeps
        // what the layout shows.
        if (group.getGroupAvatar() != null) {
            viewer().setGroupAvatar(group.getGroupAvatar().getFileUrl());
        }
    }

    @Override
    public void cleanup() {
    }

    void onAddPeopleClicked() {
        // A click that comes before the group has loaded is logged and leaves for the feed rather
        // than opening the chooser.
        if (group ==  null) {
            RmdLog.error("onAddPeopleClicked - group is null: " + groupId);
            viewer().goToFeed();
        } else {
            viewer().showDirectAddChooserDialog(group.getClassName());
        }
    }

    void onGoToClassAndAddLaterClicked() {
        if (group ==  null) {
            RmdLog.error("onGoToClassAndAddLaterClicked - group is null: " + groupId);
            viewer().goToFeed();
        } else {
            viewer().goToNux();
        }
    }

    /**
     * Passes the current group, which is null if the lookup has not finished.
     */
    void onPickFromContactsClicked() {
        viewer().goToAddressBookInvite(group);
    }

    void onContactPermissionChecked() {
        viewer().goToAddressBookInvite(group);
    }
}
