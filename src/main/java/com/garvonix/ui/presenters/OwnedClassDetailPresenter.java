/*
 * Presenter for the settings screen of a class the user owns. Four loaders fill the group, its
 * owners, its potential owners and the user's organizations, and initialize() also asks the API
 * for the same data. Each result is stored, then the view is refreshed; nothing is rendered until
 * the group, owners and potential owners have all arrived. Edits from the view are held in the
 * staged fields, where null means "unchanged", and are only sent by patchClass(). The isClosing
 * flag links onBackPressed() to the dialog and patch callbacks so the screen closes only after the
 * user confirms.
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.ClassParticipantsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.OrganizationsLoader;
import com.garvonix.loaders.PotentialClassOwnersLoader;
import com.garvonix.model.AvatarInfo;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Feature;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.PotentialClassOwner;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.OwnedClassDetailViewer;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.Crash;
import com.garvonix.utils.GroupUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

public class OwnedClassDetailPresenter extends BasePresenter<OwnedClassDetailViewer> {
    /**
     * Starts true so the add-owners option is not blocked before the potential-owners list
     * arrives.
     */
    private boolean foundOwnersToAdd = true;
    /**
     * Maximum number of owners, read once from settings with a default of 20; isOwnersFull()
     * compares the owner count against it.
     */
    private final int numOwnersLimit;
    private final long groupId;
    private boolean isClosing;
    /**
     * Each staged field holds a pending edit and stays null when the value matches the group, so a
     * non-null staged field is exactly what the is...Dirty() helpers test.
     */
    private String stagedGroupName;
    private String stagedGroupCode;
    private Boolean stagedHasChild;
    private Boolean stagedSearchable;
    private Organization stagedOrganization;
    /**
     * Label shown when a class has no organization; getOrganizationName() returns it and
     * onAgeToggleChanged() compares against it.
     */
    private final String NON_AFFILIATED_GROUP = ResUtil.getString(R.string.non_affiliated_group);

    @Nullable
    private List<PotentialClassOwner> potentialClassOwners;
    @Nullable
    private List<ClassMembership> owners;
    @Nullable
    private Group currentGroup;
    @Nullable
    private ArrayList<SingleSelectionItem<Organization>> userOrganizations;
    @Nullable
    private ArrayList<SingleSelectionItem<Organization>> userOrganizationsWithNotAffiliated;

    /**
     * Together with a non-empty organization list, decides whether the under-13 section is shown.
     */
    private final boolean isOwnerATeacher;

    private final ClassParticipantsLoader ownersLoader;
    private final BaseLoader<Group> groupLoader;

    /**
     * Loads the people of the current class who could become its owners.
     */
    private final PotentialClassOwnersLoader potentialOwnersLoader;
    OrganizationsLoader organizationsLoader;

    public OwnedClassDetailPresenter(long groupId, boolean isOwnerATeacher) {
        super(OwnedClassDetailViewer.class);
        this.groupId = groupId;
        this.isOwnerATeacher = isOwnerATeacher;
        isClosing = false;

        // Read in the constructor, so a changed setting takes effect only for presenters created
        // afterwards.
        numOwnersLimit = SharedPrefUtils.SETTINGS_PREFS.getInt("groups_owners_limit", 20);
        potentialOwnersLoader =  new PotentialClassOwnersLoader(groupId) {
            @Override
            public void onDataLoaded(List<PotentialClassOwner> data) {
                potentialClassOwners = data;

                boolean canAddOwners = true;

                // For short lists, only allow adding owners if someone can actually become one
                if (potentialClassOwners.size() > 0 && potentialClassOwners.size() < 10) {
                    // Only lists of 1 to 9 people are scanned. Example: 3 people, none with
                    // canBecomeOwner(), gives false. An empty list, or one of 10 or more, leaves
                    // the value true without a scan.
                    canAddOwners = false;

                    for (PotentialClassOwner pco : potentialClassOwners) {
                        if (pco.canBecomeOwner()) {
                            canAddOwners = true;
                            break;
                        }
                    }
                }

                // Read by canAddOwners(), together with the owner limit.
                foundOwnersToAdd = canAddOwners;
                updateView();
            }
        };

        // The true argument appears to narrow the participant load to owners, since the result is
        // stored as owners.
        ownersLoader = Loaders.make().participantsForGroup(groupId, true, new CallBack<List<ClassMembership>>() {
            @Override
            public void onDataLoaded(List<ClassMembership> data) {
                owners = data;
                updateView();
            }
        });

        groupLoader = Loaders.make().groupById(groupId, new CallBack<Group>() {
            @Override
            public void onDataLoaded(@Nullable Group data) {
                // A null result is ignored, so a group that is already known is kept rather than
                // cleared.
                if (data != null) {
                    currentGroup = data;
                    updateView();
                }
            }
        });

        organizationsLoader = Loaders.make().organizations(new CallBack<List<Organization>>() {
            @Override
            public void onDataLoaded(List<Organization> data) {
                if (data != null) {
                    // Two lists are built from the same data: one with a non-affiliated choice
                    // (argument true) and one without. onSchoolEditClicked() picks between them.
                    userOrganizationsWithNotAffiliated = Organization.makeListFromOrganizations(data, true);
                    userOrganizations = Organization.makeListFromOrganizations(data, false);
                    updateView();
                }
            }
        });
    }

    @Override
    public void cleanup() {
        // Unregisters all four loaders started in initialize(), so their callbacks stop touching
        // this presenter.
        organizationsLoader.unregister();
        potentialOwnersLoader.unregister();
        groupLoader.unregister();
        ownersLoader.unregister();
    }

    @Override
    public void initialize() {
        // Passes no success listener; only failures are handled here, by forwarding them to the
        // viewer.
        API.v2().organizations().getUserSchools(null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().onResponseFail(error);
            }
        });
        // Loaders start before the network requests in loadFromNetwork(), so any stored data can
        // render first.
        potentialOwnersLoader.start();
        groupLoader.start();
        organizationsLoader.start();
        ownersLoader.start();
        loadFromNetwork();
    }

    @Override
    protected void doUpdateView() {
        //This stuff only happens if we actually have the group data to render
        if (currentGroup != null && potentialClassOwners != null && owners != null) {
            // Staged values win over the group's values, so user edits survive a refresh when a
            // loader reports new data.
            viewer().setClassName(stagedGroupName != null ? stagedGroupName : currentGroup.getClassName());
            viewer().setClassCode(stagedGroupCode != null ? stagedGroupCode : currentGroup.getName());
            viewer().setSchoolName(getOrganizationName());
            viewer().setClassOwners(owners, canAddOwners());
            if (currentGroup.getGroupAvatar() != null) {
                viewer().setAvatar(Uri.parse(currentGroup.getGroupAvatar().getFileUrl()));
            }

            boolean isSearchable;
            // A staged null means untouched, so the server value is shown.
            if (stagedSearchable != null) {
                isSearchable = stagedSearchable;
            } else {
                isSearchable = currentGroup.isSearchable();
            }
            viewer().setClassToggles(isSearchable, hasChildren());

            // Whether ownership can be given up comes from the group itself.
            viewer().showRelinquishOwnershipButton(currentGroup.getCanRelinquishOwnership());
            viewer().showSchoolContainer(Feature.ORG_CLASSES.isEnabled());

            // All three conditions are needed; a null or empty organization list hides the
            // section.
            boolean isUnder13Section = isOwnerATeacher && userOrganizations != null && userOrganizations.size() > 0;
            viewer().showUnder13Section(isUnder13Section);
            // Re-evaluated on every render because staged values or the group may have changed.
            updateSaveButton();
        }
    }

    private void updateSaveButton() {
        // Save needs at least one pending change, and any changed name or code must pass its
        // validator. Example: only the searchable toggle changed, so canSave is true without
        // checking the name.
        final boolean canSave = isAnythingStaged() &&
                (!isClassNameDirty() || GroupUtils.isGroupNameValid(stagedGroupName)) &&
                (!isClassCodeDirty() || GroupUtils.isGroupCodeValid(stagedGroupCode));
        viewer().setSaveButtonEnabled(canSave);
    }

    private String getOrganizationName() {
        // Priority: staged organization, then the group's organization, then the non-affiliated
        // label. currentGroup must be non-null; every caller checks it first.
        return stagedOrganization != null ? stagedOrganization.getName() : currentGroup.getOrganization() != null ? currentGroup.getOrganization().getName() : NON_AFFILIATED_GROUP;
    }

    //region Events from view
    public void onClassCodeChanged(String groupCode) {
        if (currentGroup != null) {
        	// The code is trimmed before comparing, so " ABC " against a stored "ABC" clears the
        	// staged code instead of staging it.
        	groupCode = groupCode.trim();
            stagedGroupCode = groupCode.equals(currentGroup.getName()) ? null : groupCode;
            updateSaveButton();
        }
    }

    public void onClassNameChanged(String groupName) {
        if (currentGroup != null) {
        	groupName = groupName.trim();
            // Same rule as for the class code: a trimmed name equal to the current one clears the
            // staging.
            stagedGroupName = groupName.equals(currentGroup.getClassName()) ? null : groupName;
            updateSaveButton();
        }
    }

    /**
     * Applies a newly selected avatar to the current group.
     */
    public void onAvatarChanged(AvatarInfo avatarInfo) {
        if (currentGroup != null){
            // Changes the loaded group directly rather than staging it, so the avatar is not part
            // of isAnythingStaged() or patchClass().
            currentGroup.setGroupAvatar(avatarInfo);
            updateView();
        }
    }

    /**
     * Adds the new owners to the current list and refreshes the class data from the server.
     */
    public void onOwnersAdded(ClassMembership[] newOwners) {
        // New owners are shown locally before the server refresh. The count rises, which can make
        // isOwnersFull() true and turn off adding.
        if (currentGroup != null && owners != null) {
            for (ClassMembership newOwner : newOwners){
                owners.add(newOwner);
            }
            viewer().setClassOwners(owners, canAddOwners());
        }

        //We can't know for sure right now what the latest list of potential class owners is.
        //We need to first add these new owners to our current set and then refresh from the server.
        loadFromNetwork();
    }

    public void onAgeToggleChanged(boolean checked) {
        if (currentGroup != null) {
            // The toggle has the opposite sense to hasChildren. Example: the group has children
            // and the box is checked, so hasChildren=false is staged. If the box is unchecked,
            // checked != hasChildren and staging is cleared.
            stagedHasChild = (checked != currentGroup.hasChildren()) ? null : !checked;

            //This will automatically assign a non-affiliated group to a school if that setting has been unchecked.
            if (!checked && getOrganizationName().equals(NON_AFFILIATED_GROUP) && userOrganizations != null &&  userOrganizations.size() > 0){
                // Picks the first organization in the list, updates only the school label, and
                // leaves the rest of the view as it is.
                stagedOrganization = userOrganizations.get(0).getParcelableData();
                viewer().setSchoolName(stagedOrganization.getName());
            }
            updateSaveButton();
        }
    }

    public void onSearchableToggleChanged(boolean checked) {
        if (currentGroup != null) {
            // Staged only when the choice differs from the server value; switching back clears it.
            stagedSearchable = checked == currentGroup.isSearchable() ? null : checked;
            updateSaveButton();
        }
    }

    public void onSaveClicked() {
        if (currentGroup != null) {
            // The offline check comes first, so no dialog or patch happens without a connection.
            if (!CommonUtils.isOnline()) {
                viewer().showOfflineDialog();
            } else if(isClassCodeDirty()){
                // Changing the class code needs confirmation; onClassChangeConfirmed() then runs
                // the patch.
                viewer().showClassCodeChangeDialog();
            } else {
                patchClass();
            }
        }
    }

    public void onAddOwnersClicked() {
        if (currentGroup != null && owners != null) {
            // Passes the current owner count along with the group id.
            viewer().goToAddOwners(currentGroup.getId(), owners.size());
        }
    }

    public void onAddOwnersHelpClicked(){
        // The tooltip shows the limit when the owner list is full or not loaded yet; otherwise the
        // no-owners text is shown.
        if (isOwnersFull()){
            viewer().showAddOwnersTooltip(numOwnersLimit);
        } else {
            viewer().showNoOwnersText();
        }
    }

    public void onSchoolEditClicked() {
        // Classes marked as having children get only the real organizations, without the
        // non-affiliated choice.
        if (hasChildren()) {
            if (userOrganizations != null) {
                viewer().showSchoolsList(userOrganizations);
            }
        } else {
            if (userOrganizationsWithNotAffiliated != null) {
                viewer().showSchoolsList(userOrganizationsWithNotAffiliated);
            }
        }
    }

    public void onSchoolEditSelected(Organization organization) {
        if (currentGroup != null) {
            // Any selection counts as dirty, even the group's current organization, because it is
            // not compared.
            stagedOrganization = organization;
            updateView();
        }
    }

    public void onGiveUpOwnershipClicked() {
        viewer().showGiveUpOwnershipDialog();
    }

    public void onChangeAvatarClicked() {
        if (currentGroup != null) {
            AvatarInfo currentAvatar = currentGroup.getGroupAvatar();
            if (currentAvatar != null) {
                viewer().goToAvatarChooser(currentGroup.getId(), currentAvatar.getId());
            } else {
                // 0L is passed when the group has no avatar.
                viewer().goToAvatarChooser(currentGroup.getId(), 0L);
            }
        }
    }

    public void onGiveUpOwnershipConfirmed() {
        if (currentGroup != null) {
            viewer().showProgressBar(true);

            API.v2().classes().relinquishOwnership(currentGroup.getId(), new RemindRequest.OnResponseSuccessListener<Group>() {
                @Override
                public void onResponseSuccess(int statusCode, Group response, Bundle additionalData) {
                    viewer().showProgressBar(false);
                    // Leaves only if the returned group is the same one and its type is no longer
                    // "owned"; otherwise only the progress bar is hidden.
                    if (response.getId().equals(currentGroup.getId()) && !response.getType().equals("owned")) {
                        viewer().goToLandingAndClose();
                    }
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showProgressBar(false);
                    viewer().onResponseFail(error);
                }
            });
        }
    }

    public void onClassChangeConfirmed() {
        if (currentGroup != null) {
            patchClass();
        }
    }

    public void onClassChangedCancelled() {
        // Closes only when the dialog came from a back press; a cancel after Save leaves the
        // screen open.
        if (isClosing) {
            viewer().close();
            isClosing = false;
        }
    }

    public void onBackPressed() {
        if (isAnythingStaged()) {
            // Set before the dialog so a later successful patch, or a cancel, knows to close the
            // screen.
            isClosing = true;
            if(isClassCodeDirty()){
                viewer().showClassCodeChangeDialog();
            } else {
                viewer().showDiscardChangeDialog();
            }
        } else {
            viewer().close();
        }
    }

    //endregion

    //region State query methods
    public boolean isAnythingStaged() {
        // False until the group is loaded, so back presses before that close at once.
        return currentGroup != null && (isClassCodeDirty() || isClassNameDirty() || isAgeToggleDirty() || isSearchToggleDirty() || isOrganizationDirty());
    }

    //endregion

    //region State helper methods
    private boolean hasChildren() {
        // Relies on currentGroup being non-null when nothing is staged; callers render or act only
        // after the group has loaded.
        return stagedHasChild != null ? stagedHasChild : currentGroup.hasChildren();
    }

    private boolean isAgeToggleDirty() {
        return stagedHasChild != null;
    }

    private boolean isSearchToggleDirty() {
        return stagedSearchable != null;
    }

    private boolean isClassNameDirty() {
        return stagedGroupName != null;
    }

    private boolean isClassCodeDirty() {
        return stagedGroupCode != null;
    }

    private boolean isOrganizationDirty() {
        return stagedOrganization != null;
    }
    //endregion

    //region Network helper methods
    /**
     * Requests the group, its owners and its potential owners from the API.
     */
    private void loadFromNetwork() {
        // Each request passes no success listener, so this method handles only failures from the
        // first two calls.
        API.v2().classes().getGroup(groupId, null, new RemindRequest.OnResponseFailListener()
        {
            @Override
            public void onResponseFail(RemindRequestException error)
            {
                viewer().onResponseFail(error);
            }
        });
        API.v2().classes().getGroupOwners(groupId, null, new RemindRequest.OnResponseFailListener()
        {
            @Override
            public void onResponseFail(RemindRequestException error)
            {
                viewer().onResponseFail(error);
            }
        });
        // The potential-owners request passes no listeners at all, so its failures are not
        // reported to the viewer.
        API.v2().classes().getPotentialClassOwners(groupId, null, null, null);
    }

    /**
     * Patches the group to reflect the staged changes.
     */
    private void patchClass() {
        // The assert only fires when assertions are enabled; callers check currentGroup before
        // calling.
        assert currentGroup != null;
        Group stagedGroup;

        //Moving a class to a new school has a wrapped request.
        if (isOrganizationDirty()) {
            // The organization change needs the wrapping Group subclass; it is still passed to
            // patchGroup as a Group.
            Group.GroupWithOrganization groupWithOrg = new Group.GroupWithOrganization();
            groupWithOrg.setOrganizationId(stagedOrganization.getId());
            stagedGroup = groupWithOrg;
        } else {
            stagedGroup = new Group();
        }

        // Only dirty fields are set on the request, so untouched fields are left out of the
        // request group.
        if (isSearchToggleDirty()) {
            stagedGroup.setSearchable(stagedSearchable);
        }
        if (isAgeToggleDirty()) {
            stagedGroup.setHasChildren(stagedHasChild);
        }
        if (isClassNameDirty()) {
            stagedGroup.setClassName(stagedGroupName);
        }
        if (isClassCodeDirty()) {
            stagedGroup.setName(stagedGroupCode);
        }

        viewer().showProgressBar(true);
        API.v2().classes().patchGroup(currentGroup.getId(), stagedGroup, new RemindRequest.OnResponseSuccessListener<Group>() {
            @Override
            public void onResponseSuccess(int statusCode, Group response, Bundle additionalData) {
                // Staging is cleared and the group replaced only on success; on failure the edits
                // stay staged so the user can retry.
                stagedGroupCode = null;
                stagedGroupName = null;
                stagedHasChild = null;
                stagedSearchable = null;
                stagedOrganization = null;
                currentGroup = response;
                viewer().showProgressBar(false);
                updateView();

                //Patching the class succeeded. If we're trying to close this right now, do so after the patch is complete
                if (isClosing) {
                    // Cleared before close() so a later callback will not close the screen again.
                    isClosing = false;
                    viewer().close();
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().showProgressBar(false);
                viewer().onResponseFail(error);
            }
        });
    }

    private boolean canAddOwners() {
        // Both the limit and the potential-owners scan must allow it.
        return !isOwnersFull() && foundOwnersToAdd;
    }

    public boolean isOwnersFull() {
        // A null owner list counts as full. Example: with the limit at 20, the 20th owner makes
        // this true.
        return owners == null || owners.size() >= numOwnersLimit;
    }

    //endregion

    public void onStartChatWithOwner(ClassMembership owner) {
        // The chat intent arrives through a callback, and the viewer opens it when it is ready.
        ChatUtils.getChatIntent(owner.getRelatedUser(), groupId, new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatIntentReady(@NonNull Intent intent) {
                viewer().openChat(intent);
            }
        });
    }

    public void onRemoveFromListClicked() {
        if (currentGroup != null) {
            viewer().showRemoveFromListDialog(currentGroup.getClassName());
        }
    }

    //Confirm modal has been accepted. Remove from list.
    public void onRemoveFromClassListConfirmed() {
        if (currentGroup != null) {
            viewer().showProgressBar(true);

            // A successful archive leaves the screen for the landing page.
            API.v2().classes().archiveGroup(currentGroup.getId(), new RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int statusCode, Void response, Bundle additionalData) {
                    viewer().showProgressBar(false);
                    viewer().goToLandingAndClose();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    // A 403 status is passed to Crash.assertNotEquals before the usual failure
                    // handling.
                    Crash.assertNotEquals(403, error.getStatusCode(), "Debugging crash to see if we're not removing groups from the class list regularly. https://tracker.example/tasks/1");
                    viewer().showProgressBar(false);
                    viewer().onResponseFail(error);
                }
            });
        }
    }

}
