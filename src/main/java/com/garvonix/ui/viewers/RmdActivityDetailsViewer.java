package com.garvonix.ui.viewers;

import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.network.RemindRequestException;

import java.util.List;

/**
 * Activity details screen. Methods ending in Owned serve the organizer's view; those ending in
 * Received serve the recipient's view.
 */
public interface RmdActivityDetailsViewer {
    void showBasicDetails(boolean isReceived);

    void updateTitleReceived(String text);

    /**
     * Calendar month, calendar day and full date arrive as three pre-formatted strings.
     */
    void updateDateReceived(String calendarMonth, String calendarDay, String formattedDate);

    void updateFeeReceived(String text);

    void updateGoingCount(String text);

    void updateMaybeCount(String text);

    void updateNotGoingCount(String text);

    void updatePendingCount(String text);

    /**
     * Takes two strings for the responses summary.
     */
    void showResponsesDetails(String rmdActivityId, String attendance);

    void showRsvpOptions(String myResponse);

    void setActionBarTitle(String title);

    void setActionBarGlyph(int iconResId);

    /**
     * Five independent flags, one per menu action.
     */
    void setActionBarMenu(boolean isOwned, boolean canManageReplies, boolean areRepliesDisabled, boolean canLeave, boolean canAddMembers);

    void updateTitleOwned(String text);

    /**
     * The text and its visibility are passed together, so the text may be irrelevant when show is
     * false.
     */
    void updateDescriptionOwned(String text, boolean show);

    void updateLocationOwned(String text, boolean show);

    void updateDateOwned(String text);

    void updateFeeOwned(String text);

    void updateLocationReceived(String text, boolean show);

    void updateOrganizer(String text);

    void updateHeroImage(int resid);

    void showActivityClosedBar(boolean show);

    void showLeaveChatConfirmation(String title);

    void shareRmdActivityLink(String title, String url);

    void showEmailTranscriptSentDialog(String title);

    void showEmailEntry();

    void hideRsvpOptions();

    /**
     * shouldShowMoreButton is passed with the list and adds the "view all" row.
     */
    void showTransactions(List<RmdActivityTransaction> transactions, boolean shouldShowMoreButton);

    void hideTransactions();

    void showNetworkError(RemindRequestException ex);

    /**
     * The chosen attendance is passed with the activity for the native RSVP.
     */
    void launchNativeRsvp(RmdActivity rmdActivity, String attendance);

    /**
     * The pay URL and the web view title are passed separately.
     */
    void launchWebRSVP(String payUrl, String webViewTitle);

    void launchAddParticipants(String chatUuid);

    void launchChatThread(String chatId);

    void showDisableRepliesConfirmation();

    void showAllTransactions(String activityId);

    void showCloseActivityConfirmation();
}
