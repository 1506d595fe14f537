package com.garvonix.ui.viewers;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.garvonix.model.GroupSummary;
import com.garvonix.shared.network.responses.AnnouncementSMSPreview;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

/**
 * Composer contract; request-failure handling and keyboard replacement come from the two parent
 * interfaces.
 */
public interface AnnouncementComposerViewer extends RemindRequest.OnResponseFailListener, ComposerKeyboardReplacementViewer {

    /**
     * Sentinel sendAt value (-1) that marks an immediate send rather than a scheduled one.
     */
    long SEND_IMMEDIATELY = -1;

    void addAttachmentThumb(Uri uri, String name);
    void setAttachmentSpinner(boolean show);
    void removeAttachmentThumb();
    void updateRecipientsTokens(List<GroupSummary> groups);
    /**
     * This dialog has three entry points: loaded preview, error mode and loading mode.
     */
    void showMessagePreviewDialog(AnnouncementSMSPreview announcementSMSPreview);
    void showMessagePreviewDialogInErrorMode();
    void showMessagePreviewDialogInLoadingMode();
    void showMessagePreviewPanel();
    void generalAlert(String errorMessage);
    void updateMessagePreview(int characterCount);
    void showActivityComposer(long categoryId);
    void showChatComposerFor(long groupId);
    void focusToComposer();
    void showTooLongMessageDialog(int numOfPages);
    void showScheduleDialog(long sendAt);
    void showActivityComposeTooltip(boolean show);
    void showBadTimingDialog(String message);
    void showScheduleBanner(CharSequence timeLabel);
    void hideScheduledBanner();
    void trackedExit();
    void showDiscardConfirmation(String composeType);
    void showAttachAudioNoteDialog();
    void showAttachFileDialog();
    void showFilesOverLimitError();
    void showAudioNoteOverLimitError();
    void prefillAnnouncementMessage(@NonNull String message);
    void showSendButton();
    void showScheduleButton();
    void showSaveButton();
    void showEmptyRecipientsDialog();
    void showEmptyMessageDialog();
    void showMessagePreviewInfoDialog();
    /**
     * Takes a diff of added and removed groups, unlike updateRecipientsTokens, which takes the
     * full list.
     */
    void updateRecipientsList(List<GroupSummary> addedGroups, List<GroupSummary> removedGroups);
    void setTitleText(@StringRes int titleRes);
    void showRecipientsSelector();
    void hideRecipientsSelector();
    void showRecipientsFound();
    void showRecipientsNotFound();
    void showOfflineDialog();
    void showOver13Dialog();
    void setCharCounter(int charTotal);
    /**
     * sendAt may equal SEND_IMMEDIATELY; the sent group ids and the mute flag go back to the
     * listener.
     */
    void notifyListenerAndFinish(List<Long> sentGroupIds, boolean isMute, long sendAt);
}
