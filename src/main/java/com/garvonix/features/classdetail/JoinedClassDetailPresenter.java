/*
 * Loads a group and its owner memberships from the membership repo, renders them on the viewer
 * once both have arrived, and runs the leave-class flow: a click asks the viewer for confirmation,
 * and confirming deletes the subscription through the V2 classes API. The constructor registers
 * both repo callbacks, each of which stores its result and re-renders. initialize then starts the
 * repo and calls getGroup and getGroupOwners with null listeners. The isRequestRunning flag is
 * shared between the delete request and rendering.
 */
package com.garvonix.features.classdetail;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.ClassMembershipRepo;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.ArrayList;
import java.util.List;

public class JoinedClassDetailPresenter
        extends BasePresenter<JoinedClassDetailViewer> {

    private final Group group;
    private final ClassMembershipRepo classMembershipRepo;
    /**
     * True from confirming a leave until the delete request answers; doUpdateView reads it so any
     * re-render keeps the progress bar in step with the request.
     */
    private boolean isRequestRunning;
    @Nullable
    private Group currentGroup;
    @Nullable
    private List<ClassMembership> owners;


    public JoinedClassDetailPresenter(Group group, ClassMembershipRepo classMembershipRepo) {
        super(JoinedClassDetailViewer.class);
        this.group = group;
        this.classMembershipRepo = classMembershipRepo;
        isRequestRunning = false;
        // A null group is ignored, so the view stays unrendered instead of showing empty fields.
        classMembershipRepo.getGroupById(group.getId(), currentGroup -> {
            if (currentGroup == null) {
                return;
            }
            this.currentGroup = currentGroup;
            updateView();
        });
        // The owners result is stored even if null, in which case doUpdateView keeps waiting.
        classMembershipRepo.getParticipantsForGroup(group.getId(), true, owners -> {
            this.owners = owners;
            updateView();
        });
    }

    @Override
    public void cleanup() {
        this.classMembershipRepo.cleanup();
    }

    @Override
    public void initialize() {
        this.classMembershipRepo.initialize();
        // Uses the numeric id, while the owner call below uses the UUID.
        V2.getInstance().classes().getGroup(group.getId(), null, null);
        this.classMembershipRepo.getGroupOwners(group.getUuid(), null, null);
    }

    @Override
    protected void doUpdateView() {
        // Render only once both the group and its owners are loaded
        if (currentGroup == null || owners == null) {
            return;
        }
        viewer().showLeaveButton(currentGroup.canLeave());
        viewer().setClassCode(currentGroup.getName());
        viewer().setClassName(currentGroup.getClassName());
        List<String> ownerNames = new ArrayList<>();
        // Names are joined with a comma and a space, e.g. owners named A and B give "A, B"; an
        // empty owner list gives an empty string.
        for (ClassMembership owner : owners) {
            ownerNames.add(owner.getRelatedUser().getName());
        }
        viewer().setOwnersName(TextUtils.join(", ", ownerNames));
        viewer().showProgressBar(isRequestRunning);
    }

    public void onLeaveClassClicked() {
        if (currentGroup == null) {
            return;
        }
        viewer().showLeaveConfirmationDialog(currentGroup.getClassName());
    }

    public void onLeaveClassConfirmed() {
        // Set before the request starts so that a re-render during it still shows the spinner.
        isRequestRunning = true;
        viewer().showProgressBar(true);
        V2.getInstance().classes().deleteClassSubscription(group.getId(), new RemindRequest.OnResponseSuccessListener<Void>() {
            @Override
            public void onResponseSuccess(int responseCode, Void response, RmdBundle extras) {
                // Success leaves the spinner on because the viewer navigates away; failure below
                // turns it off and reports the error.
                isRequestRunning = false;
                viewer().goBackToLanding();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException exception) {
                isRequestRunning = false;
                viewer().showProgressBar(false);
                viewer().showNetworkError(exception);
            }
        });
    }

    public void onAnnouncementHistoryClicked() {
        // Clicks before the group has loaded are ignored.
        if (currentGroup != null) {
            viewer().showAnnouncementHistory(currentGroup);
        }
    }
}
