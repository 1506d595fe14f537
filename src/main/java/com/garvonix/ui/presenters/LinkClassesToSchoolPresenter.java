/*
 * Lets the user assign each owned class to a school and save all assignments at once. initialize
 * asks the server for the user's schools and classes; the organizations loader keeps the school
 * choices, and the groups loader is run once only after the classes request succeeds. Clicking a
 * class remembers it in groupToEdit and lists the schools plus a non-affiliated choice. The chosen
 * school is written into that class object in memory, and save turns every class into an id and
 * organization-id pair sent in one patch request.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.GroupsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.OrganizationsLoader;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.LinkClassesToSchoolViewer;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkClassesToSchoolPresenter extends BasePresenter<LinkClassesToSchoolViewer> {

    /**
     * Filled only by the loader, without a view update, because it is read only when a class is
     * clicked.
     */
    private List<Organization> userOrganizations;
    /**
     * Remembers the class whose school is being picked between onSchoolClicked and
     * onSchoolSelected; it is cleared once the choice is applied.
     */
    private Group groupToEdit;

    @Nullable
    private List<Group> groups;
    /**
     * True while the patch request is in flight; together with groups it decides the progress bar
     * and the save button.
     */
    private boolean isPatchRequestRunning = false;

    OrganizationsLoader organizationsLoader =
            Loaders.make().organizations(new CallBack<List<Organization>>() {
                @Override
                public void onDataLoaded(List<Organization> data) {
                    userOrganizations = data;
                }
            });
    GroupsLoader groupsLoader = Loaders.make().groupsOwned(new CallBack<List<Group>>() {
        @Override
        public void onDataLoaded(List<Group> data) {
            groups = data;
            updateView();
        }
    });

    public LinkClassesToSchoolPresenter() {
        super(LinkClassesToSchoolViewer.class);
    }

    @Override
    public void initialize() {
        // The success listener is null, so the schools reach this presenter only through
        // organizationsLoader.
        API.v2().organizations().getUserSchools(null,
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        viewer().onNetworkError(error);
                    }
                });
        API.v2().classes().getGroups(
                new RemindRequest.OnResponseSuccessListener<List<Group>>() {
                    @Override
                    public void onResponseSuccess(int requestId, List<Group> response,
                            Bundle additionalData) {
                        // Groups stay null until this runs, so the progress bar shows and save
                        // stays off. If the request fails, they stay null for the whole screen.
                        groupsLoader.runOneTimeOnly();
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        viewer().onNetworkError(error);
                    }
                });
        organizationsLoader.start();
    }

    @Override
    protected void doUpdateView() {
        updateProgressBarAndSaveButton();
        if (groups != null) {
            viewer().refreshGroups(groups);
        }
    }

    private void updateProgressBarAndSaveButton() {
        // The bar shows while the classes are unknown or a save is running, and save is enabled in
        // exactly the opposite case.
        viewer().showProgressBar(groups == null || isPatchRequestRunning);
        viewer().enableSaveButton(groups != null && !isPatchRequestRunning);
    }

    @Override
    public void cleanup() {
        organizationsLoader.unregister();
    }

    public void onSchoolClicked(Group group) {
        // Does nothing until the organizations have loaded.
        if (userOrganizations != null) {
            groupToEdit = group;
            ArrayList<SingleSelectionItem<Organization>> singleSelectionItems = new
                    ArrayList<>();
            for (Organization org : userOrganizations) {
                singleSelectionItems.add(SingleSelectionItem.<Organization>builder()
                        .setTitle(org.getName()).setParcelableData(org).build());
            }

            // Added last, after the user's schools, as the choice for having no school.
            Organization nonAffiliatedOrganization =
                    Organization.createNonAffiliatedOrganization();
            singleSelectionItems.add(SingleSelectionItem.<Organization>builder()
                    .setTitle(nonAffiliatedOrganization.getName())
                    .setParcelableData(nonAffiliatedOrganization).build());

            viewer().showSchoolsList(singleSelectionItems);
        }
    }

    public void onSchoolSelected(Organization organization) {
        if (groups != null && groupToEdit != null) {
            for (Group group : groups) {
                // The match uses equals, and the list entry is edited in place, so the choice
                // lives only in memory until save. If nothing matches, groupToEdit stays set.
                if (group.equals(groupToEdit)) {
                    group.setOrganization(Group.OrganizationSummary.from(organization));
                    groupToEdit = null;
                    break;
                }
            }
            // The view refreshes even when no class matched.
            updateView();
        }
    }

    public void onSaveClicked() {
        if (groups != null) {

            Set<Group> groupsToPatch = new HashSet<>();
            for (Group group : groups) {

                // Each patch object carries only the class id and an organization id.
                Group.GroupWithOrganization groupWithOrganizationToPatch = new Group
                        .GroupWithOrganization();
                groupWithOrganizationToPatch.setId(group.getId());
                if (group.getOrganization() != null) {
                    groupWithOrganizationToPatch.setOrganizationId(
                            group.getOrganization().getId());
                } else {
                    // A class with no organization falls back to the user's primary organization
                    // id, so every patch entry has some organization.
                    groupWithOrganizationToPatch.setOrganizationId(
                            UserUtils.getPrimaryOrganizationId());
                }
                groupsToPatch.add(groupWithOrganizationToPatch);
            }

            // Set before sending so the progress bar appears and the save button is disabled while
            // the request runs.
            isPatchRequestRunning = true;
            updateProgressBarAndSaveButton();

            API.v2().classes().patchGroups(groupsToPatch,
                    new RemindRequest.OnResponseSuccessListener<List<Group>>() {
                        @Override
                        public
                        void onResponseSuccess(int requestId, List<Group> response,
                                Bundle additionalData) {
                            isPatchRequestRunning = false;
                            updateProgressBarAndSaveButton();
                            // The activity closes only after the server accepts the patch.
                            viewer().finishActivity();
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            // On failure the edits in groups are kept, so the user can press save
                            // again.
                            isPatchRequestRunning = false;
                            updateProgressBarAndSaveButton();
                            viewer().onNetworkError(error);
                        }
                    });
        }
    }
}
