/*
 * Shows the details of a class the user has joined and lets the user leave it. Two loaders fill
 * currentGroup and owners through their callbacks, and doUpdateView renders only once both are
 * present. initialize starts the loaders and then fires fetch requests with no listeners of their
 * own, while cleanup unregisters both loaders. Leaving goes through onLeaveClassClicked, which
 * opens a confirmation, and then onLeaveClassConfirmed, which sends the unsubscribe request.
 * isRequestRunning tracks that request so that later re-renders keep the progress bar in step.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.ClassParticipantsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.JoinedClassDetailViewer;

import java.util.ArrayList;
import java.util.List;

public class JoinedClassDetailPresenter extends BasePresenter<JoinedClassDetailViewer> {

    /**
     * Its callback ignores null data, so a group that has already loaded stays in place.
     */
    private final BaseLoader<Group> groupLoader;
    /**
     * Its callback stores whatever it receives, including null, and a null list blocks rendering.
     */
    private final ClassParticipantsLoader ownersLoader;
    private final long groupId;

    @Nullable
    private Group currentGroup;

    @Nullable
    private List<ClassMembership> owners;

    /**
     * Stays true from confirmation until the delete request answers; doUpdateView reads it so a
     * re-render keeps the progress bar shown.
     */
    private boolean isRequestRunning;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void doUpdateView() {
        // Until both loaders have delivered, nothing on the view is touched, the progress bar
        // included.
        if (currentGroup != null && owners != null) {
            viewer().showLeaveButton(currentGroup.canLeave());
            viewer().setClassCode(currentGroup.getName());
            viewer().setClassName(currentGroup.getClassName());
            // Owner names are joined with ", ": owners "A" and "B" give "A, B", and an empty list
            // gives an empty string.
            List<String> names = new ArrayList<>();
            for (ClassMembership ownerMembership : owners) {
                names.add(ownerMembership.getRelatedUser().getName());
            }
            viewer().setOwnersName(TextUtils.join(", ", names));
            viewer().showProgressBar(isRequestRunning);
        }
    }

    public JoinedClassDetailPresenter(long groupId) {
        super(JoinedClassDetailViewer.class);
        this.groupId = groupId;
        isRequestRunning = false;
        groupLoader = Loaders.make().groupById(groupId, new CallBack<Group>() {
            @Override
            public void onDataLoaded(@Nullable Group data) {
                if (data != null) {
                    currentGroup = data;
                    updateView();
                }
            }
        });
        ownersLoader = Loaders.make().participantsForGroup(groupId, true, new
                CallBack<List<ClassMembership>>() {
                    @Override
                    public void onDataLoaded(List<ClassMembership> data) {
                        owners = data;
                        updateView();
                    }
                });
    }

    @Override
    public void cleanup() {
        groupLoader.unregister();
        ownersLoader.unregister();
    }

    @Override
    public void initialize() {
        groupLoader.start();
        ownersLoader.start();
        // Both requests pass null listeners, so their results reach this presenter only through
        // the loader callbacks set up in the constructor.
        API.v2().classes().getGroup(groupId, null, null);
        API.v2().classes().getGroupOwners(groupId, null, null);
    }

    public void onLeaveClassClicked() {
        // The dialog needs the class name, so the click does nothing until the group has loaded.
        if (currentGroup != null) {
            viewer().showLeaveConfirmationDialog(currentGroup.getClassName());
        }
    }

    public void onLeaveClassConfirmed() {
        isRequestRunning = true;
        // The bar is shown directly because doUpdateView would skip it while the group or owners
        // are still missing.
        viewer().showProgressBar(true);
        API.v2().classes().deleteClassSubscription(groupId,
                new RemindRequest.OnResponseSuccessListener<Void>() {
                    @Override
                    public void onResponseSuccess(int requestId, Void response,
                            Bundle additionalData) {
                        isRequestRunning = false;
                        // The progress bar is left on, since the viewer navigates away from this
                        // screen.
                        viewer().goBackToLanding();
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        isRequestRunning = false;
                        // Resetting the flag and hiding the bar leaves the screen ready for
                        // another attempt.
                        viewer().showProgressBar(false);
                        viewer().showNetworkError(error);
                    }
                });

    }

    public void onAnnouncementHistoryClicked() {
        if (currentGroup != null) {
            viewer().showAnnouncementHistory(currentGroup);
        }
    }

}
