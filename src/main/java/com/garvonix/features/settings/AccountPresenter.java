/*
 * Drives the account screen by starting four loaders: current user, organizations, groups and
 * family. Each loader caches its result in a field and calls updateView, and doUpdateView pushes
 * every cached field to the AccountViewer, so the screen fills in as each piece arrives.
 * initialize also adds the office-hours module, starts network fetches and registers on the event
 * bus; cleanup undoes the module, loaders and bus registration. Most user actions just forward to
 * viewer navigation. Family removals are the exception: they edit the cached family, save it
 * locally, and save a pre-edit snapshot back if the server call fails.
 */
package com.garvonix.features.settings;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.events.AccountProfileSaved;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.CurrentUserLoader;
import com.garvonix.loaders.FamilyLoader;
import com.garvonix.loaders.GroupsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.OrganizationsLoader;
import com.garvonix.model.Family;
import com.garvonix.model.Feature;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.Permission;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.Crash;
import com.garvonix.utils.OrganizationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class AccountPresenter extends BasePresenter<AccountViewer> {

    /**
     * Caps the organization names in the affiliation preview, matching the three subtext slots
     * that updateSubtext reads.
     */
    private static final int ORG_PREVIEW_SIZE = 3;

    /**
     * Forwards each office-hours callback unchanged to the viewer, so OfficeHoursComponentModule
     * can update the screen without holding the viewer.
     */
    private final OfficeHoursComponentModule.Listener listener = new OfficeHoursComponentModule.Listener() {
        @Override
        public void displayOfficeHours(Set<Integer> daysAvailable, String startTime, String endTime, boolean isOfficeHoursEnabled) {
            viewer().showOfficeHours(daysAvailable, startTime, endTime, isOfficeHoursEnabled);
        }

        @Override
        public void showOfficeHoursSection(boolean visible) {
            viewer().showOfficeHoursSection(visible);
        }

        @Override
        public void showEnableTwoWayFlowPrompt(Integer day) {
            viewer().showEnableTwoWayFlowPrompt(day);
        }

        @Override
        public void promptForBulkUpdate() {
            viewer().promptForBulkUpdate();
        }

        @Override
        public void showError(String message) {
            viewer().showError(message);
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

    /**
     * Name entered before a save completes. While it is non-null it replaces the loaded display
     * name in doUpdateView, and onAccountProfileSaved clears it.
     */
    @Nullable
    private String prefillDisplayName;
    private User currentUser;
    /**
     * Holds up to three lines shown under the name: organization affiliations, or the role's
     * friendly name when there are no organizations.
     */
    @Nullable
    private String[] subtext;
    /**
     * Stays null until the groups loader first delivers a non-null list, so doUpdateView can tell
     * the viewer the groups have not arrived.
     */
    @Nullable
    private List<AccountGroupDataWrapper> ownedGroups;
    @Nullable
    private List<AccountGroupDataWrapper> joinedGroups;
    /**
     * Set to whatever familyLoader delivers, including null. The removal handlers mutate this
     * object in place.
     */
    @Nullable
    private Family myFamily;

    OfficeHoursComponentModule officeHoursComponentModule = new OfficeHoursComponentModule(listener);

    /**
     * One listener is shared by every group row that groupsLoader creates.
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
     * A null result is ignored, so an already cached user is kept.
     */
    CurrentUserLoader currentUserLoader = Loaders.make().currentUser(new CallBack<User>() {
        @Override
        public void onDataLoaded(@Nullable User data) {
            if (data != null) {
                AccountPresenter.this.currentUser = data;
                updateView();
            }
        }
    });

    OrganizationsLoader organizationsLoader = Loaders.make().organizations(new CallBack<List<Organization>>() {
        @Override
        public void onDataLoaded(@Nullable List<Organization> data) {
            // A null or empty list falls back to the role name, so subtext is never null after the
            // first organizations load.
            if (data != null && !data.isEmpty()) {
                AccountPresenter.this.subtext = OrganizationUtils.getAffiliationPreviewStringFor(data, ORG_PREVIEW_SIZE);
            } else {
                AccountPresenter.this.subtext = getUserRoleSubtext();
            }
            AccountPresenter.this.updateView();
        }

        @NonNull
        private String[] getUserRoleSubtext() {
            String subtext;
            UserRole role;
            // Prefers the loaded user's role, and falls back to UserUtils when organizations
            // finish loading before the user does.
            if (AccountPresenter.this.currentUser != null) {
                role = currentUser.getRole();
            } else {
                role = UserUtils.getUserRole();
            }
            Crash.assertNotNull(role, "Looking at a user with a null user role and no orgs?");
            subtext = role.getFriendlyName();
            return new String[]{subtext};
        }
    });

    final OnItemClickListener<Integer> joinOrAddListener = new OnItemClickListener<Integer>() {
        @Override
        public void onItemClick(@NonNull Integer item) {
            // 0 opens the join flow and 1 opens the create flow; any other value is reported
            // through Crash.assertError and otherwise ignored.
            switch (item) {
                case 0:
                    onJoinClassClicked();
                    break;
                case 1:
                    onCreateClassClicked();
                    break;
                default:
                    Crash.assertError("Unexpected item click for joinOrAddListener: %s", item);
            }
        }
    };

    GroupsLoader groupsLoader = Loaders.make().groups(new CallBack<List<Group>>() {
        @Override
        public void onDataLoaded(@Nullable List<Group> data) {
            // Rows are split by ownership. For example, groups A (owned) and B (joined) with
            // CREATE_GROUP granted give owned = [A, create row] and joined = [B, join row]. The
            // join row is always appended; the create row only with permission.
            if (data != null) {
                List<AccountGroupDataWrapper> owned = new ArrayList<>();
                List<AccountGroupDataWrapper> joined = new ArrayList<>();

                for (Group group : data) {
                    if (group.isOwned()) {
                        owned.add(AccountGroupDataWrapper.makeGroupItem(group, groupClickListener));
                    } else {
                        joined.add(AccountGroupDataWrapper.makeGroupItem(group, groupClickListener));
                    }
                }

                boolean createClass = Permission.CREATE_GROUP.isGranted();
                if (createClass) {
                    owned.add(AccountGroupDataWrapper.makeAddItem(R.string.create_a_class, joinOrAddListener));
                }

                joined.add(AccountGroupDataWrapper.makeJoinItem(R.string.join_a_class, joinOrAddListener));

                ownedGroups = owned;
                joinedGroups = joined;
                updateView();
            }
        }
    });

    public AccountPresenter() {
        super(AccountViewer.class);
    }

    /**
     * Unlike the other loaders, a null result is stored. That clears any cached family and makes
     * doUpdateView show empty family lists.
     */
    FamilyLoader familyLoader = Loaders.make().myFamily(new CallBack<Family>() {
        @Override
        public void onDataLoaded(@Nullable Family data) {
            AccountPresenter.this.myFamily = data;

            updateView();
        }
    });

    @Override
    public void initialize() {
        addModule(officeHoursComponentModule);
        officeHoursComponentModule.initialize();

        // Each loader callback calls updateView, so doUpdateView must handle any mix of fields
        // that are still null.
        currentUserLoader.start();
        organizationsLoader.start();
        groupsLoader.start();
        familyLoader.start();

        syncNetwork();
        // Registration lets onAccountProfileSaved receive save results; cleanup unregisters the
        // presenter.
        TeacherApp.bus().register(this);
    }

    @Override
    public void cleanup() {
        officeHoursComponentModule.cleanup();
        currentUserLoader.unregister();
        organizationsLoader.unregister();
        groupsLoader.unregister();
        familyLoader.unregister();
        TeacherApp.bus().unregister(this);
    }

    @Override
    protected void doUpdateView() {
        updateSubtext(subtext);

        String name = "";

        if (currentUser != null) {
            name = currentUser.getDisplayName();
        }

        // A prefilled name takes precedence over the loaded one
        if (prefillDisplayName != null) {
            name = prefillDisplayName;
        }

        // The name is an empty string when neither a loaded user nor a prefilled name exists.
        viewer().setName(name);

        if (currentUser != null) {
            viewer().setAvatar(currentUser.getInitials());
        }

        // The second argument becomes true once groupsLoader has delivered, which separates "not
        // loaded" from "loaded but empty".
        viewer().setOwnedGroups(ownedGroups, ownedGroups != null);
        viewer().setJoinedGroups(joinedGroups, joinedGroups != null);

        // Family sections are filled only when a family is loaded and the feature is on. Otherwise
        // all four lists are empty and the add flags are false.
        if (myFamily != null && Feature.SHOW_SELF_FAMILY.isEnabled()) {
            viewer().showChildren(myFamily.getChildren(), myFamily.getPendingChildren(), Permission.ADD_CHILD.isGranted());
            viewer().showParents(myFamily.getParents(), myFamily.getPendingParents(), Permission.ADD_PARENT.isGranted());
        } else {
            viewer().showChildren(Collections.<RelatedUser>emptyList(), Collections.<RelatedUser>emptyList(), false);
            viewer().showParents(Collections.<RelatedUser>emptyList(), Collections.<RelatedUser>emptyList(), false);
        }

        updateUserGrade();
    }

    private void updateUserGrade() {
        // Shows the grade only to students when the feature is on. A null or empty grade name
        // shows the set-grade prompt instead, and everyone else gets the grade row hidden.
        if (Feature.USER_GRADES.isEnabled() && UserUtils.isStudent()) {
            String userGradeName = UserUtils.getUserGradeName();
            if (!TextUtils.isEmpty(userGradeName)) {
                viewer().showUserGrade(userGradeName);
            } else {
                viewer().showPromptForGrade(ResUtil.getString(R.string.set_your_grade_level));
            }
        } else {
            viewer().hideUserGrade();
        }
    }

    /**
     * Treats a null array as empty and pads missing slots with null, ignoring entries past the
     * third. For example, ["School A"] gives ("School A", null, null).
     */
    private void updateSubtext(String[] subtext) {
        if (subtext == null) {
            subtext = new String[0];
        }
        String subtext1 = subtext.length >= 1 ? subtext[0] : null;
        String subtext2 = subtext.length >= 2 ? subtext[1] : null;
        String subtext3 = subtext.length >= 3 ? subtext[2] : null;
        viewer().showSubtextsIfNotNull(subtext1, subtext2, subtext3);
    }

    /**
     * Starts four API fetches with null arguments; their results are not handled in this method.
     */
    private void syncNetwork() {
        API.v2().user().getUser(null, null);

        API.v2().organizations().getUserSchools(null, null);

        API.v2().classes().getGroups(null, null);

        API.v2().family().getMyFamily(null, null);

        TeacherApp.bus().unregister(this);
    }

    @Subscribe
    public void onAccountProfileSaved(AccountProfileSaved evt) {

        // Cleared whether the save succeeded or failed, so the next update shows the loaded
        // display name again.
        prefillDisplayName = null;

        if (evt.error != null) {
            // Both outcomes go through showError; on success it receives the profile_saved string.
            viewer().showError(evt.error.getErrorMessage());
        } else {
            viewer().showError(ResUtil.getString(R.string.profile_saved));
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

    public void setPrefillDisplayName(String name) {
        this.prefillDisplayName = name;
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
     * Matches by id rather than by object, searching parents, pending parents, children and
     * pending children in that order. The first match picks parent or child options and passes the
     * family's own instance. With no loaded family, a null argument or no match, nothing happens.
     */
    public void onFamilyOptionsClicked(RelatedUser clickedOn) {
        if (myFamily != null && clickedOn != null) {
            Long clickedUserId = clickedOn.getId();

            for (RelatedUser parent : myFamily.getParents()) {
                if (clickedUserId.equals(parent.getId())) {
                    viewer().onParentOptionsClicked(parent);
                    return;
                }
            }

            for (RelatedUser parent : myFamily.getPendingParents()) {
                if (clickedUserId.equals(parent.getId())) {
                    viewer().onParentOptionsClicked(parent);
                    return;
                }
            }

            for (RelatedUser child : myFamily.getChildren()) {
                if (clickedUserId.equals(child.getId())) {
                    viewer().onChildOptionsClicked(child);
                    return;
                }
            }

            for (RelatedUser child : myFamily.getPendingChildren()) {
                if (clickedUserId.equals(child.getId())) {
                    viewer().onChildOptionsClicked(child);
                    return;
                }
            }
        }
    }

    public void onChatClicked(RelatedUser tag) {
        // The returned flag says whether chat is possible; the callback separately navigates once
        // the intent is ready.
        boolean canChat = ChatUtils.getChatIntent(tag, -1L, new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatIntentReady(@NonNull Intent intent) {
                viewer().goToChat(intent);
            }
        });
        if (!canChat) {
            viewer().showCantChat(tag);
        }
    }

    public void onViewProfileClicked(RelatedUser user) {
        viewer().goToProfile(user);
    }

    /**
     * The confirmation is only offered after a family has loaded, and the confirmed handler then
     * edits that family.
     */
    public void onRemoveChildClicked(RelatedUser item) {
        if (myFamily != null) {
            viewer().confirmRemoveChild(item);
        }
    }

    /**
     * Removes the item optimistically. It takes a snapshot first, removes the item from both the
     * confirmed and pending child lists, and saves locally before calling the server. A failure
     * saves the snapshot back to the database; the in-memory myFamily keeps the removal.
     */
    public void onRemoveChildConfirmed(RelatedUser item) {
        final Family oldFamily = getCopyOfMyFamily();
        myFamily.getChildren().remove(item);
        myFamily.getPendingChildren().remove(item);
        DBProcessor.getInstance().saveMyFamilyAsync(myFamily);

        API.v2().family().removeChild(item, null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException e) {
                DBProcessor.getInstance().saveMyFamilyAsync(oldFamily);
            }
        });
    }

    public void onRemoveParentClicked(RelatedUser item) {
        if (myFamily != null) {
            viewer().confirmRemoveParent(item);
        }
    }

    /**
     * Follows the same snapshot, remove, save and restore-on-failure steps as
     * onRemoveChildConfirmed, applied to the parent lists.
     */
    public void onRemoveParentConfirmed(RelatedUser item) {
        final Family oldFamily = getCopyOfMyFamily();
        myFamily.getParents().remove(item);
        myFamily.getPendingParents().remove(item);
        DBProcessor.getInstance().saveMyFamilyAsync(myFamily);

        API.v2().family().removeParent(item, null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException e) {
                DBProcessor.getInstance().saveMyFamilyAsync(oldFamily);
            }
        });
    }

    /**
     * Copies each of the four lists into a new ArrayList, so later removals on myFamily leave the
     * snapshot unchanged; the RelatedUser elements themselves are shared. Returns null when no
     * family is loaded.
     */
    private Family getCopyOfMyFamily() {
        return myFamily == null ? null : Family.builder()
                .setChildren(new ArrayList<>(myFamily.getChildren()))
                .setPendingChildren(new ArrayList<>(myFamily.getPendingChildren()))
                .setParents(new ArrayList<>(myFamily.getParents()))
                .setPendingParents(new ArrayList<>(myFamily.getPendingParents()))
                .build();
    }

    /**
     * The user id comes from UserUtils, not from the loaded currentUser.
     */
    public void onChildAddClicked() {
        viewer().showAddChildFor(UserUtils.getUserId());
    }

    public void onParentAddClicked() {
        viewer().showAddParentFor(UserUtils.getUserId());
    }
}
