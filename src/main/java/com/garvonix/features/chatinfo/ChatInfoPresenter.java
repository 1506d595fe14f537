/*
 * Backs a chat-details screen: the constructor asks the repository for the chat with its
 * memberships, and onChatLoaded stores the result in cwm before the view is redrawn. doUpdateView
 * does nothing until cwm is set, then draws the title, the sorted member list, the reply toggle,
 * the action buttons and the state banner. User actions change cwm locally before sending a V2
 * request; failure callbacks restore the captured old values, redraw and show the error. cwm,
 * stagedTitle, isPatchingTitle and isPatchingChatState are the shared state that the callbacks and
 * the drawing code read, and most actions return early while cwm is still null.
 */
package com.garvonix.features.chatinfo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Chat;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatWithMemberships;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.UserRole;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.Relationship;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.viewers.ChatInfoViewer;
import com.garvonix.users.UserWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatInfoPresenter extends BasePresenter<ChatInfoViewer> {

    /**
     * Chat identifier used for loading, refreshing, state patches and member changes; fixed for
     * the life of the presenter.
     */
    private final String chatUuid;

    /**
     * Only read by onViewProfileClicked; while it is null, profile navigation does nothing.
     */
    @Nullable
    private String groupUuid = null;

    private ChatInfoRepository repo;
    /**
     * When true, doUpdateView hides the add, leave, details and header controls, and
     * onParticipantClicked ignores taps.
     */
    private Boolean isRemindCoaching;

    // ChatWithMemberships object this presenter is looking at.
    @Nullable
    private ChatWithMemberships cwm;

    // indicating that we're in the process of saving a chat title.
    private boolean isPatchingTitle;

    // Newly staged title.  Null until the user edits the title, and again
    // after a successful save.
    // May be an empty string if user is trying to remove title.
    @Nullable
    private String stagedTitle;

    // Indicates that we've sent a request to change the chat state.
    private boolean isPatchingChatState;

    // Ordering
    private Comparator<ChatMembership> membershipComparator = new Comparator<ChatMembership>() {
        // Puts the chat creator first, then active members before inactive ones, then orders by
        // ascending user id. With creator 5 and members 3 (active), 9 (inactive) and 7 (active),
        // the order is 5, 3, 7, 9.
        @Override
        public int compare(ChatMembership one, ChatMembership other) {
            // Without a loaded chat there is no creator to compare against, so every pair is
            // treated as equal.
            if (cwm == null) {
                return 0;
            }

            if (cwm.getChat().getCreatorId() == one.getUser().getId()) {
                return -1;
            } else if (cwm.getChat().getCreatorId() == other.getUser().getId()) {
                return 1;
            } else {
                if (one.isActive() && !other.isActive()) {
                    return -1;
                } else if (other.isActive() && !one.isActive()) {
                    return 1;
                } else {
                    return one.getUser().getId().compareTo(other.getUser().getId());
                }
            }
        }
    };

    public ChatInfoPresenter(
            @NonNull String chatUuid,
            String groupId,
            Boolean isRemindCoaching,
            ChatInfoRepository repo) {

        super(ChatInfoViewer.class);

        this.repo = repo;
        this.chatUuid = chatUuid;
        this.groupUuid = groupId;
        this.isRemindCoaching = isRemindCoaching;
        // The load starts as soon as the presenter is built; the result arrives later in
        // onChatLoaded.
        repo.getChatWithMemberships(chatUuid, this::onChatLoaded);
    }

    /**
     * The confirmation names the email address the current user has on file.
     */
    private void onEmailTranscriptSent(int requestId, Void response, RmdBundle responseBundle) {
        viewer().showEmailTranscriptSentDialog(
                ResourcesWrapper.get().getString(
                        R.string.sent_chat_transcript,
                        UserWrapper.getInstance().getUserEmail()));
    }

    private void onEmailTranscriptFailed(RemindRequestException e) {
        viewer().showNetworkError(e);
    }

    private void onChatLoaded(ChatWithMemberships cwm) {
        // A null result is ignored, so whatever cwm already holds stays on screen.
        if (cwm == null) {
            return;
        }
        this.cwm = cwm;
        updateView();
    }

    private void emailChatTranscript() {
        if (cwm == null) {
            return;
        }
        V2.getInstance().chat().emailChatTranscript(
                cwm.getChat().getUuid(),
                this::onEmailTranscriptSent,
                this::onEmailTranscriptFailed);
    }

    /**
     * Look up an individual user's membership and update it locally with the state parameter given.
     * This data will be overwritten when the chat is reloaded from the server.
     *
     * @param userId the user ID of the changed member.
     * @param state the state we are changing this membership to.
     * @return the previous state of this membership.
     */
    private String findAndChangeMemberState(Long userId, String state) {
        // The membership is rebuilt with the builder and written back at the same index, which
        // keeps its place in the list. The previous state is returned so the caller can undo the
        // change. If cwm is null or no member matches, nothing changes and "unknown" is returned.
        // For example, adding back user 42 whose state is "removed" sets "present" and returns
        // "removed"; if the request fails, the same method is called again with "removed".
        if (cwm != null) {
            List<ChatMembership> memberships = cwm.getMemberships();
            for (int i = 0; i < memberships.size(); i++) {
                ChatMembership membership = memberships.get(i);
                if (membership.getUser().getId().equals(userId)) {
                    String retval = membership.getState();

                    // A member being marked "removed" cannot be removed again; any other target
                    // state makes the member removable.
                    ChatMembership newMembership = ChatMembership.builder()
                            .setCanBeRemoved(!"removed".equals(state))
                            .setState(state)
                            .setUser(membership.getUser())
                            .setSortKey(membership.getSortKey())
                            .build();
                    cwm.getMemberships().set(i, newMembership);
                    return retval;
                }
            }
        }
        // Returned when no membership matches the user.
        return "unknown";
    }

    private void onMembersAdded(int requestId, ChatMembership[] responses, RmdBundle response) {
        // The server's response replaces the whole local list, including the optimistic "present"
        // entry. This relies on cwm having been loaded, which onAddBackToChatConfirmed checks
        // before sending.
        cwm.setMemberships(Arrays.asList(responses));
        updateView();
    }

    // Roll back the optimistic member state change.
    private void onAddBackFailed(long userId, String previousState, RemindRequestException e) {
        findAndChangeMemberState(userId, previousState);
        updateView();
        viewer().showNetworkError(e);
    }

    private void onRemoveMemberFailed(long userId, String previousState, RemindRequestException e) {
        findAndChangeMemberState(userId, previousState);
        updateView();
        viewer().showNetworkError(e);
    }

    /**
     * Clearing stagedTitle makes updateChatTitle show the server's title again and hide the save
     * button.
     */
    private void onChatTitlePatched(int requestId, Chat chat, RmdBundle response) {
        isPatchingTitle = false;
        stagedTitle = null;
        cwm.setChat(chat);
        updateView();
    }

    /**
     * stagedTitle is kept, so the user's edit stays in the field and the save button comes back
     * for a retry.
     */
    private void onChatTitlePatchFailed(RemindRequestException e) {
        isPatchingTitle = false;
        updateView();
        viewer().showNetworkError(e);
    }

    /**
     * The new state is applied locally before the request is sent. The old state and canLeave flag
     * are captured first so onChatStatePatchFailed can restore them.
     */
    private void patchChatState(String newState) {
        if (cwm == null) {
            return;
        }

        String oldState = cwm.getChat().getState();
        boolean oldCanLeave = cwm.getChat().getCanLeave();
        Chat.Builder newChatBuilder = cwm.getChat().toBuilder();
        newChatBuilder.setState(newState);
        // Leaving turns off canLeave straight away, so the next redraw hides the leave button.
        if ("left".equals(newState)) {
            newChatBuilder.setCanLeave(false);
        }
        cwm.setChat(newChatBuilder.build());
        // While this flag is set, onEnabledRepliesChanged undoes any toggle instead of starting a
        // second patch.
        isPatchingChatState = true;
        V2.getInstance().chat().patchChat(
                chatUuid,
                null,
                newState,
                null,  // title
                this::onChatStatePatched,
                e -> onChatStatePatchFailed(oldState, oldCanLeave, e));
    }

    /**
     * Blocking and unblocking send a relationship patch that carries only the blocked flag. On
     * success the chat is reloaded through onRelationshipPatched.
     */
    private void patchMembershipBlocked(long userId, boolean isBlocked) {
        RelatedUser user = new RelatedUser();
        user.setBlocked(isBlocked);
        Relationship relationship = new Relationship(user, null, null);
        V2.getInstance().relationship().patchRelationship(
                userId,
                relationship,
                this::onRelationshipPatched,
                null);
    }

    private void onChatStatePatched(int requestId, Chat chat, RmdBundle bundle) {
        isPatchingChatState = false;
        cwm.setChat(chat);
        updateView();
    }

    /**
     * Neither request here passes a success listener; only failures reach this presenter, and each
     * one shows a network error.
     */
    private void refreshChatFromServer() {
        // Reload the chat and its memberships from the server.

        repo.getChat(chatUuid, null, this::onChatRefreshFailed);

        V2.getInstance().chat().getChatMemberships(chatUuid, null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException e) {
                viewer().showNetworkError(e);
            }
        });
    }

    /**
     * After the old values are restored locally, the chat is also reloaded so the screen matches
     * the server again.
     */
    private void onChatStatePatchFailed(
            String oldState,
            boolean oldCanLeave,
            RemindRequestException e) {

        isPatchingChatState = false;

        // Rollback changes locally.
        Chat.Builder chatBuilder = cwm.getChat().toBuilder();
        chatBuilder.setState(oldState);
        chatBuilder.setCanLeave(oldCanLeave);
        cwm.setChat(chatBuilder.build());
        updateView();

        refreshChatFromServer();

        viewer().showNetworkError(e);
    }

    private void onRelationshipPatched(int requestId, Relationship response, RmdBundle bundle) {
        refreshChatFromServer();
    }

    /**
     * The list is sorted in place, so cwm keeps the sorted order after this call.
     */
    private void updateChatMembers() {
        List<ChatMembership> sortedMemberships = cwm.getMemberships();
        Collections.sort(sortedMemberships, membershipComparator);
        viewer().setChatMembers(sortedMemberships, cwm.getChat().getCreatorId(), cwm.getChat().isGroupChat());
    }

    /**
     * The staged edit takes priority over the saved title. The save button appears only when no
     * save is running and the staged text is non-empty and differs from the saved title. With a
     * saved title of "Math": a staged "Math" hides it, "" hides it, and "Math 2" shows it.
     */
    private void updateChatTitle() {
        viewer().setChatTitle(stagedTitle == null ? cwm.getChat().getTitle() : stagedTitle);
        boolean showChatTitleSaveButton =
                !isPatchingTitle &&
                !(stagedTitle == null ||
                        stagedTitle.isEmpty() ||
                        stagedTitle.equals(cwm.getChat().getTitle()));
        viewer().showChatTitleSaveButton(showChatTitleSaveButton);
        viewer().showChatTitleSaveProgress(isPatchingTitle);
    }

    private void onChatRefreshFailed(RemindRequestException e) {
        viewer().showNetworkError(e);
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }

    @Override
    public void doUpdateView() {
        if (cwm == null) {
            return;
        }

        updateChatTitle();
        updateChatMembers();

        Chat chat = cwm.getChat();

        viewer().setEnableRepliesEnabled(chat.getCanManageReplies());
        viewer().setEnableRepliesChecked(!chat.areRepliesDisabled());
        viewer().showAddParticipantsButton(chat.getCanAddMembers() && !isRemindCoaching);
        // Adding stays enabled only below the member limit; with a maximum of 10 and 10 active
        // members the button is disabled.
        viewer().setAddParticipantsButtonEnabled(
                cwm.getActiveMembershipsCount() < cwm.getChat().getMaximumMembers());
        viewer().showLeaveButton(chat.getCanLeave() && !isRemindCoaching);
        viewer().showChatDetailsArea(chat.isGroupChat() && !isRemindCoaching);
        viewer().showHeader(chat.isGroupChat() && !isRemindCoaching);

        if (isRemindCoaching) {
            viewer().setRemindCoachingState();
        }

        // Only the "left" and "removed" states show a banner; any other state hides it.
        String state = chat.getState();
        if ("left".equals(state)) {
            viewer().showBanner(true, ResourcesWrapper.get().getString(R.string.you_really_left_this_chat));
        } else if ("removed".equals(state)) {
            viewer().showBanner(true, ResourcesWrapper.get().getString(R.string.you_have_been_removed_from_this_chat));
        } else {
            viewer().showBanner(false, null);
        }
    }

    @Override
    public void initialize() {
        // The repository loader starts before the server refresh, so the refreshed data arrives
        // while the loader is running.
        repo.startLoader();
        refreshChatFromServer();
    }

    public void onAddBackToChatClicked(RelatedUser user) {
        viewer().showAddBackConfirmationDialog(user.getId(), user.getName());
    }

    /**
     * The member is shown as "present" at once. The state it had before is kept so onAddBackFailed
     * can put it back.
     */
    public void onAddBackToChatConfirmed(long userId) {
        if (cwm == null) {
            return;
        }

        Set<Long> userIds = new HashSet<>(1);
        userIds.add(userId);

        // Optimistically change member state locally.
        String originalState = findAndChangeMemberState(userId, "present");
        updateView();

        V2.getInstance().chat().addMembersToChat(
                chatUuid,
                userIds,
                this::onMembersAdded,
                e -> onAddBackFailed(userId, originalState, e));
    }

    public void onAddParticipantsClicked() {
        if (cwm == null) {
            return;
        }

        viewer().goToAddParticipantsScreen(cwm.getChat().getUuid());
    }

    /**
     * The tooltip states one less than the chat's maximum, so a maximum of 10 shows 9.
     */
    public void onAddParticipantsHelpClicked() {
        if (cwm != null) {
            super.viewer().showAddParticipantsTooltip(
                    ResourcesWrapper.get().getString(
                            R.string.you_can_only_add_up_to_x_participants,
                            cwm.getChat().getMaximumMembers() - 1));
        }
    }

    public void onBlockUserClicked(RelatedUser user) {
        viewer().showBlockConfirmationDialog(user.getId(), user.getName());
    }

    public void onBlockUserConfirmed(long userId) {
        patchMembershipBlocked(userId, true);
    }

    /**
     * Only the title field is redrawn, because typing changes nothing else on screen.
     */
    public void onChatTitleChanged(@NonNull String newTitle) {
        if (cwm == null) {
            return;
        }

        stagedTitle = newTitle;
        updateChatTitle();
    }

    /**
     * Reached from the confirmation dialog that onEnabledRepliesChanged opens, so the switch is
     * unchecked only after the user agrees.
     */
    public void onDisableRepliesConfirmed() {
        viewer().setEnableRepliesChecked(false);
        patchChatState("replies_disabled");
    }

    public void onEmailEntered() {
        emailChatTranscript();
    }

    public void onEmailTranscriptClicked() {
        if (TextUtils.isEmpty(UserWrapper.getInstance().getUserEmail())) {
            viewer().goToEnterEmailScreen();
        } else {
            emailChatTranscript();
        }
    }
    /**
     * A toggle made while a state patch is in flight is undone. Turning replies on patches
     * straight away. Turning them off sets the switch back to on until the user confirms.
     */
    public void onEnabledRepliesChanged(boolean isChecked) {
        if (isPatchingChatState) {
            viewer().setEnableRepliesChecked(!isChecked);
            return;
        }
        if (isChecked) {
            patchChatState("open");
        } else {
            viewer().setEnableRepliesChecked(true);

            // If we're about to disable replies, we should ask them first.
            viewer().showDisableRepliesConfirmationDialog();
        }
    }

    public void onLeaveChatClicked() {
        // Teachers get a plain confirmation; every other role is warned that only their teacher
        // can add them back.
        String message = UserWrapper.getInstance().getUserRole() == UserRole.TEACHER
                ? ResourcesWrapper.get().getString(R.string.are_you_sure_you_want_to_leave_this_chat)
                : ResourcesWrapper.get().getString(R.string.your_teacher_will_be_the_only_one_who_can_add_you_back);
        viewer().showLeaveChatConfirmationDialog(message);
    }

    public void onLeaveChatConfirmed() {
        patchChatState("left");
    }

    /**
     * Ignored until the chat loads and always in coaching mode. The sheet's options come from the
     * membership, the member's block flag and the chat's add permission.
     */
    public void onParticipantClicked(@NonNull ChatMembership membership) {
        if (cwm == null || isRemindCoaching) {
            return;
        }

        RelatedUser member = membership.getUser();

        if (UserWrapper.getInstance().getUserId() == member.getId()) {
            // Do not allow clicks on your own member list row.
            return;
        }

        boolean canRemove = membership.canBeRemoved();
        boolean canBlock = !member.isBlocked();
        // Add-back is offered only for inactive members, and only when the chat allows adding
        // members.
        boolean canAddBack =
                cwm.getChat().getCanAddMembers() && !membership.isActive();

        viewer().showParticipantBottomSheet(
                member,
                canRemove,
                canBlock,
                canAddBack);
    }

    public void onRemoveFromChatClicked(RelatedUser user) {
        viewer().showRemoveConfirmationDialog(user.getId(), user.getName());
    }

    /**
     * The member is marked "removed" locally first. No success listener is passed, so this local
     * state stays until the next reload, and a failure restores the captured state.
     */
    public void onRemoveFromChatConfirmed(long userId) {
        if (cwm == null) {
            return;
        }

        String oldState = findAndChangeMemberState(userId, "removed");
        updateView();

        V2.getInstance().chat().removeChatMember(
                chatUuid,
                userId,
                null,
                e -> onRemoveMemberFailed(userId, oldState, e));
    }

    public void onReportUserClicked(RelatedUser user) {
        if (cwm == null) {
            return;
        }

        viewer().goToReportUserScreen(cwm, user);
    }

    /**
     * Setting isPatchingTitle before updateChatTitle hides the save button and shows progress
     * while the request runs.
     */
    public void onSaveTitleClicked() {
        if (cwm == null) {
            return;
        }

        isPatchingTitle = true;
        viewer().hideSoftKeyboard();
        updateChatTitle();

        // Surrounding spaces are trimmed before sending, so a staged "Math 2 " is saved as "Math
        // 2". A null stagedTitle sends a null title.
        String requestTitle = stagedTitle == null
                ? null
                : stagedTitle.trim();

        V2.getInstance().chat().patchChat(
                cwm.getChat().getUuid(),
                null,
                null,
                requestTitle,
                this::onChatTitlePatched,
                this::onChatTitlePatchFailed);
    }

    public void onUnblockUserClicked(RelatedUser user) {
        patchMembershipBlocked(user.getId(), false);
    }

    public void onUserReported(ReportToRemindActivity.ChatReportData chatReportData, boolean showConfirmationDialog,
            String reportedName) {
        // The chat from the report result replaces cwm, then the view is redrawn. Without it the
        // chat is reloaded instead. The confirmation needs a loaded chat for its UUID.
        if (chatReportData != null) {
            cwm = chatReportData.getChat();
            updateView();
        } else {
            refreshChatFromServer();
        }

        // After a reload cwm may still be null, in which case no confirmation is shown.
        if (showConfirmationDialog && cwm != null) {
            viewer().showUserReportedConfirmation(cwm.getChat().getUuid(), reportedName);
        }
    }

    public void onViewProfileClicked(RelatedUser user) {

        // Without a group id there is no relationship screen to open, so the tap is ignored.
        if (groupUuid != null) {
            viewer().goToRelationshipScreen(user.getId(), user.getUuid(), groupUuid);
        }

    }

}
