/*
 * Runs a people screen in two modes chosen by filterGroup. With no group it shows an all-people
 * list from a local AllPeopleLoader, refreshed over the network by AllPeopleNetworkManager. With a
 * group it builds a roster from a per-group members loader and a ParticipantsNetworkManager.
 * Loader callbacks store their results in fields and call updateView, and doUpdateView turns those
 * fields into progress, empty-state, no-results or data rows. onFilterUpdated switches modes by
 * tearing down and rebuilding the per-group loaders, and the click handlers route user actions to
 * viewer navigation or API calls.
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.AllPeopleLoader;
import com.garvonix.loaders.BaseDataLoadedQueryLoader;
import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.GroupsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.QuickPromotionsLoader;
import com.garvonix.model.AllPeoplePerson;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.model.OrganizationAffiliation;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.QuickPromotion;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.Relationship;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.managers.QueryStringPaginatedAsyncManager;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.FirstSyncPrefs;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.HomePeopleDataWrapper;
import com.garvonix.ui.viewers.HomePeopleViewer;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomePeoplePresenter extends BasePresenter<HomePeopleViewer> {
    /**
     * Comparator source for roster rows in onClassMembersLoaded; onSortChanged replaces it and
     * reloads the members loader so the new order is applied.
     */
    @NonNull
    ClassMembership.Sorts sorter = ClassMembership.Sorts.DATE;

    /**
     * Last raw state reported by AllPeopleNetworkManager.notifyInProgress; onQueryChanged clears
     * rather than sends an empty query only once this is non-zero.
     */
    @QueryStringPaginatedAsyncManager.State
    private int allPeopleNetworkState;
    /**
     * Set when ParticipantsNetworkManager reports state 1 or 2, and reset to false each time a new
     * group manager is created; doUpdateView needs it true before it shows the no-results view.
     */
    private boolean hasQueriedNetwork;
    /**
     * Last search text from onQueryChanged, reused on group switches, refreshes and reloads. It is
     * null until the first query; most callers pass it as is, but onPrivateNoteUpdated substitutes
     * an empty string.
     */
    private String lastConstraint;

    /**
     * Exists only while a filter group is set, with a new instance built for each group in
     * onFilterUpdated.
     */
    @Nullable
    QueryStringPaginatedAsyncManager<ClassMembership> classMembersNetworkManager;
    /**
     * Per-group roster loader; unregistered on group switch and in cleanup, and null in all-people
     * mode.
     */
    @Nullable
    private BaseDataLoadedQueryLoader classMembersLoader;
    /**
     * Loads the full Group for the current filter; replaced on each group switch.
     */
    @Nullable
    private BaseLoader<Group> groupLoader;
    /**
     * Full group delivered by groupLoader; null until it arrives, so role, removal and
     * profile-permission logic that needs it does nothing or falls back until then.
     */
    @Nullable
    Group loadedGroup;
    /**
     * Mode switch for the whole presenter: null means all-people mode, non-null means roster mode
     * for this group.
     */
    @Nullable
    private Group filterGroup;
    /**
     * Stays null until the owned-groups loader delivers non-null data, which keeps all-people mode
     * on the progress view.
     */
    @Nullable
    private List<Group> ownedGroups;

    /**
     * Roster rows built by onClassMembersLoaded. Set back to null on a group switch, so roster
     * mode draws nothing until the new rows arrive.
     */
    @Nullable
    private List<HomePeopleDataWrapper> members;
    /**
     * All-people rows, replaced wholesale on each delivery from allPeopleLoader.
     */
    @Nullable
    private List<HomePeopleDataWrapper> allPeople;

    /**
     * Number of memberships in the latest roster delivery, handed to the viewer while a search is
     * active.
     */
    private int classMembershipsLoaded;
    /**
     * True between a reported state of 1 or 2 and a reported state of 3 from the participants
     * manager.
     */
    private boolean isQueryingNetwork;
    /**
     * When true, the roster is built from member rows only, without the banner, add-people section
     * or search header.
     */
    private boolean searchActive;

    /**
     * Created eagerly and kept for the presenter's whole life, unlike the per-group manager.
     */
    @NonNull
    QueryStringPaginatedAsyncManager<AllPeoplePerson> allPeopleNetworkManager =
            new HomePeoplePresenter.AllPeopleNetworkManager();

    /**
     * Last showable promotion from topBannerLoader; used for the upsell banner and for the
     * quote-request report.
     */
    @Nullable
    private QuickPromotion topBannerItemData;

    /**
     * Raw size of the last all-people delivery, passed to FirstSyncPrefs.shouldPresentData with
     * the key "all_people".
     */
    private int allPeopleCount;

    /**
     * Wraps each person in a row in delivery order, stores the rows and count, then redraws.
     */
    @NonNull
    AllPeopleLoader allPeopleLoader = new AllPeopleLoader() {
        @Override
        public void onDataLoaded(@NonNull List<AllPeoplePerson> data) {
            ArrayList<HomePeopleDataWrapper> items = new ArrayList<>();

            for (AllPeoplePerson person : data) {
                HomePeopleDataWrapper row = HomePeopleDataWrapper.makeAllPeople(person);
                items.add(row);
            }

            allPeople = items;
            allPeopleCount = data.size();
            updateView();
        }
    };

    /**
     * Ignores null deliveries, so ownedGroups keeps its previous value.
     */
    @NonNull
    private GroupsLoader ownedGroupsLoader = Loaders.make().groupsOwned(new CallBack<List<Group>>() {
        @Override
        public void onDataLoaded(List<Group> data) {
            if (data != null) {
                ownedGroups = data;
                updateView();
            }
        }
    });

    public HomePeoplePresenter() {
        super(HomePeopleViewer.class);
    }

    /**
     * Starts the three shared loaders, then sends the first all-people network query with
     * lastConstraint, which is null unless onQueryChanged ran earlier.
     */
    @Override
    public void initialize() {
        topBannerLoader.start();
        ownedGroupsLoader.start();
        allPeopleLoader.start();

        allPeopleNetworkManager.query(lastConstraint);
    }

    /**
     * Unregisters every loader, including the per-group ones when they exist; the network managers
     * are not touched here.
     */
    @Override
    public void cleanup() {
        topBannerLoader.unregister();
        ownedGroupsLoader.unregister();
        allPeopleLoader.unregister();

        if (groupLoader != null) {
            groupLoader.unregister();
        }

        if (classMembersLoader != null) {
            classMembersLoader.unregister();
        }
    }

    /**
     * Example in all-people mode: allPeople is empty and ownedGroups holds one group, so the
     * subheader is the empty-class string formatted with that group's class name, shown with an
     * Add people button. In roster mode, a null members list draws no content at all.
     */
    @Override
    protected void doUpdateView() {
        // The refresh spinner is hidden on every redraw, whichever branch follows.
        viewer().hidePullToRefreshSpinner();

        if (filterGroup == null) {
            // Progress is shown until both the owned groups and all people have been delivered and
            // FirstSyncPrefs agrees to present the current count.
            if (ownedGroups == null || allPeople == null || !FirstSyncPrefs.shouldPresentData(
                    allPeopleCount, "all_people")) {
                viewer().displayProgress();
            } else if (allPeople.isEmpty()) {
                // The empty state depends on the owned-group count: 0 gives a join-class prompt, 1
                // gives add-people for that class, and more than 1 gives select-a-class.
                // onNewClassNuxClicked branches the same way.
                if (ownedGroups.isEmpty()) {
                    int subheaderStringId;
                    UserRole userRole = UserUtils.getUserRole();

                    // Teachers and parents get their own subheader; any other role gets the
                    // stay-organized text.
                    if (userRole == UserRole.TEACHER) {
                        subheaderStringId = R.string.join_your_first_class_to_connect;
                    } else if (userRole == UserRole.PARENT) {
                        subheaderStringId = R.string.join_your_first_class_to_connect_for_parents;
                    } else {
                        subheaderStringId = R.string.join_your_first_class_to_stay_organized;
                    }

                    String subheader = ResUtil.getString(subheaderStringId);

                    viewer().displayNuxEmptyState(subheader,
                            ResUtil.getString(R.string.groups_list_join_class));
                } else if (ownedGroups.size() == 1) {
                    String className = ownedGroups.get(0).getClassName();
                    String subheader = ResUtil.getString(R.string.class_feels_a_little_empty,
                            className);

                    viewer().displayNuxEmptyState(subheader, ResUtil.getString(R.string.add_people));
                } else {
                    String subheader = ResUtil.getString(R.string.navigate_to_a_class_to_start_adding_people);
                    viewer().displayNuxEmptyState(subheader, ResUtil.getString(R.string.select_a_class));
                }
            } else {
                viewer().displayDataItems(allPeople);
            }
        } else if (members != null) {
            // "Empty" here means no row of the five layout types isMembersListEmpty looks for, so
            // rows of other types alone still count as empty.
            if (isMembersListEmpty()) {
                // No-results is shown only after a network query for this group has started and
                // then stopped; before that, progress is shown.
                if (hasQueriedNetwork && !isQueryingNetwork) {
                    viewer().displayNoSearchResults();
                } else {
                    viewer().displayProgress();
                }
            } else {
                viewer().displayDataItems(members);

                // During a search the viewer is told how many memberships were loaded.
                if (searchActive) {
                    viewer().showKeyboardMoveSearchToList(classMembershipsLoaded);
                }
            }
        }

        // The search icon is visible only in roster mode.
        viewer().showSearchIcon(filterGroup != null);
    }

    /**
     * Returns false at the first row whose type is a membership, all-people, white or gray header,
     * or styled add-people row. It returns true for a null list or for a list holding only other
     * row types.
     */
    private boolean isMembersListEmpty() {
        if (members != null) {
            for (HomePeopleDataWrapper item : members) {
                switch (item.type) {
                    case R.layout.list_row_membership:
                    case R.layout.list_row_all_people:
                    case R.layout.list_header_white:
                    case R.layout.list_header_gray:
                    case R.layout.styled_add_people:
                        return false;
                    default:
                        break;
                }
            }
        }

        return true;
    }

    /**
     * Applies the query to whichever mode is active: the local loader reloads immediately, and the
     * network manager either searches or clears.
     */
    public void onQueryChanged(@NonNull String query) {
        lastConstraint = query;

        if (filterGroup != null) {
            if (classMembersLoader != null) {
                classMembersLoader.reloadWithQuery(query);
            }

            if (classMembersNetworkManager != null) {
                // An empty query clears the manager only after a network query has run for this
                // group; before that, even an empty string is sent as a query.
                if (hasQueriedNetwork && TextUtils.isEmpty(query)) {
                    classMembersNetworkManager.clearQuery();
                } else {
                    classMembersNetworkManager.query(query);
                }
            }
        } else {
            allPeopleLoader.reloadWithQuery(query);

            // Same rule for all people, gated on the manager having reported any non-zero state.
            if (allPeopleNetworkState != 0
                    && TextUtils.isEmpty(query)) {
                allPeopleNetworkManager.clearQuery();
            } else {
                allPeopleNetworkManager.query(query);
            }
        }
    }

    /**
     * Pages only the manager of the active mode, and only when that manager says more can be
     * loaded.
     */
    public void onScrolledToBottom() {
        if (filterGroup != null && classMembersNetworkManager != null
                && classMembersNetworkManager.canLoadMore()) {
            classMembersNetworkManager.loadMore();
        } else if (filterGroup == null && allPeopleNetworkManager.canLoadMore()) {
            allPeopleNetworkManager.loadMore();
        }
    }

    /**
     * No sheet opens for the current user's own membership. The permission flags are derived from
     * the loaded group, the member's role and the member's affiliation.
     */
    public void onMemberInfoClick(ClassMembership classMembership) {
        if (!classMembership.getRelatedUser().getId().equals(UserUtils.getUserId())) {
            boolean canSeeProfile;
            boolean canAssignRoles = false;
            boolean canChangeRole = false;

            // Because && binds tighter than ||, the profile is visible when the loaded group is
            // owned, or whenever the member is the owner regardless of the group.
            if (loadedGroup != null && loadedGroup.isOwned()
                    || classMembership.getRole() == ClassMembership.Role.OWNER) {
                canSeeProfile = true;
            } else {
                canSeeProfile = false;
            }

            OrganizationAffiliation aff = classMembership.getAffiliation();

            // An affiliation with no roles allows assigning and blocks changing; one with roles
            // allows changing only if canHaveRoleChanged. Without an affiliation, both flags stay
            // false.
            if (aff != null) {
                canAssignRoles = aff.getRoles().isEmpty();
                canChangeRole = aff.canHaveRoleChanged() && !canAssignRoles;
            }

            boolean addParent = classMembership.getPermissions().getCanAddParent();
            boolean addChild = classMembership.getPermissions().getCanAddChild();

            // The flag after isBlocked is passed as true here and as false from
            // onAllPeopleInfoClicked, which builds the same sheet without a membership.
            viewer().showBottomSheetForMember(classMembership, classMembership.getRelatedUser(),
                    classMembership.canChat(), classMembership.getRelatedUser()
                            .canBeCopiedToClassPrimitive(), classMembership.canUnsubscribePrimitive(),
                    classMembership.canBecomeOwner(),
                    classMembership.getRelatedUser().isBlocked(),
                    true, canSeeProfile, canAssignRoles, canChangeRole, addParent, addChild);
        }
    }

    /**
     * Has no visible effect in all-people mode, where no members loader exists.
     */
    public void onSortChanged(@NonNull ClassMembership.Sorts sorts) {
        sorter = sorts;

        if (classMembersLoader != null) {
            classMembersLoader.reload();
        }
    }

    /**
     * Only a non-null, showable promotion is stored. Storing it restarts the members loader, so
     * the roster can be rebuilt with the upsell banner; anything else leaves the previous banner
     * data in place.
     */
    private final QuickPromotionsLoader topBannerLoader =
            Loaders.make().quickPromotionFor("people_list_top",
                    new CallBack<QuickPromotion>() {
                        @Override
                        public void onDataLoaded(@Nullable QuickPromotion data) {
                            if (data != null && data.isShowable()) {
                                topBannerItemData = data;
                                if (classMembersLoader != null) {
                                    classMembersLoader.start();
                                }
                            }
                        }
                    });

    public void onViewProfileClick(long userId) {
        viewer().goToRelatedUser(userId);
    }

    /**
     * The intent arrives through the callback. A false return shows the cannot-chat message
     * instead, and the group id is -1 in all-people mode.
     */
    public void startChatClick(RelatedUser user) {
        boolean canChat = ChatUtils.getChatIntent(user, safeGroupId(),
                new ChatUtils.ChatIntentCallback() {
                    @Override
                    public void onChatIntentReady(@NonNull Intent intent) {
                        viewer().openChat(intent);
                    }
                });

        if (!canChat) {
            viewer().showCantChat(user);
        }
    }

    /**
     * Returns -1 when no filter group is set.
     */
    private long safeGroupId() {
        return filterGroup != null ? filterGroup.getId() : -1;
    }

    /**
     * Does nothing until the group details have loaded.
     */
    public void onAssignRoleClick(long userId) {
        if (loadedGroup != null) {
            viewer().goToRoleSelection(loadedGroup.getId(), loadedGroup.getClassName(), userId);
        }
    }

    public void onCopyToClassClick(RelatedUser relatedUser) {
        viewer().showCopyToClass(relatedUser.getId(), relatedUser.getName());
    }

    public void copyToClassResult() {
        viewer().showCopyPopup();
    }

    /**
     * Needs the loaded group for its name; otherwise does nothing.
     */
    public void onRemoveSubscriberClick(RelatedUser relatedUser) {
        if (loadedGroup != null) {
            viewer().promptToRemoveSubscriber(relatedUser.getId(), loadedGroup.getName(),
                    relatedUser.getName());
        }
    }

    /**
     * Passes the viewer as the failure listener and no success listener; the list is not refreshed
     * here.
     */
    public void onApproveRemoveSubscription(long relatedUserId) {
        if (loadedGroup != null) {
            API.v2().classes().deleteGroupMember(loadedGroup.getId(), relatedUserId, null,
                    viewer());
        }
    }

    /**
     * Finds the first membership row for this user, updates the note in memory and redraws, then
     * re-requests the group's members with the current constraint and no listeners. It stops after
     * the first match and does nothing when no row matches.
     */
    public void onPrivateNoteUpdated(long userId, String privateNote) {
        if (members != null) {
            for (HomePeopleDataWrapper item : members) {
                if (item.type == R.layout.list_row_membership) {
                    ClassMembership member = item.membership;

                    if (member != null && member.getRelatedUser() != null &&
                            member.getRelatedUser().getId().equals(userId)) {
                        member.getRelatedUser().setNote(privateNote);
                        updateView();

                        String s = lastConstraint == null ? "" : lastConstraint;

                        if (loadedGroup != null) {
                            API.v2().classes().getGroupMembers(loadedGroup.getId(), s, null, null);
                        }

                        return;
                    }
                }
            }
        }
    }

    public void makeOwnerClick(ClassMembership classMembership) {
        viewer().showMakeOwnerConfirmation(classMembership);
    }

    /**
     * A failure with status 422 opens the class-limit dialog with the server's message; any other
     * failure goes to the generic handler.
     */
    public void makeOwnerConfirmed(ClassMembership classMembership) {
        API.v2().classes().patchMemberToOwner(classMembership, null, new RemindRequest
                .OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                if (error.getStatusCode() == 422) {
                    viewer().showClassLimitDialog(error.getErrorMessage());
                } else {
                    viewer().onResponseFail(error);
                }
            }
        });
    }

    public void onReportClick(ClassMembership classMembership) {
        viewer().showReportToRemind(classMembership);
    }

    public void onReportCompleted(String message) {
        viewer().showReportPopup(message);
    }

    public void onBlockClick(RelatedUser relatedUser) {
        viewer().showBlockUserConfirmation(relatedUser);
    }

    /**
     * Sends a relationship whose related user carries only blocked=true. Success triggers
     * onRefresh, and there is no failure listener.
     */
    public void onBlockUserConfirmed(long subscriberId) {
        RelatedUser relatedUser = new RelatedUser();
        relatedUser.setBlocked(true);

        Relationship relationship = new Relationship();
        relationship.setRelatedUser(relatedUser);

        API.v2().relationship().patchRelationship(subscriberId, relationship,
                new RemindRequest.OnResponseSuccessListener<Relationship>() {
                    @Override
                    public void onResponseSuccess(int statusCode, Relationship response,
                                                  Bundle additionalData) {
                        onRefresh();
                    }
                }, null);
    }

    /**
     * Mirrors onBlockUserConfirmed with blocked=false, keyed by the member's id.
     */
    public void onUnblockClick(RelatedUser member) {
        RelatedUser relatedUser = new RelatedUser();
        relatedUser.setBlocked(false);

        Relationship relationship = new Relationship();
        relationship.setRelatedUser(relatedUser);

        API.v2().relationship().patchRelationship(member.getId(), relationship,
                new RemindRequest.OnResponseSuccessListener<Relationship>() {
                    @Override
                    public void onResponseSuccess(int statusCode, Relationship response,
                                                  Bundle additionalData) {
                        onRefresh();
                    }
                }, null);
    }

    /**
     * Only acts in roster mode; the reload rebuilds the rows with the add-people section and
     * headers restored.
     */
    public void onSearchFinished() {
        if (classMembersLoader != null) {
            searchActive = false;
            classMembersLoader.reload();
        }
    }

    /**
     * The reload rebuilds the roster as plain member rows for searching.
     */
    public void onSearchStarted() {
        if (classMembersLoader != null) {
            searchActive = true;
            classMembersLoader.reload();
        }
    }

    public void onSortClick() {
        viewer().showBottomSheetForSort();
    }

    /**
     * Does nothing when both groups are null or both have the same id. Example: moving from group
     * 5 to group 7 clears the old state, unregisters the old loaders, queries a new manager for 7
     * with lastConstraint, starts new loaders, scrolls to the top and redraws. Moving to null
     * instead re-queries all people.
     */
    public void onFilterUpdated(Group filterGroup) {
        if (this.filterGroup != null || filterGroup != null) {
            if (this.filterGroup == null || filterGroup == null || !this.filterGroup.getId()
                    .equals(filterGroup.getId())) {
                this.filterGroup = filterGroup;
                loadedGroup = null;
                members = null;

                if (groupLoader != null) {
                    groupLoader.unregister();
                }

                if (classMembersLoader != null) {
                    classMembersLoader.unregister();
                }

                if (filterGroup == null) {
                    classMembersNetworkManager = null;
                    allPeopleNetworkManager.query(lastConstraint);
                    groupLoader = null;
                    classMembersLoader = null;
                } else {
                    classMembersNetworkManager = new HomePeoplePresenter
                            .ParticipantsNetworkManager(filterGroup.getId());
                    classMembersNetworkManager.query(lastConstraint);
                    // Reset after query() is called, so the no-results view waits for the
                    // manager's next reported state.
                    hasQueriedNetwork = false;

                    groupLoader = Loaders.make().groupById(filterGroup.getId(), new CallBack<Group>() {
                        @Override
                        public void onDataLoaded(@Nullable Group data) {
                            if (data != null) {
                                loadedGroup = data;
                                updateView();
                            }
                        }
                    });

                    groupLoader.start();

                    classMembersLoader = Loaders.make().searchMembersOfGroup(filterGroup.getId(),
                            new CallBack<List<ClassMembership>>() {
                                @Override
                                public void onDataLoaded(@NonNull List<ClassMembership> data) {
                                    onClassMembersLoaded(data);
                                }
                            });

                    classMembersLoader.start();
                }

                viewer().scrollToTop();
                updateView();
            }
        }
    }

    /**
     * Sorts the delivered list in place. Example: 3 memberships, no search and no banner give a
     * gray header, 3 add-people actions, a search header, 3 member rows and a divider, 9 rows in
     * all. A null delivery is ignored.
     */
    void onClassMembersLoaded(List<ClassMembership> data) {
        if (data != null) {
            Collections.sort(data, sorter.comparator);
            String sortTitle = sorter.title;

            ArrayList<HomePeopleDataWrapper> wrappers = new ArrayList<>();

            // The upsell banner is shown only outside search, for an unpaid organization group,
            // when a promotion has been stored.
            if (!searchActive && filterGroup != null && filterGroup.isOrganization() && !filterGroup
                    .getOrganization().isPaid() && topBannerItemData != null) {
                wrappers.add(HomePeopleDataWrapper.makeAdminConsoleUpsellBanner(topBannerItemData,
                        new OnItemClickListener<Void>() {
                            @Override
                            public void onItemClick(Void item) {
                                viewer().goToRequestQuote(filterGroup.getOrganization().getId());
                            }
                        }));
            }

            int dataCount;

            // In roster mode the header count comes from the group's membership count, not from
            // how many memberships were loaded.
            if (filterGroup != null) {
                dataCount = filterGroup.getMembershipsCount();
            } else {
                dataCount = data.size();
            }

            if (!searchActive) {
                wrappers.add(HomePeopleDataWrapper.makeGrayHeader(R.string.ways_to_add_people));

                wrappers
                        .add(HomePeopleDataWrapper.makeAddPeopleDirectly(new OnItemClickListener<Void>() {
                            @Override
                            public void onItemClick(Void item) {
                                if (filterGroup != null) {
                                    viewer()
                                            .goToDirectAdd(filterGroup.getId(),
                                                    filterGroup.getClassName());
                                }
                            }
                        }, R.drawable.ic_add_people_directly, R.string.add_people_directly));

                wrappers.add(HomePeopleDataWrapper.makeShareJoinLink(new OnItemClickListener<Void>() {
                    @Override
                    public void onItemClick(Void item) {
                        if (filterGroup != null) {
                            viewer().goToShareLink(filterGroup.getId());
                        }
                    }
                }, R.drawable.ic_share_join_link, R.string.share_a_join_link));

                wrappers.add(HomePeopleDataWrapper.makeGiveInstructionsInPerson(
                        new OnItemClickListener<Void>() {
                            @Override
                            public void onItemClick(Void item) {
                                if (filterGroup != null) {
                                    viewer().goToInClassInstructions(filterGroup.getId());
                                }
                            }
                        }, R.drawable.ic_in_person_instructions,
                        R.string.give_instructions_in_person));
                // Hides the divider under the last add-people action.
                wrappers.get(wrappers.size() - 1).setShowDivider(false);

                // A roster of zero or one membership shows the placeholder header and image
                // instead of member rows.
                if (data.size() <= 1) {
                    wrappers.add(HomePeopleDataWrapper.makeGrayHeader(UserUtils.isStudentOrParent()
                            ? R.string.classmates_will_appear_here
                            : R.string.your_roster_will_appear_here));

                    wrappers.add(HomePeopleDataWrapper.makeEmptyRosterImage());
                } else {
                    wrappers.add(HomePeopleDataWrapper.makeSearchHeaderRow(dataCount, sortTitle));
                    addMemberRows(data, wrappers);
                }
            } else {
                addMemberRows(data, wrappers);
            }

            classMembershipsLoaded = data.size();

            // The list is empty only when searching with no data and no banner, and then no
            // divider is added.
            if (!wrappers.isEmpty()) {
                wrappers.add(HomePeopleDataWrapper.makeFullWidthDivider());
            }

            members = wrappers;
            updateView();
        }
    }

    /**
     * Adds one row per membership and hides the divider on the last one; empty data adds nothing.
     */
    private void addMemberRows(List<ClassMembership> data, ArrayList<HomePeopleDataWrapper> items) {
        HomePeopleDataWrapper row = null;

        for (ClassMembership membership : data) {
            row = HomePeopleDataWrapper.makeMembership(membership);
            items.add(row);
        }

        if (row != null) {
            row.setShowDivider(false);
        }
    }

    /**
     * Follows the same owned-group branches as the empty state: join a class, add people directly
     * to the single class, or open the filter.
     */
    public void onNewClassNuxClicked() {
        if (ownedGroups == null || ownedGroups.isEmpty()) {
            viewer().showJoinClass();
        } else if (ownedGroups.size() == 1) {
            Group group = ownedGroups.get(0);
            viewer().goToDirectAdd(group.getId(), group.getClassName());
        } else {
            viewer().showFilter();
        }
    }

    /**
     * Skips the current user. Chat is allowed only when the chat state is OK, copy-to-class comes
     * from the user, and every membership-based permission is false.
     */
    public void onAllPeopleInfoClicked(AllPeoplePerson person) {
        if (!person.getUser().getId().equals(UserUtils.getUserId())) {
            RelatedUser user = person.getUser();

            viewer().showBottomSheetForMember(null, user,
                    user.getPotentialChatMemberState() == PotentialChatMemberState.OK,
                    user.canBeCopiedToClassPrimitive(), false, false,
                    user.isBlocked(), false, false, false, false, false, false);
        }
    }

    /**
     * In roster mode without a manager there is nothing to query, so the spinner is hidden
     * directly.
     */
    public void onRefresh() {
        if (filterGroup == null) {
            allPeopleNetworkManager.query(lastConstraint);
        } else if (classMembersNetworkManager != null) {
            classMembersNetworkManager.query(lastConstraint);
        } else {
            viewer().hidePullToRefreshSpinner();
        }
    }

    public void onAddParent(@NonNull RelatedUser relatedUser) {
        viewer().goToAddParent(relatedUser);
    }

    public void onAddChild(@NonNull RelatedUser relatedUser) {
        viewer().goToAddStudent(relatedUser);
    }

    /**
     * Reports the "primary" action for the stored promotion if there is one; the success toast is
     * shown either way.
     */
    public void onQuoteRequestSent() {
        if (topBannerItemData != null) {
            API.v2().quickPromotion()
                    .postQuickPromotion(topBannerItemData.getPromotion(), "primary", null, null);
        }

        viewer().showSuccessToast();
    }

    /**
     * Binds a paginated members query to one group id, fixed at construction.
     */
    class ParticipantsNetworkManager extends QueryStringPaginatedAsyncManager<ClassMembership> {
        private final long groupId;

        ParticipantsNetworkManager(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void networkQuery(String queryString,
                                 RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
            API.v2().classes().getGroupMembers(groupId, queryString,
                    successListener, failListener);
        }

        @Override
        public void continueQuery(Bundle loadMoreBundle,
                                  RemindRequest.OnResponseSuccessListener<ClassMembership[]> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
            // Later pages are fetched from the bundle alone, without the group id or query string.
            API.v2().classes().getGroupMembers(loadMoreBundle, successListener, failListener);
        }

        /**
         * States 1 and 2 set both flags; state 3 clears only isQueryingNetwork, so
         * hasQueriedNetwork stays true.
         */
        @Override
        public void notifyInProgress(@State int state) {
            switch (state) {
                case 1:
                case 2:
                    isQueryingNetwork = true;
                    hasQueriedNetwork = true;
                    break;
                case 3:
                    isQueryingNetwork = false;
                    break;
                default:
                    break;
            }
        }

        /**
         * Does not store the result, only redraws.
         */
        @Override
        public void deliverResult(ClassMembership[] result, String queryString, boolean isFirstPage) {
            updateView();
        }

        @Override
        public void handleError(RemindRequestException error, String queryString) {
            viewer().onResponseFail(error);
        }
    }

    /**
     * Queries related users for all-people mode; its progress is tracked only as the raw state
     * field.
     */
    class AllPeopleNetworkManager extends QueryStringPaginatedAsyncManager<AllPeoplePerson> {
        @Override
        public void continueQuery(Bundle loadMoreBundle,
                                  RemindRequest.OnResponseSuccessListener<AllPeoplePerson[]> successListener,
                                  RemindRequest.OnResponseFailListener failListener) {
            API.v2().relatedUsers().getMore(loadMoreBundle, successListener, failListener);
        }

        @Override
        public void notifyInProgress(@State int state) {
            allPeopleNetworkState = state;
        }

        @Override
        public void networkQuery(String queryString,
                                 RemindRequest.OnResponseSuccessListener<AllPeoplePerson[]> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
            API.v2().relatedUsers().query(queryString, true, successListener, failListener);
        }

        /**
         * An empty page makes the local loader reload with the current constraint; the spinner is
         * hidden for every result.
         */
        @Override
        public void deliverResult(AllPeoplePerson[] result, String queryString, boolean isFirstPage) {
            if (result.length == 0) {
                allPeopleLoader.reloadWithQuery(lastConstraint);
            }

            viewer().hidePullToRefreshSpinner();
        }

        @Override
        public void handleError(RemindRequestException error, String queryString) {
            viewer().onResponseFail(error);
        }
    }
}
