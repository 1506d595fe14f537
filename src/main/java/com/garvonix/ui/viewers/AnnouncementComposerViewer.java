/*
 * Commands an announcement composer screen accepts: attachment thumbs and spinner, recipient
 * tokens and selector, an SMS preview in normal, loading or error mode, scheduling dialogs and
 * banners, send, schedule and save buttons, and alert dialogs. Keyboard replacement and
 * request-failure callbacks come from the two extended interfaces.
 */
package com.garvonix.ui.viewers;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garvonix.model.GroupSummary;
import com.garvonix.shared.network.responses.AnnouncementSMSPreview;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

public interface AnnouncementComposerViewer extends RemindRequest.OnResponseFailListener, ComposerKeyboardReplacementViewer {

    /**
     * Implicitly public static final; its long type matches the long sendAt of showScheduleDialog.
     */
    long SEND_IMMEDIATELY = -1;

    void addAttachmentThumb(Uri uri, String attachmentId);
    void setAttachmentSpinner(boolean show);
    void removeAttachmentThumb();
    void updateRecipientsTokens(List<GroupSummary> groups);
    /**
     * One of three entry points for the preview dialog: with data, in error mode and in loading
     * mode.
     */
    void showMessagePreviewDialog(AnnouncementSMSPreview announcementSMSPreview);
    void showMessagePreviewDialogInErrorMode();
    void showMessagePreviewDialogInLoadingMode();
    void showMessagePreviewPanel();
    void generalAlert(String errorMessage);
    void updateMessagePreview(int overageIndex);
    void showActivityComposer(long groupId);
    void showChatComposerFor(long groupId);
    void focusToComposer();
    void showTooLongMessageDialog(int maxLength);
    void showScheduleDialog(long sendAt);
    void showActivityComposeTooltip(boolean show);
    void showBadTimingDialog(String message);
    void showScheduleBanner(CharSequence timeLabel);
    void hideScheduledBanner();
    void trackedExit();
    void showDiscardConfirmation(String confirmationText);
    void showAttachAudioNoteDialog();
    void showAttachFileDialog();
    void showFilesOverLimitError();
    void showAudioNoteOverLimitError();
    void prefillAnnouncementMessage(@NonNull String message);
    /**
     * Send, schedule and save buttons each have their own show call, with no hide call declared.
     */
    void showSendButton();
    void showScheduleButton();
    void showSaveButton();
    void showEmptyRecipientsDialog();
    void showEmptyMessageDialog();
    void showMessagePreviewInfoDialog();
    /**
     * Takes all the groups and the selected ones, unlike updateRecipientsTokens, which takes the
     * selected ones alone.
     */
    void updateRecipientsList(List<GroupSummary> allGroupSummaries, List<GroupSummary> selectedGroups);
    /**
     * Takes a string resource id, not text.
     */
    void setTitleText(@StringRes int titleRes);
    void showRecipientsSelector();
    void hideRecipientsSelector();
    void showRecipientsFound();
    void showRecipientsNotFound();
    void showOfflineDialog();
    void showOver13Dialog();
    /**
     * Receives the count of characters left, not the count used.
     */
    void setCharCounter(int charsLeft);
    /**
     * The sent group ids, the scheduled flag and the group to show next go back to the listener.
     */
    void notifyListenerAndFinish(List<Long> sentGroupIds, boolean isScheduled, long willShowGroupId);
}
