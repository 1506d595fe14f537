/*
 * Shows one announcement in a feed row and routes taps on it. On each view update it fills the
 * viewer with the first attachment, the sender name, the avatar and the timestamp. Taps lead to
 * the detail screen, scheduled-message options, the sender menu, a class or an image zoom. Body
 * text and translation state come from a TranslationModule registered in initialize().
 * BasePresenter updates that module before doUpdateView, and the module answers through
 * translationListener, which forwards to viewer().
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.model.Announcement;
import com.garvonix.model.AnnouncementStatus;
import com.garvonix.model.FileInfo;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.presenters.modules.TranslationModule;
import com.garvonix.ui.viewers.AnnouncementViewer;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.UserUtils;

import java.util.Date;
import java.util.List;

public class AnnouncementPresenter extends BasePresenter<AnnouncementViewer> {

    @NonNull
    private final TranslationModule translationModule;
    @NonNull
    private Announcement message;
    /**
     * Computed once from the constructor's message, so updateMessage with a different sender
     * leaves it unchanged; only the avatar uses it.
     */
    protected final boolean isSent;

    public static final int TRACKING_CONTEXT_TRANSLATION = 1;

    public AnnouncementPresenter(@NonNull Announcement message, @NonNull String screenName) {
        super(AnnouncementViewer.class);
        this.message = message;
        // Field initializers run before this constructor body, so translationListener is already
        // set here. The module keeps this message's uuid, body, locale and sender id from now on.
        this.translationModule = new TranslationModule(translationListener, screenName, this.message.getUuid(), this.message.getBody(), this.message.getLocale(), this.message.getSender().getId());

        this.isSent = UserUtils.getUserId() == message.getSender().getId();

        updateMessage(message);
    }

    /**
     * Only swaps the stored message. Nothing is redrawn until updateView() runs, and the
     * translation module keeps the body captured at construction.
     */
    public void updateMessage(@NonNull Announcement message) {
        this.message = message;
    }

    @Override
    public void initialize() {
        addModule(translationModule);
    }

    @Override
    public void cleanup() {

    }

    @NonNull
    public Announcement getMessage() {
        return message;
    }

    public void onMessageClicked() {
        // A scheduled announcement opens its options instead of the detail screen.
        if (message.getAnnouncementStatus() == AnnouncementStatus.SCHEDULED) {
            viewer().showScheduledMessageOptions(message);
        } else {
            viewer().goToAnnouncementDetail(message);
        }
    }

    public void onSenderClicked(){
        RelatedUserSummary sender = message.getSender();

        // A tap on your own name acts like a tap on the message itself.
        if (UserUtils.getUserId() != sender.getId()) {
            viewer().openSenderMenu(sender);
        } else {
            // let the click bubble down to the message
            onMessageClicked();
        }

    }

    public void onRecipientClicked(RecipientEntry entry){
        viewer().goToClass(entry.getId());
    }

    @Override
    protected void doUpdateView() {
        List<FileInfo> attachments = message.getFiles();
        // Only the first file is shown; a null or empty list hides the attachment area.
        updateAttachments(attachments != null && attachments.size() > 0
                ? attachments.get(0) : null);

        updateSenderInfo();
        updateSentAt();

        viewer().hideDeliveryStatus();
    }

    protected void updateAttachments(FileInfo attachment) {
        if (attachment == null) {
            viewer().hideAttachment();
        } else {
            viewer().showAttachment(attachment, this.message.getCreatedAt());
        }
    }

    private void updateSenderInfo() {
        RelatedUserSummary sender = message.getSender();

        viewer().setSenderText(sender.getName());
        viewer().setBabyAvatar(message.getRecipients());
        viewer().setAvatar(sender.getInitials(), sender.getColor(), isSent);
    }

    private void updateSentAt() {
        viewer().setSentAtText(getPrettyTimestamp());
        viewer().showScheduledDrawable(message.isScheduled());
    }

    @NonNull
    protected String getPrettyTimestamp() {
        Date date = message.getSentAt();
        // Prefers the actual sent time, treating the epoch date as unset and falling back to the
        // planned send time.
        if (date == null || new Date(0).equals(date)) {
            date = message.getSendAt();
        }
        String ts = "";
        if (date != null) {
            // Passes false as the first flag for scheduled messages, so the formatting depends on
            // scheduling.
            ts = DateUtils.getPrettyFormattedDateForFeed(!message.isScheduled(), date, true);
        } else {
            // With neither date present the fields are logged and an empty string is returned,
            // leaving the timestamp blank.
            RmdLog.debug("Message: %d, with send_at=%s and sent_at=%s " +
                    "is_received=%b, status=%s", message.getId(), message.getSendAt(),
                    message.getSentAt(), message.isReceivedMessage(),
                    message.getAnnouncementStatus());
        }
        return ts;
    }

    public void onShowTranslationClicked() {
        translationModule.onShowTranslationClicked();
    }

    public void onShowOriginalClicked() {
        translationModule.onShowOriginalClicked();
    }

    public void onBodyLongClick() {
        // The long-click menu receives the same timestamp as the row and the text that would be
        // copied.
        viewer().showLongClickOptions(message.getSender().getName(), getPrettyTimestamp(), getClipboardText());
    }

    public void onImageClicked(FileInfo attachment) {
        viewer().goToZoomImage(attachment.getUrls().getPreferredUrl(), attachment.getFileName(), message.getCreatedAt());
    }

    public void closeAndShow(@NonNull Intent intent) {
        viewer().closeAndShow(intent);
    }

    @NonNull
    private final TranslationModule.Listener translationListener = new TranslationModule.Listener() {
        @Override
        public void setBodyText(String bodyText, boolean linkify) {
            viewer().setBodyText(bodyText);
        }

        @Override
        public void setTranslateButtonState(@TranslateMessageButton.State int state) {
            viewer().setTranslateButtonState(state);
        }

        @Override
        public void showTranslatedMessage(String translatedMessage, boolean isAutoTranslated) {
            viewer().showTranslatedMessage(translatedMessage, isAutoTranslated);
        }

        @Override
        public void showOriginalMessage(boolean isAutoTranslated) {
            viewer().showOriginalMessage(isAutoTranslated);
        }

        @Override
        public void showSeeTranslation(boolean foreignSpeech) {
            viewer().showSeeTranslation(foreignSpeech);
        }
    };

    public String getClipboardText() {
        // Takes the module's current body, which may be the translation, not the raw message body.
        String messageBody = translationModule.getCurrentMessageBody();
        FileInfo attachment = message.getAttachment();
        String attachmentUrl = null;
        if (attachment != null) {
            // Gives a null URL when the attachment has no urls or an empty preferred URL. The body
            // is then joined with a single space through RemindTextUtils.join.
            attachmentUrl = attachment.getUrls() == null || TextUtils.isEmpty(attachment.getUrls().getPreferredUrl()) ? null
                    : attachment.getUrls().getPreferredUrl();
            messageBody = RemindTextUtils.join(" ", messageBody, attachmentUrl).toString();
        }
        return messageBody;
    }
}
