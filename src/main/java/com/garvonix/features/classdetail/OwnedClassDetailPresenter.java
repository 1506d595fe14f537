/*
 * Drives the owned class detail screen: it loads the class, its owners, the potential owners and
 * the user's organizations, renders them through OwnedClassDetailViewer, and sends edits back to
 * the server. Repo callbacks registered in the constructor fill presenter state. Each one calls
 * updateView, and doUpdateView draws nothing until the group, the owners and the potential owners
 * have all arrived. Edits are staged in nullable fields, where null means the value matches the
 * server. patchClass sends only the staged values and clears them on success. isClosing links the
 * back button to the save and discard dialogs, so the screen closes only after a successful save
 * or a cancel.
 */
package com.garvonix.features.classdetail;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.models.AvatarInfo;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.ChatRepo;
import com.garvonix.repos.ClassMembershipRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.Feature;
import com.garvonix.users.FeatureUtils;
import com.garvonix.utils.GroupUtils;
import com.garvonix.utils.OrganizationUtils;

import java.util.ArrayList;
import java.util.List;

public class OwnedClassDetailPresenter extends BasePresenter<OwnedClassDetailViewer> {
    private final Group group;
    private final boolean isOwnerATeacher;
    private final ChatRepo chatRepo;
    private final ClassMembershipRepo classMembershipRepo;
    /**
     * Read once per presenter. getOrganizationName returns it when no school applies, and
     * onAgeToggleChanged compares against it to detect an unaffiliated class.
     */
    private final String NON_AFFILIATED_GROUP = ResourcesWrapper.get().getString(R.string.non_affiliated_group);
    /**
     * Taken from shared preferences under "groups_owners_limit", with 20 as the fallback when the
     * key is absent.
     */
    private final int numOwnersLimit;
    @Nullable
    private ArrayList<SingleSelectionItem<Organization>> userOrganizations;
    /**
     * Built from the same organization result as userOrganizations, but with the flag set to true.
     * onSchoolEditClicked offers this list only while the class has no children.
     */
    @Nullable
    private ArrayList<SingleSelectionItem<Organization>> userOrganizationsWithNotAffiliated;
    /**
     * Each staged field is null while the screen matches the server, and non-null once the user
     * has chosen a different value; the is...Dirty checks test exactly this.
     */
    private Organization stagedOrganization;
    private String stagedGroupName, stagedGroupCode;
    private Boolean stagedHasChild, stagedSearchable;
    /**
     * Set by onBackPressed when changes are pending. The screen then closes after a successful
     * patch or when the class code dialog is cancelled.
     */
    private boolean isClosing;
    @Nullable
    private Group currentGroup;
    @Nullable
    private List<ClassMembership> owners;
    @Nullable
    private List<PotentialClassOwner> potentialClassOwners;
    /**
     * Starts true, so owner adding is not blocked before the potential owner list arrives.
     */
    private boolean foundOwnersToAdd = true;

    public OwnedClassDetailPresenter(Group group, boolean isOwnerATeacher, ChatRepo chatRepo, ClassMembershipRepo classMembershipRepo) {
        super(OwnedClassDetailViewer.class);

        this.group = group;
        this.isOwnerATeacher = isOwnerATeacher;
        this.chatRepo = chatRepo;
        this.classMembershipRepo = classMembershipRepo;
        this.isClosing = false;
        numOwnersLimit = SharedPrefsWrapper.get().getInt(
            "groups_owners_limit",
            20
        );

        classMembershipRepo.getPotentialClassOwners(group.getId(), result -> {
            potentialClassOwners = result;
            // With a small non-empty list, only offer adding owners if someone is eligible
            foundOwnersToAdd = potentialClassOwners.size() <= 0 || potentialClassOwners.size() >= 10;
            if (!foundOwnersToAdd) {
                for (PotentialClassOwner potentialClassOwner : potentialClassOwners) {
                    if (potentialClassOwner.canBecomeOwner()) {
                        foundOwnersToAdd = true;
                        break;
                    }
                }
            }
            updateView();
        });

        classMembershipRepo.getParticipantsForGroup(group.getId(), true, result -> {
            owners = result;
            updateView();
        });

        classMembershipRepo.getGroupById(group.getId(), result -> {
            // A null group is ignored, so currentGroup keeps its earlier value and the view stays
            // blank if nothing has loaded yet.
            if (result == null) {
                return;
            }

            setCurrentGroup(result);
            updateView();
        });

        classMembershipRepo.getAllOrganizations(result -> {
            if (result == null) {
                return;
            }

            userOrganizationsWithNotAffiliated = OrganizationUtils.makeListFromOrganizations(result, true);
            userOrganizations = OrganizationUtils.makeListFromOrganizations(result, false);
            updateView();
        });
    }

    /**
     * The banner update is skipped when no viewer is attached; it is shown again on the next group
     * update that finds a viewer.
     */
    private void setCurrentGroup(@Nullable Group currentGroup) {
        this.currentGroup = currentGroup;

        if (this.currentGroup != null && viewer() != null) {
            viewer().showClassLimitBanner(this.currentGroup.getHasLimitedSendFunctionality());
        }
    }

    @Override
    public void cleanup() {
        classMembershipRepo.cleanup();
    }

    @Override
    public void initialize() {
        // The success listener is null, so this call only reports failures to the viewer.
        V2.getInstance().organizations().getUserSchools(null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(final RemindRequestException requestException) {
                viewer().onResponseFail(requestException);
            }
        });

        classMembershipRepo.initialize();
        loadFromNetwork();
    }

    @Override
    protected void doUpdateView() {
        // Waits for all three loads. A null userOrganizations does not block rendering; it only
        // hides the under-13 section.
        if (currentGroup == null || potentialClassOwners == null || owners == null) {
            return;
        }

        // Staged values take priority, so a redraw triggered by a repo update does not overwrite
        // text the user has typed.
        viewer().setClassName(stagedGroupName != null ? stagedGroupName : currentGroup.getClassName());
        viewer().setClassCode(stagedGroupCode != null ? stagedGroupCode : currentGroup.getName());
        viewer().setSchoolName(getOrganizationName());
        viewer().setClassOwners(owners, canAddOwners());

        AvatarInfo groupAvatar = currentGroup.getGroupAvatar();
        if (groupAvatar != null) {
            viewer().setAvatar(Uri.parse(groupAvatar.getFileUrl()));
        }

        boolean isSearchable = stagedSearchable != null ? stagedSearchable : currentGroup.isSearchable();
        viewer().setClassToggles(isSearchable, hasChildren());
        viewer().showRelinquishOwnershipButton(currentGroup.getCanRelinquishOwnership());
        viewer().showSchoolContainer(FeatureUtils.isEnabled(Feature.OrgClasses.INSTANCE));
        viewer().showUnder13Section(
            isOwnerATeacher && userOrganizations != null && userOrganizations.size() > 0
        );

        updateSaveButton();
    }

    private void updateSaveButton() {
        // Example: only a new name is staged, so the button follows
        // isGroupNameValid(stagedGroupName). The code check is skipped because the code is not
        // dirty.
        boolean saveButtonEnabled = isAnythingStaged()
            && (
            !isClassNameDirty()
                || GroupUtils.isGroupNameValid(stagedGroupName)
        ) && (
            !isClassCodeDirty()
                || GroupUtils.isGroupCodeValid(stagedGroupCode)
        );
        viewer().setSaveButtonEnabled(saveButtonEnabled);
    }

    private String getOrganizationName() {
        // The order is staged school, then the server's organization, then the unaffiliated label.
        if (stagedOrganization != null) {
            // If a selection has been made, show that immediately before server responds with confirmation.
            return stagedOrganization.getName();
        }
        // Called only after currentGroup is known: doUpdateView checks it first, and
        // onAgeToggleChanged returns early without it.
        if (currentGroup.getOrganization() != null) {
            return currentGroup.getOrganization().getName();
        }
        return NON_AFFILIATED_GROUP;
    }

    public void onClassCodeChanged(String text) {
        if (currentGroup == null) {
            return;
        }

        // Trimming before the comparison means "Math " against "Math" counts as unchanged and
        // clears the staged code.
        text = text.trim();
        stagedGroupCode = text.equals(currentGroup.getName()) ? null : text;
        updateSaveButton();
    }

    public void onClassNameChanged(String text) {
        if (currentGroup == null) {
            return;
        }

        text = text.trim();
        stagedGroupName = text.equals(currentGroup.getClassName()) ? null : text;
        updateSaveButton();
    }

    public void onAvatarChanged(AvatarInfo avatar) {
        if (currentGroup != null) {
            currentGroup.setGroupAvatar(avatar);
            updateView();
        }
    }

    /**
     * The new owners are appended to the local list so they show at once, then loadFromNetwork
     * refreshes from the server. When the owners list has not loaded yet, only the refresh
     * happens.
     */
    public void onOwnersAdded(ClassMembership[] newOwners) {
        if (currentGroup != null && owners != null) {
            for (ClassMembership classMembership : newOwners) {
                owners.add(classMembership);
            }
            viewer().setClassOwners(owners, canAddOwners());
        }
        loadFromNetwork();
    }

    public void onAgeToggleChanged(boolean value) {
        if (currentGroup == null) {
            return;
        }

        // The toggle is stored inverted. Example: the server has hasChildren true and the user
        // sets value true, so value equals hasChildren and stagedHasChild becomes false (a
        // change). Setting value false then gives null again (no change).
        stagedHasChild = value != currentGroup.hasChildren() ? null : !value;

        // Turning the toggle off on a class with no school picks the first organization in
        // userOrganizations and shows it right away. onSchoolEditClicked likewise limits a class
        // with children to that list.
        if (!value && getOrganizationName().equals(NON_AFFILIATED_GROUP)
            && userOrganizations != null && userOrganizations.size() > 0) {
            stagedOrganization = userOrganizations.get(0).getParcelableData();
            viewer().setSchoolName(stagedOrganization.getName());
        }

        updateSaveButton();
    }

    public void onSearchableToggleChanged(boolean value) {
        if (currentGroup == null) {
            return;
        }

        stagedSearchable = value == currentGroup.isSearchable() ? null : value;
        updateSaveButton();
    }

    public void onSaveClicked() {
        if (currentGroup == null) {
            return;
        }

        // The offline check runs before any dialog, so nothing is staged or sent while there is no
        // connection.
        if (!DeviceUtils.get().isOnline()) {
            viewer().showOfflineDialog();
            return;
        }

        // A class code change always goes through a confirmation dialog, and
        // onClassChangeConfirmed then performs the patch.
        if (isClassCodeDirty()) {
            viewer().showClassCodeChangeDialog();
        } else {
            patchClass();
        }
    }

    public void onAddOwnersClicked() {
        if (currentGroup != null && owners != null) {
            viewer().goToAddOwners(currentGroup.getId(), owners.size());
        }
    }

    public void onAddOwnersHelpClicked() {
        // When the limit is reached the tooltip quotes numOwnersLimit. Otherwise the help text for
        // having no addable owners is shown.
        if (isOwnersFull()) {
            viewer().showAddOwnersTooltip(numOwnersLimit);
        } else {
            viewer().showNoOwnersText();
        }
    }

    public void onSchoolEditClicked() {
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
        if (currentGroup == null) {
            return;
        }
        this.stagedOrganization = organization;
        updateView();
    }

    public void onGiveUpOwnershipClicked() {
        viewer().showGiveUpOwnershipDialog();
    }

    public void onChangeAvatarClicked() {
        if (currentGroup == null) {
            return;
        }

        AvatarInfo groupAvatar = currentGroup.getGroupAvatar();
        if (groupAvatar != null) {
            viewer().goToAvatarChooser(currentGroup.getId(), groupAvatar.getId());
        } else {
            // 0L is passed when the class has no avatar yet.
            viewer().goToAvatarChooser(currentGroup.getId(), 0L);
        }
    }

    public void onGiveUpOwnershipConfirmed() {
        if (currentGroup == null) {
            return;
        }

        viewer().showProgressBar(true);
        V2.getInstance().classes().relinquishOwnership(
            currentGroup.getId(),
            new RemindRequest.OnResponseSuccessListener<Group>() {
                @Override
                public void onResponseSuccess(int responseCode, Group response, RmdBundle headers) {
                    viewer().showProgressBar(false);
                    // Navigation happens only if the returned group is this class and its type is
                    // no longer "owned". Otherwise only the progress bar is hidden.
                    if (response.getId() == currentGroup.getId() && !response.getType().equals("owned")) {
                        viewer().goToLandingAndClose();
                    }
                }
            },
            new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException requestException) {
                    viewer().showProgressBar(false);
                    viewer().onResponseFail(requestException);
                }
            }
        );
    }

    public void onClassChangeConfirmed() {
        if (currentGroup != null) {
            patchClass();
        }
    }

    public void onClassChangedCancelled() {
        if (isClosing) {
            // If we're closing but we're also waiting on a confirmation to leave the screen, we should only close if the user hits NO
            viewer().close();
            isClosing = false;
        }
    }

    public void onBackPressed() {
        // isClosing is set before the dialog, so a later patch success (after confirmation) or a
        // cancel completes the close.
        if (isAnythingStaged()) {
            isClosing = true;
            if (isClassCodeDirty()) {
                viewer().showClassCodeChangeDialog();
            } else {
                viewer().showDiscardChangeDialog();
            }
        } else {
            viewer().close();
        }
    }

    public boolean isAnythingStaged() {
        return currentGroup != null && (isClassCodeDirty() || isClassNameDirty() || isAgeToggleDirty() || isSearchToggleDirty() || isOrganizationDirty());
    }

    private boolean hasChildren() {
        // Used by doUpdateView and onSchoolEditClicked, both of which run only once currentGroup
        // is set.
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


    /**
     * Each success listener is null, so nothing is read from the responses here; only failures
     * reach the viewer.
     */
    private void loadFromNetwork() {
        V2.getInstance().classes().getGroup(group.getId(),
            null, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(final RemindRequestException requestException) {
                    viewer().onResponseFail(requestException);
                }
            }
        );

        classMembershipRepo.getGroupOwners(
            group.getUuid(),
            null,
            new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException requestException) {
                    viewer().onResponseFail(requestException);
                }
            }
        );

        V2.getInstance().classes().getPotentialClassOwners(group.getId(),
            null, null, null);
    }


    private void patchClass() {
        // The patch body carries only the dirty fields. The GroupWithOrganization subtype is
        // needed only when an organization id has to be sent.
        Group group = isOrganizationDirty() ? new Group.GroupWithOrganization() : new Group();

        if (isOrganizationDirty()) {
            ((Group.GroupWithOrganization) group).setOrganizationId(stagedOrganization.getId());
        }

        if (isSearchToggleDirty()) {
            group.setSearchable(stagedSearchable);
        }

        if (isAgeToggleDirty()) {
            group.setHasChildren(stagedHasChild);
        }

        if (isClassNameDirty()) {
            group.setClassName(stagedGroupName);
        }

        if (isClassCodeDirty()) {
            group.setName(stagedGroupCode);
        }

        viewer().showProgressBar(true);

        V2.getInstance().classes().patchGroup(currentGroup.getId(), group, new RemindRequest.OnResponseSuccessListener<Group>() {
            @Override
            public void onResponseSuccess(int responseCode, Group response, RmdBundle headers) {
                // Staging is cleared before setCurrentGroup and updateView, so the redraw shows
                // the server's values and the save button turns off.
                stagedGroupCode = null;
                stagedGroupName = null;
                stagedHasChild = null;
                stagedSearchable = null;
                stagedOrganization = null;
                setCurrentGroup(response);
                viewer().showProgressBar(false);
                updateView();

                // A failed patch leaves isClosing and every staged value unchanged, so the user
                // can retry or back out again.
                if (isClosing) {
                    isClosing = false;
                    viewer().close();
                }
            }
        },
            new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException requestException) {
                    viewer().showProgressBar(false);
                    viewer().onResponseFail(requestException);
                }
            }
        );
    }

    private boolean canAddOwners() {
        return !isOwnersFull() && foundOwnersToAdd;
    }

    public boolean isOwnersFull() {
        // A null owners list counts as full, which keeps owner adding off until the list loads.
        // Example: with the default limit of 20, 20 owners counts as full.
        return owners == null || owners.size() >= numOwnersLimit;
    }

    public void onStartChatWithOwner(ClassMembership classMembership) {
        // Uses the group id passed to the constructor, not currentGroup, so this works before the
        // group has reloaded.
        viewer().openChatWithGroupOwner(classMembership.getRelatedUser(), group.getId());
    }

    public void onRemoveFromListClicked() {
        if (currentGroup != null) {
            viewer().showRemoveFromListDialog(currentGroup.getClassName());
        }
    }

    public void onRemoveFromClassListConfirmed() {
        if (currentGroup == null) {
            return;
        }

        viewer().showProgressBar(true);
        V2.getInstance().classes().archiveGroup(currentGroup.getId(),
            new RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int responseCode, Void response, RmdBundle headers) {
                    viewer().showProgressBar(false);
                    viewer().goToLandingAndClose();
                }
            },
            new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException requestException) {
                    // Checks that the status code is not 403 before the spinner is hidden and the
                    // failure is passed on.
                    Crash.assertNotEquals(403, requestException.getStatusCode(), "Debugging crash to see if we're not removing groups from the class list regularly. https://tracker.example/task/1");
                    viewer().showProgressBar(false);
                    viewer().onResponseFail(requestException);
                }
            }
        );
    }
}
