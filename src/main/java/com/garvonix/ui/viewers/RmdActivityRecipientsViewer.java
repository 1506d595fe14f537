package com.garvonix.ui.viewers;

import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.RmdActivityRecipient;

import java.util.List;

/**
 * Recipients of an activity.
 */
public interface RmdActivityRecipientsViewer {
    void setActionBarTitle(String title);

    void showEmptyState(String message);

    void showRecipientOptions(final RmdActivityRecipient recipient);

    /**
     * Both dialogs take the recipient id, not a whole RmdActivityRecipient: the remove dialog with
     * its title, the block dialog with the recipient's name.
     */
    void showRemoveConfirmationDialog(final long recipientId, final String title);

    void showBlockConfirmationDialog(final long recipientId, final String recipientName);

    void goToUserProfile(final long userId);

    void showRecipientsList(List<RmdActivityRecipient> recipients);

    /**
     * Takes a RelatedUserSummary built from the recipient.
     */
    void goToReportUserScreen(RelatedUserSummary relatedUserSummary);
}
