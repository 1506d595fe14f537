/*
 * Drives the account screen: the constructor asks the repository for the current user,
 * organizations, groups and family, and each callback stores its result in a field and calls
 * updateView, so the screen is redrawn whenever any piece arrives. doUpdateView reads all of those
 * fields and pushes them to the AccountViewer, using placeholders for data that has not arrived
 * yet. Office hours are delegated to an OfficeHoursComponentModule whose listener forwards each
 * request to the viewer. initialize registers the module and subscribes to the event bus, and
 * cleanup undoes both. User actions become viewer navigation calls, while family removals change
 * local state before the repository is asked to apply them.
 */
package com.garvonix.features.settings.account;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.core.RmdLog;
import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.events.AccountProfileSaved;
import com.garvonix.features.settings.OfficeHoursComponentModule;
import com.garvonix.models.Family;
import com.garvonix.models.Group;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.User;
import com.garvonix.models.UserRole;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.Feature;
import com.garvonix.users.FeatureUtils;
import com.garvonix.utils.ModelUtils;
import com.garvonix.utils.OrganizationUtils;
import com.garvonix.utils.Permission;
import com.garvonix.utils.PermissionUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AccountPresenter extends BasePresenter<AccountViewer> {

    /**
     * Caps the organization preview at three entries, which matches the three subtext slots that
     * updateSubtext fills.
     */
    private static final int ORG_PREVIEW_SIZE = 3;

    @NonNull
    private AccountRepository accountRepository;

    /**
     * Stays null until the getCurrentUser callback delivers a non-null user, so every reader
     * checks it first.
     */
    private User currentUser;
    /**
     * Affiliation lines for the header; null until the organizations callback runs, and read as an
     * empty array by updateSubtext.
     */
    @Nullable
    private String[] subtext;
    /**
     * Null means not loaded yet; doUpdateView passes that fact to the viewer as the loaded flag,
     * and joinedGroups follows the same rule.
     */
    @Nullable
    private List<AccountGroupDataWrapper> ownedGroups;
    @Nullable
    private List<AccountGroupDataWrapper> joinedGroups;
    /**
     * Null hides the family sections and makes the remove actions do nothing; the confirmed
     * removals edit this object in place.
     */
    @Nullable
    private Family myFamily;
    /**
     * When set, this replaces the user's display name in the header until onAccountProfileSaved
     * clears it.
     */
    @Nullable
    private String prefillDisplayName;

    OfficeHoursComponentModule officeHoursComponentModule;
    /**
     * Forwards each office-hours callback unchanged to the current viewer.
     */
    private final OfficeHoursComponentModule.Listener listener = new OfficeHoursComponentModule.Listener() {
        @Override
        public void displayOfficeHours(Set<Integer> schoolDays, String startTime, String endTime, boolean active) {
            viewer().showOfficeHours(schoolDays, startTime, endTime, active);
        }

        @Override
        public void showOfficeHoursSection(boolean show) {
            viewer().showOfficeHoursSection(show);
        }

        @Override
        public void showEnableTwoWayFlowPrompt(Integer dayClicked) {
            viewer().showEnableTwoWayFlowPrompt(dayClicked);
        }

        @Override
        public void promptForBulkUpdate() {
            viewer().promptForBulkUpdate();
        }

        @Override
        public void showError(String friendlyMessage) {
            viewer().showError(friendlyMessage);
        }

        @Override
        public void showStartTimeDialog(long startTimeInSeconds, long endTimeInSeconds) {
            viewer().showStartTimeDialog(startTimeInSeconds, endTimeInSeconds);
        }

        @Override
        public void showEndTimeDialog(long startTimeInSeconds, long endTimeInSeconds) {
            viewer().showEndTimeDialog(startTimeInSeconds, endTimeInSeconds);
        }
    };

    public AccountPresenter(AccountRepository accountRepository) {
        super(AccountViewer.class);

        this.accountRepository = accountRepository;

        // The repository is passed for both of the module's dependencies.
        officeHoursComponentModule = new OfficeHoursComponentModule(listener,
                this.accountRepository, this.accountRepository);

        accountRepository.getCurrentUser(currentUser -> {
            // A null user is ignored so that an already loaded user is not overwritten.
            if (currentUser == null) return;
            this.currentUser = currentUser;
            updateView();
        });

        accountRepository.getAllOrganizations(orgs -> {
            if (orgs != null && !orgs.isEmpty()) {
                subtext = OrganizationUtils.getAffiliationPreviewStringFor(orgs, ORG_PREVIEW_SIZE);
            } else {
                // With no organizations the subtext falls back to the role name; currentUser may
                // still be null at this point, and getUserRoleSubtext handles that case.
                subtext = getUserRoleSubtext();
            }

            updateView();
        });

        accountRepository.getAllGroups(groups -> {
            // On null the group fields stay null, so the viewer keeps treating the lists as not
            // loaded.
            if (groups == null) return;

            List<AccountGroupDataWrapper> owned = new ArrayList<>();
            List<AccountGroupDataWrapper> joined = new ArrayList<>();

            for (Group group : groups) {
                if (group.isOwned()) {
                    owned.add(AccountGroupDataWrapper.makeGroupItem(group, groupClickListener));
                } else {
                    joined.add(AccountGroupDataWrapper.makeGroupItem(group, groupClickListener));
                }
            }

            // add additional cells to support creating or joining a class
            if (PermissionUtils.isGranted(Permission.CREATE_GROUP)) {
                owned.add(AccountGroupDataWrapper.makeAddItem(R.string.create_a_class, joinOrAddListener));
            }

            joined.add(AccountGroupDataWrapper.makeJoinItem(R.string.join_a_class, joinOrAddListener));

            // Both lists are assigned together so doUpdateView never sees one new list next to an
            // old one.
            ownedGroups = owned;
            joinedGroups = joined;

            updateView();
        });

        accountRepository.getMyFamily(family -> {
            // Stored even when null, so a later null result hides the family sections again.
            myFamily = family;
            updateView();
        });
    }

    /**
     * Returns a single entry holding the role's friendly name, taking the role from currentUser
     * when it is loaded and otherwise from UserWrapper.
     */
    @NonNull
    private String[] getUserRoleSubtext() {
        UserRole role;
        if (currentUser != null) {
            role = currentUser.getRole();
        } else {
            role = UserWrapper.getInstance().getUserRole();
        }
        // The user may not belong to any orgs
        Crash.assertNotNull(role, "Looking at a user with a null user role and no orgs?");
        return new String[]{ModelUtils.getUserRoleFriendlyName(role)};
    }

    /**
     * Passed into every group cell built in the groups callback; a tap opens that class's detail
     * screen.
     */
    final OnItemClickListener<Group> groupClickListener = new OnItemClickListener<Group>() {
        @Override
        public void onItemClick(Group item) {
            onGroupClicked(item);
        }
    };

    void onGroupClicked(Group group) {
        viewer().goToClassDetail(group);
    }

    /**
     * Routes the integer carried by the extra cells: 0 opens join class, 1 opens create class, and
     * any other value is reported through Crash.assertError.
     */
    final OnItemClickListener<Integer> joinOrAddListener = new OnItemClickListener<Integer>() {
        @Override
        public void onItemClick(@NonNull Integer item) {
            switch (item) {
                case 0:
                    onJoinClassClicked();
                    break;
                case 1:
                    onCreateClassClicked();
                    break;
                default:
                    Crash.assertError("Unexpected item click for joinOrAddListener: %s", item);
                    break;
            }
        }
    };

    @Override
    public void initialize() {
        // The module is registered and initialized before the repository starts, so its listener
        // is in place when data arrives.
        addModule(officeHoursComponentModule);
        officeHoursComponentModule.initialize();

        accountRepository.initialize();
        syncNetwork();
        EventBusWrapper.get().register(this);

        // The edit permission is only fetched when UserWrapper has no cached value.
        if (!UserWrapper.getInstance().hasCanEditPhoneCallPreference()) {
            accountRepository.getPhoneCallPreferencePermission(data -> {
                // Any missing link in the response chain throws NullPointerException, which is
                // logged; in that case nothing is stored.
                try {
                    boolean canEdit =
                            data.me().permissions().can_edit_phone_call_preferences();
                    UserWrapper.getInstance().setCanEditPhoneCallPreferences(canEdit);
                } catch (NullPointerException e) {
                    RmdLog.logException(e);
                }
            });
        }
    }

    @Override
    public void cleanup() {
        officeHoursComponentModule.cleanup();
        accountRepository.cleanup();
        EventBusWrapper.get().unregister(this);
    }

    /**
     * Rebuilds the entire screen from the cached fields, so it is safe to call after any single
     * field changes.
     */
    @Override
    protected void doUpdateView() {
        updateSubtext(subtext);
        String userName = currentUser != null ? currentUser.getDisplayName() : "";
        // A pending prefill wins: with the display name "Ann" and a prefill of "Anna", the header
        // shows "Anna".
        userName = prefillDisplayName != null ? prefillDisplayName : userName;
        viewer().setName(userName);
        // The avatar is only set once the user is known, because it needs the initials.
        if (currentUser != null) {
            viewer().setAvatar(
                    currentUser.getInitials(),
                    UserWrapper.getInstance().getProfilePictureUrl()
            );
        }
        viewer().setOwnedGroups(ownedGroups, ownedGroups != null);
        viewer().setJoinedGroups(joinedGroups, joinedGroups != null);
        // Family lists are only shown when the family is loaded and ShowSelfFamily is enabled;
        // otherwise empty lists with adding disabled clear both sections.
        if (myFamily != null && FeatureUtils.isEnabled(Feature.ShowSelfFamily.INSTANCE)) {
            viewer().showChildren(myFamily.getChildren(), myFamily.getPendingChildren(),
                    PermissionUtils.isGranted(Permission.ADD_CHILD));
            viewer().showParents(myFamily.getParents(), myFamily.getPendingParents(),
                    PermissionUtils.isGranted(Permission.ADD_PARENT));
        } else {
            viewer().showChildren(Collections.emptyList(), Collections.emptyList(), false);
            viewer().showParents(Collections.emptyList(), Collections.emptyList(), false);
        }
        updateUserGrade();
    }

    /**
     * Grades apply only to students with the UserGrades feature; an empty grade name shows a
     * prompt to set one instead.
     */
    private void updateUserGrade() {
        if (FeatureUtils.isEnabled(Feature.UserGrades.INSTANCE) && UserWrapper.getInstance()
                .isStudent()) {
            String gradeLevelLabel = UserWrapper.getInstance().getUserGradeName();
            if (!TextUtils.isEmpty(gradeLevelLabel)) {
                viewer().showUserGrade(gradeLevelLabel);
            } else {
                viewer().showPromptForGrade(
                        ResourcesWrapper.get().getString(R.string.set_your_grade_level));
            }
        } else {
            viewer().hideUserGrade();
        }
    }

    /**
     * Spreads up to three entries into fixed slots, padding with null: ["A", "B"] becomes "A",
     * "B", null, and entries after the third are dropped.
     */
    private void updateSubtext(String[] subtext) {
        if (subtext == null) subtext = new String[0];

        String affiliation1 = subtext.length >= 1 ? subtext[0] : null;
        String affiliation2 = subtext.length >= 2 ? subtext[1] : null;
        String affiliation3 = subtext.length >= 3 ? subtext[2] : null;

        viewer().showSubtextsIfNotNull(affiliation1, affiliation2, affiliation3);
    }

    /**
     * Starts the repository's network sync, then unregisters this presenter from the event bus;
     * initialize calls this before register, so the presenter ends up registered.
     */
    private void syncNetwork() {
        accountRepository.syncNetwork();
        EventBusWrapper.get().unregister(AccountPresenter.this);
    }

    /**
     * Both outcomes go through showError, success with the profile_saved string, and the prefill
     * is cleared so the header shows the saved name again.
     */
    @Subscribe
    public void onAccountProfileSaved(AccountProfileSaved event) {
        // clear this state now that saving is done
        prefillDisplayName = null;
        if (event.error != null) {
            viewer().showError(event.error.getErrorMessage());
        } else {
            viewer().showError(ResourcesWrapper.get().getString(R.string.profile_saved));
        }
        updateView();
    }

    public void onSettingsPressed() {
        viewer().goToSettings();
    }

    public void onEditClicked() {
        viewer().goToEdit();
    }

    public void onBackPressed() {
        viewer().goBack();
    }

    /**
     * Refreshes at once so the header reflects the typed name before saving finishes.
     */
    public void setPrefillDisplayName(String prefillDisplayName) {
        this.prefillDisplayName = prefillDisplayName;
        updateView();
    }

    public OfficeHoursComponentModule getOfficeHoursModule() {
        return officeHoursComponentModule;
    }

    void onCreateClassClicked() {
        viewer().goToCreateClass();
    }

    void onJoinClassClicked() {
        viewer().goToJoinClass();
    }

    /**
     * Finds the clicked user by id, searching parents, pending parents, children, then pending
     * children; the first match decides whether parent or child options open, and no match does
     * nothing.
     */
    public void onFamilyOptionsClicked(RelatedUser relatedUser) {
        if (myFamily == null || relatedUser == null) return;
        Long clickedId = relatedUser.getId();
        for (RelatedUser parent : myFamily.getParents()) {
            if (clickedId.equals(parent.getId())) {
                viewer().onParentOptionsClicked(parent);
                return;
            }
        }
        for (RelatedUser pendingParent : myFamily.getPendingParents()) {
            if (clickedId.equals(pendingParent.getId())) {
                viewer().onParentOptionsClicked(pendingParent);
                return;
            }
        }
        for (RelatedUser child : myFamily.getChildren()) {
            if (clickedId.equals(child.getId())) {
                viewer().onChildOptionsClicked(child);
                return;
            }
        }
        for (RelatedUser pendingChild : myFamily.getPendingChildren()) {
            if (clickedId.equals(pendingChild.getId())) {
                viewer().onChildOptionsClicked(pendingChild);
                return;
            }
        }
    }

    public void onChatClicked(RelatedUser relatedUser) {
        // The repository either returns a ready intent, which is opened, or reports that a dialog
        // is needed, which shows the can't-chat message.
        accountRepository.getChatIntent(relatedUser, -1L, new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatIntentReady(@NonNull Intent chatIntent) {
                viewer().goToChat(chatIntent);
            }

            @Override
            public void onChatDialogRequired(RelatedUser relatedUser) {
                viewer().showCantChat(relatedUser);
            }
        });
    }

    public void onViewProfileClicked(RelatedUser relatedUser) {
        viewer().goToProfile(relatedUser);
    }

    /**
     * With no family loaded, nothing is confirmed, because the confirmed step edits myFamily.
     */
    public void onRemoveChildClicked(RelatedUser relatedUser) {
        if (myFamily == null) return;
        viewer().confirmRemoveChild(relatedUser);
    }

    public void onRemoveChildConfirmed(RelatedUser relatedUser) {
        // The snapshot is taken before the removal, so the repository receives the family as it
        // was; the user is removed from both lists because it may be in either, and the trimmed
        // family is saved locally.
        Family copyOfMyFamily = getCopyOfMyFamily();
        myFamily.getChildren().remove(relatedUser);
        myFamily.getPendingChildren().remove(relatedUser);
        DBWrapper.getInstance().saveMyFamilyAsync(myFamily);
        accountRepository.removeChild(copyOfMyFamily, relatedUser);
    }

    public void onRemoveParentClicked(RelatedUser relatedUser) {
        if (myFamily == null) return;
        viewer().confirmRemoveParent(relatedUser);
    }

    public void onRemoveParentConfirmed(RelatedUser relatedUser) {
        // Same steps as the child removal, applied to the parent and pending-parent lists.
        Family copyOfMyFamily = getCopyOfMyFamily();
        myFamily.getParents().remove(relatedUser);
        myFamily.getPendingParents().remove(relatedUser);
        DBWrapper.getInstance().saveMyFamilyAsync(myFamily);
        accountRepository.removeParent(copyOfMyFamily, relatedUser);
    }

    /**
     * Builds a copy with new list instances so later in-place removals leave it unchanged; returns
     * null when no family is loaded.
     */
    private Family getCopyOfMyFamily() {
        if (myFamily == null) return null;
        return Family.builder().setUserId(UserWrapper.getInstance().getUserId())
                .setChildren(new ArrayList<>(myFamily.getChildren()))
                .setPendingChildren(new ArrayList<>(myFamily.getPendingChildren()))
                .setParents(new ArrayList<>(myFamily.getParents()))
                .setPendingParents(new ArrayList<>(myFamily.getPendingParents())).build();
    }

    /**
     * The add dialogs are opened for the signed-in user's own id.
     */
    public void onChildAddClicked() {
        viewer().showAddChildFor(UserWrapper.getInstance().getUserId());
    }

    public void onParentAddClicked() {
        viewer().showAddParentFor(UserWrapper.getInstance().getUserId());
    }

    /**
     * Updates only the avatar, without a full refresh, using empty initials while the user is not
     * yet loaded.
     */
    public void onProfilePictureUrlChange(String url) {
        viewer().setAvatar(
                currentUser != null ? currentUser.getInitials() : "",
                url
        );
    }
}
