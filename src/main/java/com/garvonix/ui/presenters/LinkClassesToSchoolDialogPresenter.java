/*
 * Shows a dialog that offers to link the user's classes to their primary school. One loader
 * collects avatar URLs of the groups the user owns, and the other holds the primary organization.
 * doUpdateView builds the header from the organization's name, the progress state and the avatars.
 * The OK button sends a single link request, and isRequestRunning drives the progress bar until
 * the request succeeds, which closes the activity, or fails, which shows the error.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.GroupsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.SingleOrganizationLoader;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.LinkClassesToSchoolDialogViewer;
import com.garvonix.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

public class LinkClassesToSchoolDialogPresenter extends BasePresenter<LinkClassesToSchoolDialogViewer> {

    /**
     * Rebuilt from scratch on each load, skipping groups without an avatar: three groups where one
     * has no avatar give two URLs.
     */
    private final List<String> avatars = new ArrayList<>();
    private boolean isRequestRunning;

    private GroupsLoader groupsLoader = Loaders.make().groupsOwned(new CallBack<List<Group>>() {
        @Override
        public void onDataLoaded(List<Group> data) {
            // A null result keeps the avatars gathered earlier.
            if (data != null) {
                avatars.clear();
                for (Group group : data) {
                    if (group.getGroupAvatar() != null) {
                        avatars.add(group.getGroupAvatar().getFileUrl());
                    }
                }
                updateView();
            }
        }
    });

    @Nullable
    private Organization organization;

    private SingleOrganizationLoader primaryOrganizationLoader =
            Loaders.make().primaryOrganization(new CallBack<Organization>() {
                @Override
                public void onDataLoaded(Organization data) {
                    // May be null, in which case the header falls back to an empty school name.
                    organization = data;
                    updateView();
                }
            });

    public LinkClassesToSchoolDialogPresenter() {
        super(LinkClassesToSchoolDialogViewer.class);
    }

    @Override
    public void initialize() {
        groupsLoader.start();
        primaryOrganizationLoader.start();
    }

    @Override
    protected void doUpdateView() {
        // An empty name is substituted before formatting, so the header still renders before the
        // organization arrives.
        String organizationName = organization == null ? "" : organization.getName();
        viewer().setHeader(SpannableUtils.getText(R.string.connect_classes_to_school,
                organizationName).toString());
        viewer().showProgressBar(isRequestRunning);
        viewer().setGroupAvatars(avatars);
    }

    @Override
    public void cleanup() {
        groupsLoader.unregister();
        primaryOrganizationLoader.unregister();
    }

    public void onOkButtonClick() {
        // The flag is set and the view refreshed before the request goes out, so the progress bar
        // appears at once.
        isRequestRunning = true;
        updateView();
        API.v2().classes().linkUnassignedToPrimaryOrg(
                new RemindRequest.OnResponseSuccessListener<Void>() {
                    @Override
                    public void onResponseSuccess(int requestId, Void response,
                            Bundle additionalData) {
                        isRequestRunning = false;
                        updateView();
                        viewer().finishActivity();
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        // The flag is cleared and the view refreshed so the bar hides before the
                        // error is reported; the dialog stays open.
                        isRequestRunning = false;
                        updateView();
                        viewer().onNetworkError(error);
                    }
                });
    }

    public void onConfigButtonClick() {
        viewer().showClassConfiguration();
    }
}
