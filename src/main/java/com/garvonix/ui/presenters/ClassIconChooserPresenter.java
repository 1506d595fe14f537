/*
 * Lets the user choose a group's icon. initialize loads the available avatars from the V2 classes
 * API; each one becomes a DataWrapper marked selected when its id equals currentIconId. Tapping an
 * icon patches the group with the new avatar id, and on success doUpdateView finishes the viewer
 * with that avatar. isPatchRequestRunning blocks concurrent patches and drives the progress bar.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.ui.viewers.ClassIconChooserViewer;
import com.garvonix.models.AvatarInfo;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.ui.recyclerviews.adapters.ClassIconAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClassIconChooserPresenter extends BasePresenter<ClassIconChooserViewer> {

    private final long groupId;
    private long currentIconId;
    @Nullable
    private AvatarInfo[] avatars;
    @Nullable
    private List<ClassIconAdapter.DataWrapper> avatarWrappers;
    /**
     * Set only after a successful patch; once non-null, every doUpdateView calls
     * finishWithNewAvatar.
     */
    private AvatarInfo newSelectedAvatarInfo;
    private boolean isPatchRequestRunning;

    public ClassIconChooserPresenter(
            long groupId,
            long currentIconId
    ) {

        super(ClassIconChooserViewer.class);

        this.groupId = groupId;
        this.currentIconId = currentIconId;
    }


    /**
     * A null response leaves avatars null, so makeWrappers produces an empty list and the viewer
     * receives it.
     */
    private void onAvatarsLoaded(final int dirtyKey, final AvatarInfo[] response, final RmdBundle clientData) {
        this.avatars = response;
        makeWrappers();
        updateView();
    }

    private void onAvatarsLoadFailed(final RemindRequestException error) {
        viewer().showNetworkError(error);
    }

    /**
     * Records the chosen avatar as current, so the selection flags and the finish step in
     * doUpdateView both use it.
     */
    private void onPatchSucceeded(final AvatarInfo infoOfChosenAvatar, final int dirtyKey, final Group newlyUpdatedGroup, final RmdBundle clientData) {
        this.isPatchRequestRunning = false;
        this.newSelectedAvatarInfo = infoOfChosenAvatar;
        this.currentIconId = infoOfChosenAvatar.getId();
        updateView();
    }

    /**
     * Clears the flag first so the progress bar hides and the user can try another icon.
     */
    private void onPatchFailed(final RemindRequestException error) {
        this.isPatchRequestRunning = false;
        refreshProgressBar();
        viewer().showNetworkError(error);
    }

    /**
     * With currentIconId 7 and avatars with ids 5 and 7, only the second wrapper is marked
     * selected.
     */
    private void makeWrappers() {
        this.avatarWrappers = new ArrayList<>();
        if (avatars != null) {
            for (AvatarInfo info : avatars) {
                avatarWrappers.add(
                        new ClassIconAdapter.DataWrapper(
                                info,
                                currentIconId == info.getId()
                        )
                );
            }
        }
    }

    private void refreshProgressBar() {
        viewer().showProgressBar(isPatchRequestRunning);
    }

    @Override
    public void doUpdateView() {

        if (avatarWrappers != null) {
            viewer().setAvatarsList(avatarWrappers);
        }

        if (newSelectedAvatarInfo != null) {
            viewer().finishWithNewAvatar(newSelectedAvatarInfo);
        }

    }

    @Override
    public void cleanup() {
    }

    @Override
    public void initialize() {
        V2.getInstance().classes().getGroupAvatars(this::onAvatarsLoaded, this::onAvatarsLoadFailed);
    }

    /**
     * Taps are ignored while a patch is running. The patch body carries only the new avatar id,
     * and the lambda captures newIconInfo so the success handler knows which avatar was chosen.
     */
    public void onIconChanged(@NonNull AvatarInfo newIconInfo) {
        if (isPatchRequestRunning) {
            return;
        }
        Group group = new Group();
        group.setGroupAvatarId(newIconInfo.getId());
        isPatchRequestRunning = true;
        refreshProgressBar();
        V2.getInstance().classes().patchGroup(groupId, group, (statusCode, updatedGroup, additionalData) -> onPatchSucceeded(newIconInfo, statusCode, updatedGroup, additionalData), this::onPatchFailed);
    }

}
