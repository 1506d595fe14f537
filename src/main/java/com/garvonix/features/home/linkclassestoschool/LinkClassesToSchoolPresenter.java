/*
 * Holds the editable list of classes and their schools. The constructor subscribes to the repo for
 * all organizations. initialize fetches the user's schools and the groups over the network, then
 * starts the repo loader. Once the group fetch succeeds, owned groups are read from the repo one
 * time. Picking a school updates that Group in place, and Save builds one patch entry per group,
 * sends them together and finishes the activity on success.
 */
package com.garvonix.features.home.linkclassestoschool;

import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.helper.OrganizationExtensionsKt;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.OrganizationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinkClassesToSchoolPresenter extends BasePresenter<LinkClassesToSchoolViewer> {

    /**
     * This stays null until the repo delivers groups. While null it keeps the progress bar up,
     * disables Save, and blocks both saving and school selection.
     */
    @Nullable private List<Group> groups;
    private LinkClassesToSchoolRepo repo;
    private List<Organization> userOrganizations;
    /**
     * The group whose school picker is open, cleared once a selection is applied to it.
     */
    private Group groupToEdit;
    private boolean isPatchRequestRunning = false;

    public LinkClassesToSchoolPresenter(LinkClassesToSchoolRepo repo) {
        super(LinkClassesToSchoolViewer.class);
        this.repo = repo;
        repo.getAllOrganizations(this::setUserOrganizations);
    }

    private void onGroupsFetched(int requestCode, List list, RmdBundle bundle) {
        // The fetched list is not used; the groups are taken from the repo instead, through a
        // one-time subscription.
        repo.getGroupsOwnedRunOneTimeOnly(this::setGroups);
    }

    private void onGroupsFetchFailed(RemindRequestException error) {
        viewer().onNetworkError(error);
    }

    private void setUserOrganizations(List organizations) {
        this.userOrganizations = organizations;
    }

    private void setGroups(List groups) {
        this.groups = groups;
        updateView();
    }

    private void onPatchSucceeded(int requestCode, List response, RmdBundle rmdBundle) {
        isPatchRequestRunning = false;
        updateProgressBarAndSaveButton();
        viewer().finishActivity();
    }

    private void onPatchFailed(RemindRequestException error) {
        isPatchRequestRunning = false;
        updateProgressBarAndSaveButton();
        viewer().onNetworkError(error);
    }

    private void updateProgressBarAndSaveButton() {
        // Progress shows while groups are loading or a patch is running, and Save is enabled in
        // exactly the opposite case, so the two always mirror each other.
        viewer().showProgressBar(groups == null || isPatchRequestRunning);
        viewer().enableSaveButton(groups != null && !isPatchRequestRunning);
    }

    @Override public void cleanup() {
        repo.cleanup();
    }

    @Override public void doUpdateView() {
        updateProgressBarAndSaveButton();
        if (groups != null) {
            viewer().refreshGroups(groups);
        }
    }

    @Override public void initialize() {
        // No success listener is given, so only a failure of the schools fetch is handled here, by
        // reporting it to the viewer.
        V2.getInstance().organizations().getUserSchools(null, new RemindRequest.OnResponseFailListener() {
            @Override public void onResponseFail(RemindRequestException error) {
                viewer().onNetworkError(error);
            }
        });

        V2.getInstance().classes().getGroups(this::onGroupsFetched, this::onGroupsFetchFailed);
        repo.startLoader();
    }

    public void onSaveClicked() {
        if (groups == null) {
            return;
        }

        Set<Group.GroupWithOrganization> patchGroups = new HashSet<>();
        for (Group group : groups) {
            Group.GroupWithOrganization patchGroup = new Group.GroupWithOrganization();
            patchGroup.setId(group.getId());

            if (group.getOrganization() != null) {
                patchGroup.setOrganizationId(group.getOrganization()
                        .getId());
            } else {
                // A group with no school is patched with the user's primary organization id, so
                // every entry in the request carries an organization id.
                patchGroup.setOrganizationId(UserWrapper.getInstance()
                        .getPrimaryOrganizationId());
            }

            patchGroups.add(patchGroup);
        }

        // Set before sending so progress shows and Save is disabled until either callback resets
        // it.
        isPatchRequestRunning = true;
        updateProgressBarAndSaveButton();
        V2.getInstance()
                .classes()
                .patchGroups(patchGroups, this::onPatchSucceeded, this::onPatchFailed);
    }

    public void onSchoolClicked(Group group) {
        // Taps that arrive before the organization list has been delivered are ignored.
        if (userOrganizations == null) {
            return;
        }

        groupToEdit = group;

        ArrayList<SingleSelectionItem<Organization>> items = new ArrayList<>();

        for (Organization organization : userOrganizations) {
            SingleSelectionItem<Organization> organizationItem = SingleSelectionItem.<Organization>builder().setTitle(organization.getName())
                    .setParcelableData(organization)
                    .build();
            items.add(organizationItem);
        }

        // The non-affiliated entry is always appended last, so the picker offers it even when the
        // user has no organizations.
        Organization nonAffiliatedOrganization = OrganizationUtils.createNonAffiliatedOrganization();
        SingleSelectionItem<Organization> notASchoolOrganizationItem = SingleSelectionItem.<Organization>builder().setTitle(nonAffiliatedOrganization.getName())
                .setParcelableData(nonAffiliatedOrganization)
                .build();
        items.add(notASchoolOrganizationItem);

        viewer().showSchoolsList(items);
    }

    public void onSchoolSelected(Organization organization) {
        if (groups == null || groupToEdit == null) {
            return;
        }

        for (Group group : groups) {
            // The stored group is matched with Group.equals, and the chosen organization is stored
            // as a summary. If nothing matches, groupToEdit stays set, and the view is refreshed
            // either way.
            if (group.equals(groupToEdit)) {
                group.setOrganization(OrganizationExtensionsKt.toOrganizationSummary(organization));
                groupToEdit = null;
                break;
            }
        }

        updateView();
    }
}
