/*
 * Declares what the send step of activity creation must do. It drives the next and send buttons,
 * the welcome message and cursor placement, and the replies and age toggles. It also handles the
 * recipient list, tokens, hint and selector, and reports creation failures, failure info or
 * success, or opens a chat.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.PendingRmdActivityRecipient;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityRecipientDataWrapper;

import java.util.List;

public interface RmdActivityCreationSendViewer {
    void setNextButtonActive(boolean enabled);

    void setSendButtonActive(boolean enabled);

    void updateActionBar(String title, int iconResId);

    void setWelcomeMessage(String welcomeMessage);

    void cursorToBody();

    void enableReplies();

    void disableReplies();

    void setInitialToggles(boolean over13, boolean allowReplies);

    void updateEmptyTitle(String stringResponse);

    void updateRecipientsList(List<RmdActivityRecipientDataWrapper> pendingRmdActivityRecipients);

    void onCreateFailed(RemindRequestException ex);

    /**
     * Tokens take the raw recipients, whereas updateRecipientsList takes wrapped data items.
     */
    void updateRecipientsTokens(List<PendingRmdActivityRecipient> recipients);

    void updateRecipientsHint(String hint);

    void showRecipientsSelector();

    void hideRecipientSelector();

    void showInviteSuccess();

    void cursorToRecipients();

    void showFailInfo(PotentialChatMemberState chatState, String adminName);

    void goToChat(String viewerChatId);

    void showRecipientsEmpty();

    void showRecipientsNotEmpty();
}
