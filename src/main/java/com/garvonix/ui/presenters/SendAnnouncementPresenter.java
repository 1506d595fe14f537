/*
 * Handles composing and sending an announcement. Text edits and attachment changes refresh a
 * remaining-character counter. A send passes through checks in order: online, timing of the send
 * time, an optional over-13 confirmation, then recipients, empty text and length, before the
 * viewer sends the cleaned text. Recipients and attachments are held by the viewer and read back
 * when needed; the presenter keeps only the text and the age-check flag. It also loads a scheduled
 * announcement with its files, or an initial recipient group, from local storage.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.TeacherApp;
import com.garvonix.loaders.FilesLoader;
import com.garvonix.loaders.SingleAnnouncementLoader;
import com.garvonix.loaders.SingleGroupLoader;
import com.garvonix.model.Announcement;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Group;
import com.garvonix.model.Timing;
import com.garvonix.ui.viewers.SendAnnouncementViewer;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SendAnnouncementPresenter extends BasePresenter<SendAnnouncementViewer> {

    /**
     * Raw text as typed; the cleaned copy is made only when counting or sending.
     */
    @NonNull
    private String message = "";
    /**
     * Once set, nothing here clears it again.
     */
    private boolean ageCheckRequired = false;

    public void onTextChanged(String message) {
        this.message = message;
        updateCharsLeft();
    }

    public void onAttachmentRemoved() {
        updateCharsLeft();
    }

    public void onAttachmentAdded() {
        updateCharsLeft();
    }

    public void setAgeCheckRequired() {
        ageCheckRequired = true;
    }

    /**
     * A sendTs of -1 means send now. A timing dialog stops the flow here;
     * timingConfirmationApproved then resumes at the age check without repeating the timing check.
     */
    public void sendMessageClicked(long sendTs) {
        if (!CommonUtils.isOnline()) {
            viewer().showOfflineDialog();
            return;
        }
        Timing timing = isItGoodTime(sendTs);
        switch (timing) {
            case TOO_EARLY:
                viewer().showTooEarlyDialog();
                break;
            case TOO_LATE:
                viewer().showTooLateDialog();
                break;
            default:
                checkOver13AndSend();
                break;
        }
    }

    public void timingConfirmationApproved() {
        checkOver13AndSend();
    }

    /**
     * An existing message that is not scheduled falls through to the Send button.
     */
    public void submitButtonTextInvalidated(boolean forExisting, boolean isScheduled) {
        if (forExisting && isScheduled) {
            viewer().showSaveButton();
        } else if (isScheduled) {
            viewer().showScheduleButton();
        } else {
            viewer().showSendButton();
        }
    }

    /**
     * Skips the age check, since the user has just confirmed it.
     */
    public void over13Confirmed() {
        doSendMessage();
    }

    public void onScheduleButtonClick() {
        viewer().showScheduleDialog();
    }

    public void onRecipientsClick() {
        viewer().showRecipientsSelector();
    }

    public void onAttachAudioNoteButtonClick() {
        // Audio notes and files are checked against the same attachment count and limit.
        if (canAttachMore()) {
            viewer().showAttachAudioNoteDialog();
        } else {
            viewer().showAudioNoteOverLimitError();
        }
    }

    public void onAttachFileButtonClick() {
        if (canAttachMore()) {
            viewer().showAttachFileDialog();
        } else {
            viewer().showFilesOverLimitError();
        }
    }

    @Override
    protected void updateView() {
        // Schedule and attachments come back from the viewer's own saved state.
        viewer().restoreSchedule();
        viewer().restoreAttachments();
    }

    @Override
    public void cleanup() {

    }

    /**
     * Checks run in order, and only the first failing one shows a dialog. Example: no recipients
     * and empty text shows only the empty-recipients dialog.
     */
    private void doSendMessage() {
        String text = cleanUpChars(message);
        if (getRecipients().isEmpty()) {
            viewer().showEmptyRecipientsDialog();
        } else if (TextUtils.isEmpty(text)) {
            viewer().showEmptyMessageDialog();
        } else if (getCharactersLeft() < 0) {
            // The limit is read here only for the dialog text, defaulting to 140; the count itself
            // comes from RemindTextUtils.
            int limit = SharedPrefUtils.USER_PREFS.getInt("messages_char_limit", 140);
            viewer().showTooLongMessageDialog(limit);
        } else {
            viewer().sendMessage(text);
        }
    }

    private void checkOver13AndSend() {
        if (ageCheckRequired) {
            viewer().showOver13Dialog();
        } else {
            doSendMessage();
        }
    }

    private ArrayList<Group> getRecipients() {
        return viewer().getRecipients();
    }

    private List<FileInfo> getAttachedFiles() {
       return viewer().getAttachedFiles();
    }

    private Timing isItGoodTime(long sendTs) {
        Calendar timeToVerify = DateUtils.getCurrentTimeCalendar();
        // -1 keeps the current time from getCurrentTimeCalendar.
        if (sendTs != -1) {
            timeToVerify.setTimeInMillis(sendTs);
        }
        return DateUtils.getMessageTiming(timeToVerify);
    }

    private boolean canAttachMore() {
        // With the default limit of 1 and one file attached, 1 < 1 is false, so the over-limit
        // error is shown.
        int limit = SharedPrefUtils.SETTINGS_PREFS.getInt("files_count_limit", 1);
        return getAttachedFiles().size() < limit;
    }

    private void updateCharsLeft() {
        int charsLeft = getCharactersLeft();
        viewer().setCharCounter(charsLeft);
    }

    /**
     * Returns the number of characters left that can be sent in the message content, based on signature and attachment count
     */
    private int getCharactersLeft(){
        // The signature and the attachment count both go into the calculation in RemindTextUtils,
        // along with the cleaned text.
        String signature = SharedPrefUtils.USER_PREFS.getString("signature");
        String cleanedMessage = cleanUpChars(message);
        return RemindTextUtils.getCharactersLeft(cleanedMessage, signature, getAttachedFiles().size());
    }

    /**
     * Replaces typographic characters with plain ones so the counted length matches the sent text.
     * @param text The text we are cleaning up before sending to server
     * @return the cleaned text, or null if text is null
     */
    private String cleanUpChars(String text) {
        if (text != null) {
            // Some replacements lengthen the text. Example: "Hi…" (3 chars) becomes "Hi..." (5),
            // and an em dash becomes three hyphens, so the counter reflects the longer sent text.
            text = text.replace("\u2026", "...");
            text = text.replace("\u2013", "--");
            text = text.replace("\u2014", "---");
            text = text.replace("\u201C", "\"");
            text = text.replace("\u201d", "\"");
            text = text.replace(" ", " ");
            text = text.replace("`", "'");
            text = text.replace("\u00b4", "'");
            text = text.replace("\u2018", "'");
            text = text.replace("\u2019", "'");
        }
        return text;
    }

    public void loadScheduledAnnouncement(long extraAnnouncementLocalId) {
        SingleAnnouncementLoader messageLoader = new SingleAnnouncementLoader(extraAnnouncementLocalId,
                TeacherApp.getInstance().getContentResolver()) {

            @Override
            protected void onPostExecute(Announcement message) {
                // Attachments are loaded only after the announcement arrives, only while the
                // viewer is set up, and only if it reports files.
                if (message != null && setupDone()) {
                    viewer().fillLoadedAnnouncement(message);

                    if (message.getFilesCount() > 0) {
                        FilesLoader filesLoader = new FilesLoader(message.getId(),
                            TeacherApp.getInstance().getContentResolver()) {

                        @Override
                        protected void onPostExecute(List<FileInfo> message) {
                            // The nested loader checks setupDone again, since the viewer may have
                            // been unbound while the files loaded.
                            if (message != null && setupDone()) {
                                viewer().fillLoadedMessageAttachments(message);
                            }
                        }
                    };
                    filesLoader.execute();
                }
            }
            }
        };
        messageLoader.execute();
    }

    public void loadInitialRecipient(long groupId) {
        SingleGroupLoader classLoader = new SingleGroupLoader(groupId, TeacherApp.getInstance().getContentResolver()) {
            @Override
            protected void onPostExecute(@Nullable Group group) {
                if (group != null && setupDone()) {
                    // The loaded group becomes the only recipient.
                    viewer().fillInitialRecipients(Collections.singletonList(group));
                    // The message is prefilled only for a group that has message history enabled
                    // and no messages yet.
                    if (group.isMessageHistoryEnabledPrimitive() && !group.hasMessages()) {
                        viewer().prefillAnnouncementMessage(group);
                    }
                }
            }
        };
        classLoader.execute();
    }
}
