/*
 * Drives the link dialog. The constructor subscribes to the repo for the owned groups and for the
 * primary organization, and keeps their avatar URLs and the organization as state. doUpdateView
 * pushes that state to the viewer as header text, progress state and avatars. The OK button sends
 * one request that links unassigned classes to the primary organization, with a running flag set
 * around it. Success finishes the activity and failure reports the error.
 */
package com.garvonix.features.home.linkclassestoschool;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkClassesToSchoolDialogPresenter extends BasePresenter<LinkClassesToSchoolDialogViewer> {

    private final List<String> avatars = new ArrayList<>();
    private LinkClassesToSchoolRepo repo;
    @Nullable private Organization organization;
    private boolean isRequestRunning;

    public LinkClassesToSchoolDialogPresenter(LinkClassesToSchoolRepo repo) {
        super(LinkClassesToSchoolDialogViewer.class);
        this.repo = repo;
        // Both subscriptions are set up here in the constructor, and initialize later calls
        // startLoader on the repo.
        repo.getGroupsOwned(this::loadGroupAvatars);
        this.repo.getPrimaryOrg(this::setOrganization);
    }

    /**
     * The repo hands over a raw List and each element is cast to Group. Groups without an avatar
     * are skipped, so the avatar list can be shorter than the group list or empty. A null list
     * leaves the previous avatars untouched and skips the view update.
     */
    private void loadGroupAvatars(List groups) {
        if (groups == null) return;
        avatars.clear();
        for (Object object : groups) {
            Group group = (Group) object;
            if (group.getGroupAvatar() != null) avatars.add(group.getGroupAvatar().getFileUrl());
        }
        updateView();
    }

    private void setOrganization(Organization organization) {
        this.organization = organization;
        updateView();
    }

    private void onLinkSucceeded(int requestCode, Void response, RmdBundle rmdBundle) {
        isRequestRunning = false;
        updateView();
        viewer().finishActivity();
    }

    private void onLinkFailed(RemindRequestException error) {
        isRequestRunning = false;
        updateView();
        viewer().onNetworkError(error);
    }

    @Override public void cleanup() {
        repo.cleanup();
    }

    @Override public void doUpdateView() {
        // Until the organization arrives, the header is formatted with an empty name.
        String organizationName = organization == null ? "" : organization.getName();
        viewer().setHeader(SpannableUtils.getText(R.string.connect_classes_to_school, organizationName).toString());
        viewer().showProgressBar(isRequestRunning);
        viewer().setGroupAvatars(avatars);
    }

    @Override public void initialize() {
        repo.startLoader();
    }

    public void onConfigButtonClick() {
        viewer().showClassConfiguration();
    }

    public void onOkButtonClick() {
        // The flag is set before the request so the progress bar shows at once, and both callbacks
        // clear it again.
        isRequestRunning = true;
        updateView();
        V2.getInstance()
                .classes()
                .linkUnassignedToPrimaryOrg(this::onLinkSucceeded, this::onLinkFailed);
    }
}
