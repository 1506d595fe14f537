/*
 * Commands one announcement's view accepts: body, sender and time text, avatars, translation
 * toggling, attachments with zoom, scheduled markers and options, and navigation to a class, to
 * detail or to another screen by Intent.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.model.Announcement;
import com.garvonix.model.FileInfo;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RelatedUserSummary;

import java.util.Date;
import java.util.List;

public interface AnnouncementViewer {
    void showTranslatedMessage(String translatedMessage, boolean animate);
    void showOriginalMessage(boolean animate);
    void showSeeTranslation(boolean show);
    void setTranslateButtonState(int state);
    void hideAttachment();
    /**
     * Initials and color are both nullable; isYou is a separate flag.
     */
    void setAvatar(@Nullable String userInitials, @Nullable String userColor, boolean isYou);
    void setBodyText(String messageBody);
    void openSenderMenu(RelatedUserSummary sender);
    /**
     * Gets the whole recipient list rather than a single user.
     */
    void setBabyAvatar(List<RecipientEntry> recipients);
    void showScheduledDrawable(boolean show);
    /**
     * Takes a boxed Long, so a null group id can reach the implementation.
     */
    void goToClass(Long groupId);
    void hideDeliveryStatus();
    /**
     * Gets the image url, the file name and the send time.
     */
    void goToZoomImage(String url, String fileName, Date sentAt);
    void showAttachment(FileInfo information, Date sentAt);
    void closeAndShow(@NonNull Intent intent);
    void goToAnnouncementDetail(Announcement announcement);
    void setSentAtText(String sentAt);
    void setSenderText(String name);
    void showLongClickOptions(String senderName, String timestampText, String messageBody);
    void showScheduledMessageOptions(Announcement announcement);
}
