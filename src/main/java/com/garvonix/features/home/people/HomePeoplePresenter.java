/*
 * Drives the people screen for the group chosen in a filter. onFilterUpdated switches to a group
 * and resets all per-group state. It then creates a ParticipantsNetworkManager and asks the
 * repository for the group, a member search and a search subscription. Search results arrive in
 * onClassMembersLoaded, which sorts them and builds the row list kept in members. doUpdateView
 * chooses between progress, no-results and data using the network flags that the manager updates.
 * Tapping a member gathers permission flags for a bottom sheet. Block, unblock and role actions
 * call the network and then either refresh or report the result to the viewer.
 */
package com.garvonix.features.home.people;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.models.OrganizationAffiliation;
import com.garvonix.models.QuickPromotion;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.HttpStatus;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.network.managers.QueryStringPaginatedAsyncManager;
import com.garvonix.shared.models.Relationship;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.ClassMembershipSorts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callbacks from the repository, V2 requests and the inner network manager all read and write the
 * fields below, so their arrival order decides what the next redraw shows.
 */
public class HomePeoplePresenter extends BasePresenter<HomePeopleViewer> {
    private static final int MIN_PARTICIPANT_COUNT = 1;
    private static final int EMPTY = 0;

    /**
     * Most loading goes through this repository, including the lookup of the first page of
     * members.
     */
    private final HomePeopleRepository repo;

    @Nullable
    public Group loadedGroup;
    @Nullable
    private List<HomePeopleDataWrapper> members;
    private String lastConstraint;
    private boolean searchActive;

    @Nullable
    private Group filterGroup;
    @Nullable
    private Organization loadedOrganization;

    @NonNull
    public ClassMembershipSorts sorter = ClassMembershipSorts.FIRST_NAME;

    @Nullable
    @VisibleForTesting
    public QueryStringPaginatedAsyncManager<ClassMembership> classMembersNetworkManager;

    /**
     * Count of memberships in the last loaded batch, not of built rows; doUpdateView passes it to
     * the viewer while searching.
     */
    private int classMembershipsLoaded;
    /**
     * Set only by ParticipantsNetworkManager.notifyInProgress; together with hasQueriedNetwork it
     * keeps doUpdateView on the progress state until the network pass finishes.
     */
    private boolean isQueryingNetwork;
    private boolean hasQueriedNetwork;

    /**
     * Holds only a promotion whose isShowable check passed; onClassMembersLoaded reads it to
     * decide whether to add the upsell banner.
     */
    private @Nullable QuickPromotion topBannerItemData;

    public HomePeoplePresenter(HomePeopleRepository homePeopleRepository) {
        super(HomePeopleViewer.class);

        this.repo = homePeopleRepository;

        // Both requests start at construction. If filterGroup is still null when the owned-groups
        // answer arrives, no group matches and only a redraw follows.
        repo.getGroupsOwned(this::onGroupsOwnedLoaded);
        repo.loadPeopleListBannerQuickPromotion(this::onBannerPromotionLoaded);
    }

    /**
     * A null group only redraws and keeps the previous loadedGroup. When the group has an
     * organization, the redraw waits for onOrganizationLoaded, which skips it if the organization
     * comes back null.
     */
    public void updateLoadedGroup(Group loadedGroup) {
        if (loadedGroup == null) {
            updateView();
            return;
        }
        this.loadedGroup = loadedGroup;

        // Get loadedOrganization, if applicable.
        if (null != this.loadedGroup.getOrganization()) {
            long orgId = this.loadedGroup.getOrganization().getId();
            repo.getOrgById(orgId, this::onOrganizationLoaded);
        } else {
            updateView();
        }
    }

    @Override
    public void initialize() {
        repo.startLoader();
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }

    /**
     * Hides the refresh spinner and shows the search icon on every call. While members is null
     * nothing else changes. Local rows stay behind the progress state until the network manager
     * reports a finished query. For example, rows built before any network pass still show
     * progress.
     */
    @Override
    public void doUpdateView() {
        viewer().hidePullToRefreshSpinner();

        if (members != null) {
            if (isQueryingNetwork || !hasQueriedNetwork) {
                viewer().displayProgress();
            } else {
                if (isMembersListEmpty()) {
                    viewer().displayNoSearchResults();
                } else {
                    viewer().displayDataItems(members);
                    if (searchActive) {
                        viewer().showKeyboardMoveSearchToList(classMembershipsLoaded);
                    }
                }
            }
        }

        viewer().showSearchIcon();
    }

    public void onSortClick() {
        viewer().showBottomSheetForSort();
    }

    /**
     * Tapping your own row opens nothing.
     */
    public void onMemberInfoClick(ClassMembership classMembership) {
        if (classMembership.getRelatedUser().getId() == UserWrapper.getInstance().getUserId()) {
            // do nothing
            return;
        }

        Group loadedGroup = this.loadedGroup;
        // Owner rights come from either owning the loaded group or the tapped member holding the
        // OWNER role. They are sent to the viewer OR'ed with org-admin status as a single flag.
        boolean isOwned = (loadedGroup != null && loadedGroup.isOwned()) ||
                classMembership.getRole() == ClassMembership.Role.OWNER;
        Organization loadedOrganization = this.loadedOrganization;
        boolean isAdmin = (loadedOrganization != null) && loadedOrganization.getUserAffiliation()
                .isAdmin();
        boolean showMemberActions = true;

        boolean canUnsubscribe = classMembership.canUnsubscribePrimitive();
        boolean canBecomeOwner = classMembership.canBecomeOwner();
        boolean canChat = classMembership.canChat();
        boolean canCopyToClass = classMembership.getRelatedUser().canBeCopiedToClassPrimitive();
        boolean isBlocked = classMembership.getRelatedUser().isBlocked();

        boolean canAssign = false;
        boolean showAssignDefaultRole = false;
        if (classMembership.getPermissions() != null) {
            canAssign = Boolean.TRUE.equals(classMembership.getPermissions().getCanChangeRole()); // @Nullable: absent from stored rows
        }
        OrganizationAffiliation affiliation = classMembership.getAffiliation();
        // When the member may change roles but their affiliation has no roles yet, the sheet
        // offers the default-role option instead. For example, canChangeRole true with an empty
        // role list gives showAssignDefaultRole true and canAssign false, so both are never true
        // together.
        if (affiliation != null) {
            if (canAssign && affiliation.getRoles().isEmpty()) {
                showAssignDefaultRole = true;
                canAssign = false;
            }
        }

        boolean canAddParent = classMembership.getPermissions() != null
                && classMembership.getPermissions().getCanAddParent();
        boolean canAddChild = classMembership.getPermissions() != null
                && classMembership.getPermissions().getCanAddChild();

        viewer().showBottomSheetForMember(classMembership,
                classMembership.getRelatedUser(),
                canChat,
                canCopyToClass,
                canUnsubscribe,
                canBecomeOwner,
                isBlocked,
                showMemberActions,
                isAdmin || isOwned,
                showAssignDefaultRole,
                canAssign,
                canAddParent,
                canAddChild);
    }

    public void onRemoveSubscriberClick(RelatedUser user) {
        if (loadedGroup != null) {
            viewer().promptToRemoveSubscriber(user.getId(), loadedGroup.getName(), user.getName());
        }
    }

    public void onBlockClick(RelatedUser user) {
        viewer().showBlockUserConfirmation(user);
    }

    public void onUnblockClick(RelatedUser user) {
        // The patch body carries only the blocked flag, with the other Relationship parts null.
        // The result callback refreshes whatever the status.
        RelatedUser payload = new RelatedUser();
        payload.setBlocked(false);
        Relationship relationship = new Relationship(payload, null, null);
        V2.getInstance().relationship()
                .patchRelationship(user.getId(), relationship, this::onUnblockPatchResult, null);
    }

    public void onReportClick(ClassMembership classMembership) {
        viewer().showReportToRemind(classMembership.getRelatedUser().getUuid(),
                classMembership.getRelatedUser().getName());
    }

    public void onApproveRemoveSubscription(long relatedUserId) {
        if (loadedGroup != null) {
            // The viewer itself is the fail listener here, which its interface allows because it
            // extends the request fail listener.
            V2.getInstance().classes().deleteGroupMember(loadedGroup.getId(), relatedUserId, null,
                    viewer());
        }
    }

    public void onBlockUserConfirmed(long relatedUserId) {
        RelatedUser payload = new RelatedUser();
        payload.setBlocked(true);
        Relationship relationship = new Relationship(payload, null, null);
        V2.getInstance().relationship()
                .patchRelationship(relatedUserId, relationship, this::onBlockPatchResult, null);
    }

    public void onViewProfileClick(long remindId, String userUuid) {
        if (loadedGroup != null) {
            viewer().goToRelatedUser(remindId, userUuid, loadedGroup.getUuid());
        }
    }

    public void onAssignRoleClick(long relatedUserId) {
        if (loadedGroup != null) {
            viewer().goToRoleSelection(loadedGroup, relatedUserId);
        }
    }

    public void onReportCompleted(String realName) {
        viewer().showReportPopup(realName);
    }

    public void startChatClick(RelatedUser user) {
        // Without a filter group, -1 is sent as the group id and an empty string as the group
        // uuid.
        repo.getChatIntent(user, safeGroupId(), new ChatUtils.ChatIntentCallback() {
            @Override
            public void onChatDialogRequired(RelatedUser relatedUser) {
                viewer().showCantChat(relatedUser);
            }

            @Override
            public void onChatIntentReady(@NonNull Intent intent) {
                viewer().openChat(intent);
            }
        }, filterGroup == null ? "" : filterGroup.getUuid());
    }

    private void onOrganizationLoaded(Organization organization) {
        if (organization == null) {
            return;
        }
        this.loadedOrganization = organization;
        updateView();
    }

    private void onGroupLoaded(Group group) {
        if (group == null) {
            return;
        }
        updateLoadedGroup(group);
    }

    private long safeGroupId() {
        return (filterGroup == null) ? -1 : filterGroup.getId();
    }

    /**
     * Sorts the given list in place with the current sorter. Outside search mode with a filter
     * group, rows are built in this order: optional banner, gray header, add-people actions, then
     * either an empty-roster header and image or a search header and member rows. For example, 3
     * members with SMS support give header, 3 actions, search header, 3 member rows and a closing
     * divider. In search mode only member rows and the divider are built, so zero results leave
     * the list empty.
     */
    public void onClassMembersLoaded(List<ClassMembership> members, int totalClassMembershipCount) {
        if (members == null) {
            return;
        }
        Collections.sort(members, sorter.comparator);
        String searchHeaderTitle = sorter.title;

        ArrayList<HomePeopleDataWrapper> allDataWrappers = new ArrayList<>();

        // The banner needs all of these: search is off, the group belongs to an unpaid
        // organization, and a showable promotion has loaded.
        if (!searchActive && filterGroup != null && filterGroup.isOrganization() &&
                !filterGroup.getOrganization().isPaid() &&
                topBannerItemData != null) {
            QuickPromotion promotion = topBannerItemData;

            HomePeopleDataWrapper paywallBanner =
                    HomePeopleDataWrapper.makeAdminConsoleUpsellBanner(promotion,
                            this::onRequestQuoteClick);
            allDataWrappers.add(paywallBanner);
        }

        if (!searchActive && filterGroup != null) {
            allDataWrappers
                    .add(HomePeopleDataWrapper.makeGrayHeader(R.string.ways_to_add_people));

            allDataWrappers.add(HomePeopleDataWrapper
                    .makeAddPeopleDirectly(this::onDirectAddClick,
                            R.drawable.ic_add_people_directly,
                            R.string.add_people_directly));

            allDataWrappers.add(HomePeopleDataWrapper.makeShareJoinLink(this::onShareLinkClick,
                    R.drawable.ic_share_join_link, R.string.share_a_join_link));

            if (UserWrapper.getInstance().isUserSmsSupported()) {
                allDataWrappers.add(HomePeopleDataWrapper.makeGiveInstructionsInPerson(
                        this::onInClassInstructionsClick,
                        R.drawable.ic_in_person_instructions,
                        R.string.give_instructions_in_person));
            }

            // Removes the divider under the last action row, which is the in-person row only when
            // SMS is supported.
            allDataWrappers.get(allDataWrappers.size() - 1).setShowDivider(false);

            // no members in the group
            if (members.size() < MIN_PARTICIPANT_COUNT) {
                // header title
                int headerDescriptionId = UserWrapper.getInstance().isStudentOrParent()
                        ? R.string.classmates_will_appear_here
                        : R.string.your_roster_will_appear_here;
                allDataWrappers.add(HomePeopleDataWrapper.makeGrayHeader(headerDescriptionId));

                // image
                allDataWrappers.add(HomePeopleDataWrapper.makeEmptyRosterImage());
            } else {
                // participants
                allDataWrappers.add(HomePeopleDataWrapper
                        .makeSearchHeaderRow(totalClassMembershipCount, searchHeaderTitle));
                addMemberRows(members, allDataWrappers);
            }
        } else {
            // search mode
            addMemberRows(members, allDataWrappers);
        }

        classMembershipsLoaded = members.size();

        // An empty list gets no closing divider, so isMembersListEmpty still reports it empty.
        if (!allDataWrappers.isEmpty()) {
            allDataWrappers.add(HomePeopleDataWrapper.makeFullWidthDivider());
        }

        this.members = allDataWrappers;

        updateView();
    }

    /**
     * Adds one row per membership and hides the divider under the last one. An empty input adds
     * nothing.
     */
    private void addMemberRows(List<ClassMembership> classMembership,
            ArrayList<HomePeopleDataWrapper> allDataWrappers) {
        HomePeopleDataWrapper currentWrapper = null;
        for (ClassMembership member : classMembership) {
            currentWrapper = HomePeopleDataWrapper
                    .makeMembership(member, this::onMemberInfoClick, this::startChatFromMembership);
            allDataWrappers.add(currentWrapper);
        }
        if (currentWrapper != null) {
            currentWrapper.setShowDivider(false);
        }
    }

    private void startChatFromMembership(ClassMembership member) {
        startChatClick(member.getRelatedUser());
    }

    private void onMakeOwnerFailed(RemindRequestException exception) {
        // An unprocessable-entity status gets the class-limit dialog with the server's message.
        // Every other status goes to the generic failure handler.
        if (exception.getStatusCode() == HttpStatus.UnprocessableEntity.getCode()) {
            viewer().showClassLimitDialog(exception.getErrorMessage());
        } else {
            viewer().onResponseFail(exception);
        }
    }

    /**
     * Skips null entries and takes the first owned group whose id matches the current filter
     * group. With no match, null is passed on and only a redraw follows.
     */
    private void onGroupsOwnedLoaded(List groups) {
        if (groups == null) {
            return;
        }
        Group currentGroupOwned = null;
        for (Object ownedGroup : groups) {
            if (ownedGroup == null || filterGroup == null) {
                continue;
            }

            if (((Group)ownedGroup).getId() == filterGroup.getId()) {
                currentGroupOwned = (Group)ownedGroup;
                break;
            }
        }
        updateLoadedGroup(currentGroupOwned);
    }

    private void onBannerPromotionLoaded(QuickPromotion promotion) {
        if (promotion == null || !promotion.isShowable()) {
            return;
        }
        topBannerItemData = promotion;
        // This only stores the promotion and re-subscribes to search. The banner is added the next
        // time onClassMembersLoaded builds rows.
        if (repo.isSearchEnabled()) {
            repo.subscribeToSearch();
        }
    }

    private void onBlockPatchResult(int status, Relationship response, RmdBundle error) {
        onRefresh();
    }

    private void onUnblockPatchResult(int status, Relationship relationship, RmdBundle error) {
        onRefresh();
    }

    public void onQuoteRequestSent() {
        if (topBannerItemData != null) {
            // The promotion is recorded on the primary channel only if a banner was loaded, but
            // the success toast shows either way.
            String CHANNEL_PRIMARY = "primary";
            V2.getInstance().quickPromotion()
                    .postQuickPromotion(topBannerItemData.getPromotion(), CHANNEL_PRIMARY, null,
                            null);
        }
        viewer().showSuccessToast();
    }

    public void makeOwnerClick(ClassMembership classMembership) {
        viewer().showMakeOwnerConfirmation(classMembership);
    }

    public void makeOwnerConfirmed(ClassMembership classMembership) {
        V2.getInstance().classes()
                .patchMemberToOwner(classMembership, null, this::onMakeOwnerFailed);
    }

    public void copyToClassResult() {
        viewer().showCopyPopup();
    }

    /**
     * Counts as non-empty as soon as any row uses one of these four layouts. Full-width dividers
     * and the empty-roster image do not count. Because the empty-roster section includes a gray
     * header, a group with no members still shows data rows rather than no-results.
     */
    private boolean isMembersListEmpty() {
        if (members == null) return true;

        for (HomePeopleDataWrapper wrapper : members) {
            switch (wrapper.type) {
                case R.layout.styled_add_people:
                case R.layout.list_header_white:
                case R.layout.list_header_gray:
                case R.layout.list_row_people:
                    return false;
                default:
                    break;
            }
        }
        return true;
    }

    public void onPendingRequestClick() {
        if (loadedGroup != null && loadedGroup.getUuid() != null) viewer().goToPendingRequests(loadedGroup.getUuid());
    }

    public void onCopyToClassClick(RelatedUser relatedUser) {
        viewer().showCopyToClass(relatedUser.getId(), relatedUser.getName());
    }

    /**
     * These action handlers are attached only to rows built while filterGroup is non-null.
     */
    private void onShareLinkClick(Void aVoid) {
        viewer().goToShareLink(filterGroup.getId());
    }

    private void onInClassInstructionsClick(Void aVoid) {
        viewer().goToInClassInstructions(filterGroup.getId());
    }

    private void onRequestQuoteClick(Void aVoid) {
        viewer().goToRequestQuote(filterGroup.getOrganization().getId());
    }

    private void onDirectAddClick(Void aVoid) {
        viewer().goToDirectAdd(filterGroup.getId(), filterGroup.getClassName());
    }

    public void onAddParent(@NonNull RelatedUser relatedUser) {
        viewer().goToAddParent(relatedUser);
    }

    public void onAddChild(@NonNull RelatedUser relatedUser) {
        viewer().goToAddStudent(relatedUser);
    }

    /**
     * The header total comes from the group's membership count rather than from the size of the
     * returned list.
     */
    private void onGroupMembersSearched(Group filterGroup, List members) {
        onClassMembersLoaded(members, filterGroup.getMembershipsCount());
    }

    /**
     * searchActive is read when onClassMembersLoaded next builds rows. With search active it skips
     * the banner and action rows.
     */
    public void onSearchStarted() {
        searchActive = true;
        repo.reloadSearch();
    }

    public void onSearchFinished() {
        searchActive = false;
        repo.reloadSearch();
    }

    /**
     * Re-queries with the last constraint, which may be null. Without a manager, the spinner is
     * hidden directly because no query will redraw.
     */
    public void onRefresh() {
        if (classMembersNetworkManager != null) {
            classMembersNetworkManager.query(lastConstraint);
        } else {
            viewer().hidePullToRefreshSpinner();
        }
    }

    public void onScrolledToBottom() {
        if (classMembersNetworkManager != null && classMembersNetworkManager.canLoadMore()) {
            classMembersNetworkManager.loadMore();
        }
    }

    public void onSortChanged(@NonNull ClassMembershipSorts sorter) {
        this.sorter = sorter;
        repo.reloadSearch();
    }

    /**
     * The constraint is stored even when no group is selected, so the first query in
     * onFilterUpdated uses it.
     */
    public void onQueryChanged(@NonNull String constraint) {
        lastConstraint = constraint;
        if (filterGroup == null) {
            return;
        }

        repo.reloadSearchWithQuery(constraint);
        if (classMembersNetworkManager != null) {
            // Once a network pass has run, an empty constraint clears the query instead of
            // searching for an empty string.
            if (hasQueriedNetwork && constraint.isEmpty()) {
                classMembersNetworkManager.clearQuery();
            } else {
                classMembersNetworkManager.query(constraint);
            }
        }
    }

    /**
     * Changes the note on the first matching member row in place and redraws. It then asks the
     * repository for the group's members again with the current query, passing no callbacks.
     */
    public void onPrivateNoteUpdated(long userId, String note) {
        if (members == null) return;
        for (HomePeopleDataWrapper member : members) {
            if (member.type != R.layout.list_row_people) continue;

            ClassMembership classMembership = member.membership;
            if (classMembership == null || classMembership.getRelatedUser() == null) continue;

            RelatedUser user = classMembership.getRelatedUser();
            if (user.getId() == userId) {
                user.setNote(note);
                updateView();
                // Reload the group's members with the current query
                String query = lastConstraint == null ? "" : lastConstraint;
                Group group = loadedGroup;
                if (group != null) {
                    repo.getGroupMembers(group.getUuid(), query, null, null, null);
                }
                break;
            }
        }
    }

    public void onFilterUpdated(Group group) {
        if (group == null) {
            return;
        }

        // If the same group comes back, only the object is replaced. The loaded group,
        // organization and rows are kept.
        if (filterGroup != null && filterGroup.getId() == group.getId()) {
            filterGroup = group;
            return;
        }
        
        filterGroup = group;
        loadedGroup = null;
        loadedOrganization = null;

        members = null;
        if (repo.isSearchEnabled()) {
            repo.unsubscribeToSearch();
        }
        
        // Each group change gets a new manager bound to that group. Earlier managers are no longer
        // referenced here.
        classMembersNetworkManager = new ParticipantsNetworkManager(filterGroup);

        classMembersNetworkManager.query(lastConstraint);

        // Clearing this keeps doUpdateView on the progress state until the manager next reports a
        // state through notifyInProgress.
        hasQueriedNetwork = false;
        // get participants from search loader
        repo.getGroupById(filterGroup.getId(), this::onGroupLoaded);
        repo.searchMembersOfGroup(filterGroup.getId(), filterResults -> onGroupMembersSearched(group, filterResults));
        repo.subscribeToSearch();
        viewer().scrollToTop();
        updateView();
    }

    /**
     * Pages through members of one group. The first page comes from the repository by group uuid,
     * and later pages come from the continuation bundle. It reports its state back into the
     * presenter's network flags.
     */
    public class ParticipantsNetworkManager
            extends QueryStringPaginatedAsyncManager<ClassMembership> {

        private final Group group;

        public ParticipantsNetworkManager(Group group) {
            this.group = group;
        }

        @Override
        public void networkQuery(String query,
                RemindRequest.OnResponseSuccessListener<ClassMembership[]> onSuccess,
                RemindRequest.OnResponseFailListener onFail) {
            repo.getGroupMembers(group.getUuid(), query, null, onSuccess, onFail);
        }

        @Override
        public void continueQuery(RmdBundle data,
                RemindRequest.OnResponseSuccessListener<ClassMembership[]> onSuccess,
                RemindRequest.OnResponseFailListener onFail) {
            V2.getInstance().classes().getGroupMembers(data, onSuccess, onFail);
        }

        @Override
        public void notifyInProgress(@QueryStringPaginatedAsyncManager.State int newState) {
            switch (newState) {
                case STATE_QUERYING:
                case STATE_LOADING_MORE:
                    isQueryingNetwork = true;
                    hasQueriedNetwork = true;
                    break;
                case STATE_FINISHED:
                    isQueryingNetwork = false;
                    hasQueriedNetwork = true;
                    break;
            }
            updateView();
        }

        @Override
        public void deliverResult(ClassMembership[] data, String queryConstaint,
                boolean hasMore) {
            updateView();
        }

        @Override
        public void handleError(RemindRequestException exception, String query) {
            viewer().onResponseFail(exception);
        }
    }
}
