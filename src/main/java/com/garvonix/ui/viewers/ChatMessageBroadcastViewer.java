/*
 * Commands for a broadcast card inside a chat: avatar, sender, body and time text, translation
 * toggling, attachments with zoom, a top header, the group thread summary, and navigation to
 * announcement detail or by Intent.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.model.FileInfo;
import com.garvonix.model.GroupSummary;
import com.garvonix.model.ThreadType;
import com.garvonix.ui.views.TranslateMessageButton;

import java.util.Date;

public interface ChatMessageBroadcastViewer {
    /**
     * Initial and color are nullable; isYou is passed alongside them.
     */
    void setAvatarInitial(@Nullable String initial, @Nullable String avatarColor, boolean isYou);
    void setSenderText(String senderName);
    void showTranslatedMessage(String translationText, boolean animate);
    void setBodyText(String body);
    void showOriginalMessage(boolean animate);
    void showSeeTranslation(boolean show);
    /**
     * The annotation limits the int to TranslateMessageButton's declared states under lint.
     */
    void setTranslateButtonState(@TranslateMessageButton.State int state);
    void hideAttachment();
    void showAttachment(FileInfo fileInfo, Date sendAt);
    void goToZoomImage(String zoomedImageUrl, String fileName, Date sentAt);
    void showLongClickOptions(String senderName, String sentAt, String body);
    /**
     * Takes only the announcement id as a boxed Long, unlike AnnouncementViewer, which passes the
     * whole object.
     */
    void goToAnnouncementDetail(Long announcementId);
    void showGroupThreadSummary(GroupSummary group, ThreadType threadType);
    /**
     * Gets the header's timestamp text together with the flag that shows the header.
     */
    void showTopHeader(boolean showHeader, String timestampText);
    void setSentAtText(String formatSentAtDate);
    void closeAndShow(@NonNull Intent intent);
}
