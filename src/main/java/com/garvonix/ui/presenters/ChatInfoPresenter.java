/*
 * Drives the chat info screen. A loader feeds a ChatWithMemberships into cwm, and every redraw
 * reads from it. Membership removal, add-back and chat state changes are applied to cwm first.
 * Each saves the previous value and restores it if the request fails. A title edit is held in
 * stagedTitle until saved. initialize() starts the loader and a server fetch, and cleanup()
 * unregisters the loader. Many handlers do nothing while cwm is still null, before the first load.
 */
package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.BaseDataLoadedLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.ChatMembershipState;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.Relationship;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.viewers.ChatInfoViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatInfoPresenter extends BasePresenter<ChatInfoViewer> {

    private final String chatUuid;
    private final BaseDataLoadedLoader<ChatWithMemberships> loader;
    /**
     * Null means no pending edit; otherwise it holds the trimmed text typed by the user, cleared
     * after a successful save.
     */
    @Nullable
    private String stagedTitle;
    @Nullable
    private ChatWithMemberships cwm;
    /**
     * Set while a title save is in flight; it swaps the save button for a progress indicator.
     */
    private boolean isPatchingTitle;
    /**
     * Set while a state patch is in flight; the replies toggle is reverted during that time.
     */
    private boolean isPatchingChatState;
    // Creator first, then active members, then by user id.
    private Comparator<ChatMembership> membershipComparator = new Comparator<ChatMembership>() {
        @Override
        public int compare(ChatMembership lhs, ChatMembership rhs) {
            int c = 0;
            if (cwm == null) {
                c = 0;
            } else if (cwm.getChat().getCreatorId() == lhs.getUser().getId()) {
                c = -1;
            } else if (cwm.getChat().getCreatorId() == rhs.getUser().getId()) {
                c = 1;
            } else if (lhs.isActive() && !rhs.isActive()) {
                c = -1;
            } else if (rhs.isActive() && !lhs.isActive()) {
                c = 1;
            } else {
                c = lhs.getUser().getId().compareTo(rhs.getUser().getId());
            }
            return c;
        }
    };

    public ChatInfoPresenter(@NonNull String chatUuid) {
        super(ChatInfoViewer.class);
        this.chatUuid = chatUuid;
        // Null results are ignored, so cwm keeps the last chat that was loaded.
        this.loader = Loaders.make().chatWithMemberships(chatUuid, new CallBack<ChatWithMemberships>() {
            @Override
            public void onDataLoaded(@Nullable ChatWithMemberships data) {
                if (data != null) {
                    cwm = data;
                    updateView();
                }
            }
        }, null);
    }


    @Override
    public void initialize() {
        // Starts the local loader, then asks the server for the chat and its memberships.
        loader.start();
        refreshChatFromServer();
    }

    @Override
    public void cleanup() {
        loader.unregister();
    }

    @Override
    protected void doUpdateView() {
        if (cwm != null) {
            updateChatTitle();
            updateChatMembers();
            Chat chat = cwm.getChat();
            // The replies switch is usable only with manage permission, and it is checked unless
            // replies are disabled.
            viewer().setEnableRepliesEnabled(chat.getCanManageReplies());
            viewer().setEnableRepliesChecked(!chat.areRepliesDisabled());

            viewer().showAddParticipantsButton(chat.getCanAddMembers());
            // Adding is enabled only below the member limit; with a maximum of 10 and 10 active
            // members it is disabled.
            viewer().setAddParticipantsButtonEnabled(cwm.getActiveMembershipsCount() < cwm.getChat().getMaximumMembers());

            viewer().showLeaveButton(chat.getCanLeave());

            viewer().showChatDetailsArea(chat.isGroupChat());
            viewer().showHeader(chat.isGroupChat());

            // The banner depends on the raw state string: "left" and "removed" each show a
            // message, and any other state hides it.
            if ("left".equals(chat.getState())) {
                viewer().showBanner(true, ResUtil.getString(R.string.you_really_left_this_chat));
            } else if ("removed".equals(chat.getState())) {
                viewer().showBanner(true, ResUtil.getString(R.string.you_have_been_removed_from_this_chat));
            } else {
                viewer().showBanner(false, null);
            }
        }
    }

    private void updateChatMembers() {
        assert cwm != null;
        List<ChatMembership> members = cwm.getMemberships();
        // Sorts the list returned by getMemberships in place before handing it to the viewer.
        Collections.sort(members, membershipComparator);
        viewer().setChatMembers(members, cwm.getChat().getCreatorId(), cwm.getChat().isGroupChat());
    }

    private void updateChatTitle() {
        assert cwm != null;
        // A pending edit is shown in place of the saved title, even an empty one.
        viewer().setChatTitle(stagedTitle == null ? cwm.getChat().getTitle() : stagedTitle);

        // The save button needs a non-empty staged title that differs from the saved one and no
        // save in flight. Staging "Math" over a saved "Math" shows no button.
        boolean titleHasChanged = stagedTitle != null && !stagedTitle.isEmpty() && !stagedTitle.equals(cwm.getChat().getTitle());
        viewer().showChatTitleSaveButton(!isPatchingTitle && titleHasChanged);
        viewer().showChatTitleSaveProgress(isPatchingTitle);
    }

    public void onAddParticipantsHelpClicked() {
        if (cwm != null) {
            viewer().showAddParticipantsTooltip(ResUtil.getString(R.string.you_can_only_add_up_to_x_participants, cwm.getChat().getMaximumMembers()));
        }
    }

    public void onChatTitleChanged(@NonNull String newTitle) {
        if (cwm != null) {
            // Trims the input, so "  Lab " is staged as "Lab".
            stagedTitle = newTitle.trim();
            updateChatTitle();
        }
    }

    public void onSaveTitleClicked() {
        if (cwm != null) {
            // The flag is set and the title redrawn before the request, so the progress indicator
            // shows at once.
            isPatchingTitle = true;
            viewer().hideSoftKeyboard();
            updateChatTitle();
            API.v2().chat().patchChat(cwm.getChat().getUuid(), null, null, stagedTitle, new RemindRequest.OnResponseSuccessListener<Chat>() {
                @Override
                public void onResponseSuccess(int requestCode, Chat response, Bundle data) {
                    // On success the staged title is dropped and the server's chat replaces the
                    // local one.
                    isPatchingTitle = false;
                    stagedTitle = null;
                    cwm.setChat(response);
                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    // On failure stagedTitle is kept, so the save button comes back for a retry.
                    isPatchingTitle = false;
                    updateView();
                    viewer().showNetworkError(error);
                }
            });
        }
    }

    public void onEnabledRepliesChanged(boolean enabledReplies) {
        // During a state patch the switch is flipped back to undo the user's change. Enabling
        // replies patches "open" at once. Disabling keeps the switch on until the confirmation
        // dialog is accepted.
        if (isPatchingChatState) {
            viewer().setEnableRepliesChecked(!enabledReplies);
        } else if (enabledReplies) {
            patchChatState("open");
        } else {
            viewer().setEnableRepliesChecked(true);
            viewer().showDisableRepliesConfirmationDialog();
        }
    }

    public void onParticipantClicked(@NonNull ChatMembership chatMembership) {
        if (cwm != null) {
            RelatedUser user = chatMembership.getUser();

            // No sheet opens for your own membership. Remove, block and add-back appear only when
            // the membership allows removal, the user is not blocked, and the chat allows adding
            // to an inactive membership.
            if (UserUtils.getUserId() != user.getId()) {
                boolean showRemove = chatMembership.canBeRemoved();
                boolean showBlock = !user.isBlocked();
                boolean showAddBack = cwm.getChat().getCanAddMembers() && !chatMembership.isActive();
                viewer().showParticipantBottomSheet(user, showRemove, showBlock, showAddBack);
            }
        }
    }

    public void onViewProfileClicked(RelatedUser participant) {
        viewer().goToRelationshipScreen(participant.getId());
    }

    public void onRemoveFromChatClicked(RelatedUser participant) {
        viewer().showRemoveConfirmationDialog(participant.getId(), participant.getName());
    }

    public void onRemoveFromChatConfirmed(long userId) {
        if (cwm != null) {
            // Marks the member removed locally and keeps the old state to restore if the request
            // fails. There is no success listener, so the local change stands.
            final ChatMembershipState prevState = cwm.setMembershipStateForUser(userId, ChatMembershipState.REMOVED);
            updateView();

            API.v2().chat().removeChatMember(chatUuid, userId, null, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    cwm.setMembershipStateForUser(userId, prevState);
                    updateView();
                    viewer().showNetworkError(error);
                }
            });
        }
    }

    public void onAddBackToChatClicked(RelatedUser participant) {
        viewer().showAddBackConfirmationDialog(participant.getId(), participant.getName());
    }

    public void onAddBackToChatConfirmed(final long userId) {
        if (cwm != null) {
            Set<Long> newMemberId = new HashSet<>(1);
            newMemberId.add(userId);
            // Add-back is shown at once. On success the server's membership list replaces all
            // memberships, and on failure the old state is restored.
            final ChatMembershipState prevState = cwm.setMembershipStateForUser(userId, ChatMembershipState.PRESENT);
            updateView();

            API.v2().chat().addMembersToChat(chatUuid, newMemberId, new RemindRequest.OnResponseSuccessListener<ChatMembership[]>() {
                @Override
                public void onResponseSuccess(int requestCode, ChatMembership[] response, Bundle data) {
                    cwm.setMemberships(Arrays.asList(response));
                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    cwm.setMembershipStateForUser(userId, prevState);
                    updateView();
                    viewer().showNetworkError(error);
                }
            });
        }
    }

    public void onBlockUserClicked(RelatedUser participant) {
        viewer().showBlockConfirmationDialog(participant.getId(), participant.getName());
    }

    public void onBlockUserConfirmed(long userId) {
        patchMembershipBlocked(userId, true);
    }

    /**
     * Sends a relationship carrying only the blocked flag. Success triggers a full chat refresh,
     * and failures have no listener.
     */
    private void patchMembershipBlocked(long userId, boolean isBlocked) {
        RelatedUser relatedUser = new RelatedUser();
        relatedUser.setBlocked(isBlocked);
        Relationship relationship = new Relationship();
        relationship.setRelatedUser(relatedUser);
        API.v2().relationship().patchRelationship(userId, relationship, new RemindRequest.OnResponseSuccessListener<Relationship>() {
            @Override
            public void onResponseSuccess(int requestCode, Relationship response, Bundle data) {
                refreshChatFromServer();
            }
        }, null);
    }

    public void onUnblockUserClicked(RelatedUser user) {
        patchMembershipBlocked(user.getId(), false);
    }

    public void onReportUserClicked(RelatedUser user) {
        if (cwm != null) {
            viewer().goToReportUserScreen(cwm, user);
        }
    }

    public void onEmailTranscriptClicked() {
        String userEmail = UserUtils.getUserEmail();
        // Without a stored email the user is sent to enter one, and onEmailEntered() sends the
        // transcript afterwards.
        if (TextUtils.isEmpty(userEmail)) {
            // Need to prompt first for the destination email address.
            viewer().goToEnterEmailScreen();
        } else {
            // Reusing the destination address we already have.
            emailChatTranscript();
        }
    }

    public void onEmailEntered() {
        emailChatTranscript();
    }

    public void onLeaveChatClicked() {
        String dialogMessage;
        // Teachers get a plain confirmation; other roles are told only the teacher can add them
        // back.
        if (UserUtils.getUserRole() == UserRole.TEACHER) {
            dialogMessage = ResUtil.getString(R.string.are_you_sure_you_want_to_leave_this_chat);
        } else {
            dialogMessage = ResUtil.getString(R.string.your_teacher_will_be_the_only_one_who_can_add_you_back);
        }
        viewer().showLeaveChatConfirmationDialog(dialogMessage);
    }

    public void onAddParticipantsClicked() {
        if(cwm != null){
            viewer().goToAddParticipantsScreen(cwm.getChat().getUuid());
        }
    }

    public void onLeaveChatConfirmed() {
        patchChatState("left");
    }

    public void onDisableRepliesConfirmed() {
        viewer().setEnableRepliesChecked(false);
        patchChatState("replies_disabled");
    }

    /**
     * Handles the result of reporting a user.
     */
    public void onUserReported(@Nullable ReportToRemindActivity.ChatReportData data, boolean hasUserBeenReported, String reportedUserFullName) {
        // Report data carries an updated chat that replaces cwm directly; without it the chat is
        // fetched again.
        if (data != null) {
            // The chat from the report result replaces cwm directly, then the view is redrawn.
            cwm = data.getChat();
            updateView();
        } else {
            // No report data came back, so reload the chat.
            refreshChatFromServer();
        }
        // The confirmation needs cwm for the chat uuid, so it is skipped if no chat is known.
        if (hasUserBeenReported && cwm != null) {
            viewer().showUserReportedConfirmation(cwm.getChat().getUuid(), reportedUserFullName);
        }
    }

    private void emailChatTranscript() {
        if (cwm != null) {
            API.v2().chat().emailChatTranscript(cwm.getChat().getUuid(), new RemindRequest.OnResponseSuccessListener<Void>() {
                @Override
                public void onResponseSuccess(int requestCode, Void response, Bundle data) {
                    // The email shown is read when the response arrives.
                    viewer().showEmailTranscriptSentDialog(ResUtil.getString(R.string.sent_chat_transcript, UserUtils.getUserEmail()));
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showNetworkError(error);
                }
            });
        }
    }

    private void refreshChatFromServer() {
        // Both requests pass no success listener, so this method never changes cwm itself; only
        // failures reach the viewer.
        API.v2().chat().getChat(chatUuid, null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().showNetworkError(error);
            }
        });
        API.v2().chat().getChatMemberships(chatUuid, null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().showNetworkError(error);
            }
        });
    }

    private void patchChatState(String state) {
        if (cwm != null) {
            // Saves the current state and the leave permission so a failed patch can put both
            // back.
            final String prevState = cwm.getChat().getState();
            final boolean canLeave = cwm.getChat().getCanLeave();
            Chat.Builder b = cwm.getChat().toBuilder();
            b.setState(state);
            // Leaving also clears the leave permission locally so the leave button can hide.
            if ("left".equals(state)) {
                b.setCanLeave(false);
            }
            cwm.setChat(b.build());
            isPatchingChatState = true;
            API.v2().chat().patchChat(chatUuid, null, state, null, new RemindRequest.OnResponseSuccessListener<Chat>() {
                @Override
                public void onResponseSuccess(int requestCode, Chat response, Bundle data) {
                    // The server's chat replaces the locally patched one.
                    isPatchingChatState = false;
                    cwm.setChat(response);
                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    isPatchingChatState = false;
                    // Rebuilds the chat with the saved state and leave permission, then redraws,
                    // fetches again from the server and shows the error.
                    Chat.Builder b = cwm.getChat().toBuilder();
                    b.setState(prevState);
                    b.setCanLeave(canLeave);
                    cwm.setChat(b.build());
                    updateView();
                    refreshChatFromServer();
                    viewer().showNetworkError(error);
                }
            });
        }
    }

}
