/*
 * View contract for a chat info screen. It lets the caller set and save the chat title, list the
 * members, offer per-member actions through a bottom sheet and confirmation dialogs, and navigate
 * to the relationship, report, add-participant and email screens. Visibility is mostly driven by
 * boolean show flags rather than separate hide calls. Network failures are passed in as a
 * RemindRequestException.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatWithMemberships;
import com.garvonix.models.RelatedUser;
import com.garvonix.network.RemindRequestException;

import java.util.List;

public interface ChatInfoViewer {
    void setChatTitle(@NonNull String chatName);

    /**
     * Button and progress take separate flags, so a save in flight can show progress and hide the
     * button at the same time.
     */
    void showChatTitleSaveButton(boolean show);

    void showChatTitleSaveProgress(boolean show);

    /**
     * creatorId and groupChat are the chat's creator id and group-chat flag, passed on to the
     * list.
     */
    void setChatMembers(List<ChatMembership> chatMembers, long creatorId, boolean groupChat);

    void goToRelationshipScreen(long relatedUserId, String userUuid, String groupUuid);

    void goToReportUserScreen(ChatWithMemberships chat, RelatedUser reportedUser);

    /**
     * Each show flag decides whether its action is offered for this user.
     */
    void showParticipantBottomSheet(@NonNull RelatedUser user, boolean showRemove, boolean showBlock, boolean showAddBack);

    /**
     * Showing the button and enabling it are separate calls, so the button can stay visible while
     * disabled.
     */
    void showAddParticipantsButton(boolean show);

    void setAddParticipantsButtonEnabled(boolean enable);

    void goToAddParticipantsScreen(String chatId);

    void goToEnterEmailScreen();

    /**
     * The block, add-back and remove confirmations share the (childUserId, childName) parameters;
     * they match the three actions the participant bottom sheet can offer.
     */
    void showBlockConfirmationDialog(long childUserId, String childName);

    void showUserReportedConfirmation(String chatUuid, String title);

    void showHeader(boolean show);

    void hideSoftKeyboard();

    void showAddBackConfirmationDialog(long childUserId, String childName);

    void showRemoveConfirmationDialog(long childUserId, String childName);

    void showChatDetailsArea(boolean show);

    void showEmailTranscriptSentDialog(String title);

    /**
     * show toggles the banner; message may be null.
     */
    void showBanner(boolean show,@Nullable String message);

    /**
     * Checked state and enabled state are set separately, so the replies switch can show its value
     * while being locked.
     */
    void setEnableRepliesChecked(boolean isChecked);

    void setEnableRepliesEnabled(boolean enabled);

    void showDisableRepliesConfirmationDialog();

    void showLeaveButton(boolean show);

    void showNetworkError(RemindRequestException error);

    void showAddParticipantsTooltip(@NonNull String addParticipantTooltipMessage);

    void showLeaveChatConfirmationDialog(String message);

    /**
     * Takes no arguments, so the implementation decides how the coaching state is shown.
     */
    void setRemindCoachingState();
}
