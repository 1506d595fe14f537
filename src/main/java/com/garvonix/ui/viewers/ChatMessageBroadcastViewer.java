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
     * Url and initial are nullable; isFocusedGroup is passed alongside them.
     */
    void setAvatarInitial(@Nullable String url, @Nullable String initial, boolean isFocusedGroup);
    void setSenderText(String senderName);
    void showTranslatedMessage(String body, boolean displayWatermark);
    void setBodyText(String body);
    void showOriginalMessage(boolean show);
    void showSeeTranslation(boolean show);
    /**
     * Only TranslateMessageButton.State values are valid; lint checks callers.
     */
    void setTranslateButtonState(@TranslateMessageButton.State int state);
    void hideAttachment();
    void showAttachment(FileInfo fileInfo, Date sendAt);
    void goToZoomImage(String zoomedImageUrl, String imageTitle, Date sentAt);
    void showLongClickOptions(String messageBody, String senderName, String messageDate);
    /**
     * Takes a boxed Long, so a null id can reach the view.
     */
    void goToAnnouncementDetail(Long announcementId);
    void showGroupThreadSummary(GroupSummary group, ThreadType threadType);
    /**
     * Gets the class name together with the broadcast flag.
     */
    void showTopHeader(boolean isBroadcast, String className);
    void setSentAtText(String formatSentAtDate);
    void closeAndShow(@NonNull Intent intent);
}
