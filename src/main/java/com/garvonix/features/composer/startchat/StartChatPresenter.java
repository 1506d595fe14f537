/*
 * Drives the start-chat picker: it gathers class members and eligible chat members through the
 * repos and the V2 chat API, builds header, member and footer rows, tracks the selected users and
 * pushes that state to a StartChatViewer. Repo callbacks land in onLoaderResult,
 * onChatWithMembershipsLoaded and onGroupLoaded, which rebuild startChatResults through
 * onDataReady before the view updates. Search text reloads the repo at once and reruns the network
 * filter after a 500 ms debounce on the shared handler. Selection is capped by chatMembersLimit,
 * counting existing members and the current user.
 */
package com.garvonix.features.composer.startchat;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.AppPreferences;
import com.garvonix.loaders.StartChatLoader;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatWithMemberships;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.ChatRepo;
import com.garvonix.repos.ClassMembershipRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.recyclerviews.wrappers.GroupChatComposerDataWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.HandlerUtils;
import com.garvonix.utils.Permission;
import com.garvonix.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StartChatPresenter extends BasePresenter<StartChatViewer> {

  private final ClassMembershipRepo classMembershipRepo;
  private final ChatRepo chatRepo;

  /**
   * Overwritten in the constructor: true only when the caller allows group selection and
   * COMPOSE_GROUP_CHAT is granted.
   */
  private boolean groupSelectionAllowed = true;

  private Group group;
  /**
   * This flag and pcmQueryOut mark a search request still in flight; onSearchChanged sets both and
   * their callbacks clear them, which gates the loading state in doUpdateView.
   */
  private boolean membersQueryOut;
  private boolean pcmQueryOut;

  @NonNull
  private String queryString = "";
  private boolean hasLoadFinished; // Whether the query has at least returned data once.

  /**
   * IDs of active members of the chat being extended, minus the current user; they count toward
   * the limit and mark rows as already added.
   */
  @NonNull private final ArrayList<Long> participantsInExistingChat = new ArrayList<>();
  /**
   * The viewer gets copies in addOrRemove and onNextPressed, but the live list in doUpdateView.
   */
  @NonNull public final ArrayList<RelatedUser> selectedRecipients = new ArrayList<>();
  /** Shortest search query that returned zero results. Longer queries starting with it
   *  don't show the loading state. */
  @NonNull private String shortestEmptyPrefix = "";

  /**
   * Kept in a field so the same Runnable instance can be removed before each repost and in
   * cleanup; a newly created method reference would not match the posted one.
   */
  @NonNull public Runnable delayedNetworkFilter = this::runNetworkFilter;

  @Nullable private List<ClassMembership> classMemberships;
  @Nullable private List<PotentialChatMember> pcms;
  /**
   * Rows last built by onDataReady; doUpdateView shows them only once hasLoadFinished is set.
   */
  @NonNull private List<GroupChatComposerDataWrapper> startChatResults = new ArrayList<>(0);

  @Nullable private String chatUuid;
  /**
   * People allowed in the chat, the current user included: the stored preference (default 10) for
   * a new chat, or the loaded chat's maximum; it stays 0 until that chat loads.
   */
  public int chatMembersLimit;

  /**
   * Starts up to four loads at once: potential recipients for the group (null id when there is no
   * group), the existing chat's memberships when chatUuid is set, the full group, and a network
   * filter with the empty query. Callbacks may return in any order, so each rebuilds rows from
   * whatever has arrived.
   */
  public StartChatPresenter(@Nullable String chatUuid, @Nullable Group group,
      boolean allowGroupSelection, ChatRepo chatRepo, ClassMembershipRepo classMembershipRepo) {
    super(StartChatViewer.class);
    groupSelectionAllowed =
        allowGroupSelection && PermissionUtils.isGranted(Permission.COMPOSE_GROUP_CHAT);
    this.group = group;
    this.classMembershipRepo = classMembershipRepo;
    this.chatRepo = chatRepo;

    classMembershipRepo.getChatPotentialRecipients(group == null ? null : group.getId(),
        result -> onLoaderResult(result));

    if (TextUtils.isEmpty(chatUuid)) {
      chatMembersLimit = AppPreferences.PreferenceTypes.Default.sharedPref().getInt(
          "chats_members_limit", 10);
    } else {
      this.chatUuid = chatUuid;
      chatRepo.getChatWithMemberships(chatUuid, memberships -> onChatWithMembershipsLoaded(memberships));
    }

    if (group != null) {
      classMembershipRepo.getGroupById(group.getId(), loadedGroup -> onGroupLoaded(loadedGroup));
    }

    doNetworkFilter();
  }

  private void onPotentialMembersLoaded(int requestId,
      PotentialChatMember[] result, RmdBundle resultObject) {
    pcmQueryOut = false;
    updateView();
  }

  /**
   * Toggles a user. Adding only happens while the total is under the limit: with limit 10, two
   * existing members and six selected, allPeople is 6+2+1=9, so one more fits and the next add is
   * refused. Removing is never blocked.
   */
  private void addOrRemove(RelatedUser pcm) {
    int existingChatCount = participantsInExistingChat.size();
    int allPeople = selectedRecipients.size() + existingChatCount + 1; // +1 is you.

    if (selectedRecipients.contains(pcm)) {
      selectedRecipients.remove(pcm);
    } else if (allPeople < chatMembersLimit) {
        selectedRecipients.add(pcm);
    }
    updateOverfilledBannerAndNext();

    // Without group chat rights, any non-empty selection goes to onRecipientsSelected at once,
    // with -1 as the group id when there is no group.
    if ((!groupSelectionAllowed || !PermissionUtils.isGranted(Permission.COMPOSE_GROUP_CHAT))
        && !selectedRecipients.isEmpty()) {
      // The group's UUID, not its name, fills the viewer's groupUuid argument; an empty string
      // without a group.
      String classroomName = group != null ? group.getUuid(): "";
      viewer().onRecipientsSelected(new ArrayList<>(selectedRecipients),
          group != null ? group.getId() : -1, classroomName);
    }
    viewer().setSelectedRecipients(new ArrayList<>(selectedRecipients));
    // Asks the repo to reload potential recipients so rows can be rebuilt with the new selection.
    classMembershipRepo.reloadChatPotentialRecipients();
  }

  private void onPotentialMembersError(RemindRequestException e) {
    pcmQueryOut = false;
    updateView();
  }

  /**
   * Sends the current query to the eligible-members endpoint and, when the group has a non-blank
   * UUID, to the group members search; each callback only clears its in-flight flag and refreshes
   * the view. Without a usable UUID, membersQueryOut is cleared at once.
   */
  private void doNetworkFilter() {
    V2.getInstance().chat().getEligibleChatMembers(queryString,
        (requestId, result, resultObject) ->
            onPotentialMembersLoaded(requestId, result, resultObject),
        e -> this.onPotentialMembersError(e));
    if (group != null && group.getUuid() != null && !group.getUuid().trim().isEmpty()) {
      classMembershipRepo.getGroupMembers(group.getUuid(), queryString,
        null, new RemindRequest.OnResponseSuccessListener<ClassMembership[]>() {
          @Override
          public void onResponseSuccess(int requestId, ClassMembership[] members, RmdBundle metadata) {
            membersQueryOut = false;
            updateView();
          }
        }, new RemindRequest.OnResponseFailListener() {
          @Override
          public void onResponseFail(RemindRequestException remindRequestException) {
            membersQueryOut = false;
            updateView();
          }
        });
    } else {
      membersQueryOut = false;
    }
  }

  private void runNetworkFilter() {
    doNetworkFilter();
  }

  /**
   * A null loader result is ignored and the previous lists stay.
   */
  private void onLoaderResult(@Nullable StartChatLoader.Result result) {
    if (result == null) return;
    classMemberships = result.classMembers;
    pcms = result.potentialMembers;
    onDataReady();
  }

  private boolean hasClassMembers(@Nullable List<ClassMembership> classMemberships) {
    return classMemberships != null && !classMemberships.isEmpty();
  }

  private boolean hasPotentialClassMembers(@Nullable List<PotentialChatMember> potentialMembers) {
    return potentialMembers != null && !potentialMembers.isEmpty();
  }

  /**
   * With no group, results exist only if there are potential members; with a group, the method is
   * always true. So a group with both lists empty still reaches row building, which may yield no
   * rows.
   */
  private boolean hasResults(@Nullable Group group,
      @Nullable List<PotentialChatMember> potentialMembers,
      @Nullable List<ClassMembership> classMemberships) {
    if (group == null && !hasPotentialClassMembers(potentialMembers)) return false;
    return group == null || hasClassMembers(classMemberships) ||
        hasPotentialClassMembers(potentialMembers);
  }

  /**
   * The chat's own maximum replaces the default limit and its active members minus the current
   * user become the already-added set; a null result changes neither but still refreshes the view.
   */
  private void onChatWithMembershipsLoaded(@Nullable ChatWithMemberships memberships) {
    if (memberships != null) {
      chatMembersLimit = memberships.getChat().getMaximumMembers();
      participantsInExistingChat.clear();
      participantsInExistingChat.addAll(memberships.getActiveMemberIds());
      participantsInExistingChat.remove(Long.valueOf(UserWrapper.getInstance().getUserId()));
    }
    // Rows carry the already-added flag, so rows built before this load are built again.
    if (pcms != null) {
      onDataReady();
    }
    updateView();
  }

  private boolean isAlreadyAdded(RelatedUser relatedUser) {
    return participantsInExistingChat.contains(relatedUser.getId());
  }

  /**
   * Matches by ID, so a different RelatedUser instance for the same person still counts as
   * selected.
   */
  private boolean isSelected(RelatedUser relatedUser) {
    long relatedUserId = relatedUser.getId();

    for (RelatedUser selected : selectedRecipients) {
      if (selected.getId() == relatedUserId) {
        return true;
      }
    }

    return false;
  }

  private void onGroupLoaded(@Nullable Group g) {
    group = g;
    onDataReady();
  }

  private void onClassMembershipClicked(ClassMembership cm) {
    onChatRowClicked(cm.getRelatedUser());
  }

  /**
   * Keeps the stored prefix when the query extends it, otherwise replaces it. With "ab" stored,
   * "abc" keeps "ab" and "x" replaces it with "x".
   */
  private void noteEmptyPrefix(String prefix) {
    if (TextUtils.isEmpty(shortestEmptyPrefix) || !prefix.startsWith(shortestEmptyPrefix)) {
      shortestEmptyPrefix = prefix;
    }
  }

  private void onPotentialMemberClicked(PotentialChatMember pcm) {
    onChatRowClicked(pcm.getRelatedUser());
  }

  /**
   * Rebuilds all rows from a snapshot of the fields: a header with the group name and the class
   * members, then an other-classes header and potential members outside the group, then a footer
   * when there is no query. The current user is skipped in both sections.
   */
  private void onDataReady() {
    List<PotentialChatMember> potentialMembers = pcms;
    List<ClassMembership> classMemberships = this.classMemberships;

    Group myGroup = group;

    if (!hasResults(myGroup, potentialMembers, classMemberships)) {
      startChatResults = new ArrayList<>(0);
      hasLoadFinished = true;
      updateView();
      return;
    }

    long myId = UserWrapper.getInstance().getUserId();
    // The capacity is only an initial size; the list grows if more rows are added.
    List<GroupChatComposerDataWrapper> newResults =
        new ArrayList<>((hasClassMembers(classMemberships) ? classMemberships.size() : 0) +
            (hasPotentialClassMembers(potentialMembers) ? potentialMembers.size() : 0) + 2 + 3);

    GroupChatComposerDataWrapper lastGroupWrapper = null;


    if (hasClassMembers(classMemberships)) {
      boolean groupHeaderAdded = false;
      for (ClassMembership cm : classMemberships) {
        if (cm.getRelatedUser().getId() == myId) continue;
        // The header is added lazily, so a class list holding only the current user produces none.
        if (!groupHeaderAdded) {
          newResults.add(GroupChatComposerDataWrapper.makeHeader(myGroup.getClassName()));
          groupHeaderAdded = true;
        }
        lastGroupWrapper = GroupChatComposerDataWrapper.makeClassMembership(
            cm,
            isSelected(cm.getRelatedUser()),
            isAlreadyAdded(cm.getRelatedUser()),
            clickedCm -> onClassMembershipClicked(clickedCm));
        newResults.add(lastGroupWrapper);
      }
    }

    // The last row of a section drops its divider; if no potential member row follows, this same
    // row is cleared again below.
    if (lastGroupWrapper != null) {
      lastGroupWrapper.setDivider(false);
    }

    if (hasPotentialClassMembers(potentialMembers)) {
      boolean otherGroupsHeaderAdded = false;
      for (PotentialChatMember pcm : potentialMembers) {
        if (pcm.getRelatedUser().getId() == myId) {
          continue;
        }
        // Members already in this group are skipped so nobody appears in both sections; a group id
        // of 0 or below disables the check.
        if (myGroup != null && myGroup.getId() > 0 && pcm.isInGroup(myGroup.getId())) {
          continue;
        }
        boolean groups = hasClassMembers(classMemberships);
        // The other-classes header appears only when there are class memberships; otherwise
        // potential members are listed without a header.
        if (!otherGroupsHeaderAdded && groups) {
          newResults.add(GroupChatComposerDataWrapper.makeHeader(
              ResourcesWrapper.get().getString(R.string.other_classes)));
          otherGroupsHeaderAdded = true;
        }
        lastGroupWrapper = GroupChatComposerDataWrapper.makePotentialChatMembership(
            pcm,
            isSelected(pcm.getRelatedUser()),
            isAlreadyAdded(pcm.getRelatedUser()),
            clickedPcm -> onPotentialMemberClicked(clickedPcm));
        newResults.add(lastGroupWrapper);
      }
    }

    if (lastGroupWrapper != null) {
      lastGroupWrapper.setDivider(false);
    }

    // The footer is added only to a non-empty, unfiltered list.
    if (!newResults.isEmpty() && TextUtils.isEmpty(queryString)) {
      newResults.add(GroupChatComposerDataWrapper.makeFooterRow());
    }

    startChatResults = newResults;
    hasLoadFinished = true;

    updateView();
  }


  private void onMembersAddedResponse(int requestId, ChatMembership[] result,
      RmdBundle resultObject) {
    viewer().finish();
  }

  private void onMembersAddedError(RemindRequestException e) {
    viewer().generalAlert(e.getErrorMessage());
  }

  /**
   * False when the query extends a prefix already known to return nothing: with "ab" recorded,
   * typing "abc" shows the empty state instead of loading.
   */
  private boolean shouldShowLoading() {
    return TextUtils.isEmpty(shortestEmptyPrefix) || !queryString.startsWith(shortestEmptyPrefix);
  }

  /**
   * The banner appears once the total reaches the limit and reports limit minus one, the others
   * allowed besides you: limit 10, nine selected plus you is 10, and it shows 9. Any selection
   * enables Next.
   */
  private void updateOverfilledBannerAndNext() {
    int existingChatCount = participantsInExistingChat.size();
    int allPeople = selectedRecipients.size() + existingChatCount + 1; // +1 is you.
    if (allPeople >= chatMembersLimit) {
      viewer().showChatFull(chatMembersLimit - 1);
    } else {
      viewer().hideChatFull();
    }
    boolean isEnabled = !selectedRecipients.isEmpty();
    viewer().enableNextButton(isEnabled);
  }

  /**
   * Removing the pending debounced filter first stops it from firing after the repos are released.
   */
  @Override public void cleanup() {
    HandlerUtils.get().removeCallbacks(delayedNetworkFilter);
    chatRepo.cleanup();
    classMembershipRepo.cleanup();
  }

  /**
   * Before the first load only the query, selection and banner are drawn. With no rows, a loading
   * state shows while a request is in flight and the query is not known empty; otherwise the query
   * is recorded as empty and the empty state offers an announcement only to users who may compose
   * one and are not extending a chat.
   */
  @Override public void doUpdateView() {
    viewer().setQueryString(queryString);
    viewer().setSelectedRecipients(selectedRecipients);
    updateOverfilledBannerAndNext();

    if (hasLoadFinished) {
      if (startChatResults.isEmpty()) {
        if ((pcmQueryOut || membersQueryOut) && shouldShowLoading()) {
          viewer().showLoadingState();
        } else {
          noteEmptyPrefix(queryString);
          viewer().showEmptyStateWithAnnouncementCTA(
              PermissionUtils.isGranted(Permission.COMPOSE_ANNOUNCEMENT) &&
                  participantsInExistingChat.isEmpty());
        }
      } else {
        viewer().showList(startChatResults);
      }
    }
  }

  /**
   * A set, so a user selected twice yields one ID.
   */
  public Set<Long> getRecipientIds() {
    Set<Long> result = new HashSet<>();
    for (RelatedUser recipent : selectedRecipients) {
      result.add(recipent.getId());
    }
    return result;
  }

  @Override public void initialize() {
    chatRepo.startLoader();
    classMembershipRepo.startLoader();
  }

  public void onAnnouncementStartClicked() {
    viewer().finishAndShowAnnouncementComposer();
  }

  /**
   * The viewer is shown the member's state on every click. Only OK users not already in the chat
   * are toggled, and toggling clears the query. Users with an unknown birthday or unavailable are
   * patched to PENDING without callbacks; other states do nothing more.
   */
  public void onChatRowClicked(RelatedUser pcm) {
    PotentialChatMemberState potentialMemberState = pcm.getPotentialChatMemberState();
    viewer().showFailInfo(potentialMemberState, pcm.getName());
    switch (potentialMemberState) {
      case OK:
        if (isAlreadyAdded(pcm)) {
          break;
        }
        queryString = "";
        addOrRemove(pcm);
        break;
      case UNKNOWN_BIRTHDAY:
      case UNAVAILABLE:
        V2.getInstance().chat().patchPotentialChatMember(pcm.getId(),
            PotentialChatMemberState.PENDING, null, null);
        break;
    }
  }

  public void onFooterLinkClicked() {
    viewer().moveCursorToSearchFieldWithKeyboard();
    viewer().showListOverlay();
  }

  /**
   * Does nothing with an empty selection. With an existing chat the IDs are added and the screen
   * finishes on success or alerts the error; otherwise the users go to the viewer with the group
   * id, or -1 without a group.
   */
  public void onNextPressed() {
    if (!selectedRecipients.isEmpty()) {
      if (chatUuid != null) {
        V2.getInstance().chat().addMembersToChat(chatUuid, getRecipientIds(),
            (requestId, result, resultObject) ->
            onMembersAddedResponse(requestId, result, resultObject),
            e -> onMembersAddedError(e));
      } else {
        String classroomName = group != null ? group.getUuid(): "";
        viewer().onRecipientsSelected(new ArrayList<>(selectedRecipients),
            group != null ? group.getId() : -1, classroomName);
      }
    }
  }

  public void onOverlayClicked() {
    viewer().hideListOverlay();
  }

  /**
   * Adopts the viewer's selection when it differs, marks both searches in flight and reloads local
   * results at once. The network filter is debounced: any pending run is removed before a new one
   * is posted 500 ms out, so fast typing triggers one filter after the last change.
   */
  public void onSearchChanged(@NonNull String text,
      List<RelatedUser> alreadySelectedRelatedUsers) {
    if (alreadySelectedRelatedUsers != null &&
        !alreadySelectedRelatedUsers.equals(selectedRecipients)) {
      selectedRecipients.clear();
      selectedRecipients.addAll(alreadySelectedRelatedUsers);
    }
    pcmQueryOut = true;
    membersQueryOut = true;
    queryString = text;

    classMembershipRepo.reloadChatPotentialRecipients(text);

    viewer().hideListOverlay();
    HandlerUtils.get().removeCallbacks(delayedNetworkFilter);
    HandlerUtils.get().postDelayed(delayedNetworkFilter, 500);
  }
}
