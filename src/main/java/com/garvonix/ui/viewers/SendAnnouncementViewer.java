/*
 * Declares what an announcement composer screen must do: choose recipients, schedule or send,
 * attach files and audio notes, refill a loaded announcement, count characters, and show the
 * timing and validation error dialogs. getRecipients and getAttachedFiles let the caller read the
 * composer's current state back from the view rather than keeping its own copy.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.model.Announcement;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Group;

import java.util.ArrayList;
import java.util.List;

public interface SendAnnouncementViewer extends ComposerOptionsViewer {
    /** sends the composed message */
    void sendMessage(String threadingId);

    void prefillAnnouncementMessage(Group onlyRecipient);
    void updateRecipientsView();

    /* recipients fields */
    void showRecipientsSelector();
    void fillInitialRecipients(List<Group> groups);
    ArrayList<Group> getRecipients();

    /* schedule options */
    void showScheduleDialog();
    void showScheduleButton();
    void showSendButton();
    void restoreSchedule();
    void showSaveButton();

    /* file attachments */
    void showAttachFileDialog();
    void showAttachAudioNoteDialog();
    void restoreAttachments();
    List<FileInfo> getAttachedFiles();

    void fillLoadedAnnouncement(@NonNull Announcement announcement);

    void setCharCounter(int displayChars);

    void fillLoadedMessageAttachments(@NonNull List<FileInfo> files);

    //past warnings
    void showTooEarlyDialog();
    void showTooLateDialog();

    // gate keeper errors
    void showOfflineDialog();
    void showOver13Dialog();
    void showEmptyMessageDialog();
    void showFilesOverLimitError();
    void showAudioNoteOverLimitError();
    void showTooLongMessageDialog(int maxLength);

    void showEmptyRecipientsDialog();

    /**
     * As an interface field this -1 is implicitly public, static and final, and it sits outside
     * the range of real scheduled times, which are not negative.
     */
    long SEND_IMMEDIATELY = -1;
}
