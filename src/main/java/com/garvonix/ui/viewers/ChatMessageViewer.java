/*
 * Commands for one chat message row: avatar, sender name and color, header and timestamp, body
 * with an own-message flag, delivery status and error dialog, translation toggling, attachments
 * with zoom, resend, and navigation to a user profile or by Intent.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.model.ChatMessage;
import com.garvonix.model.FileInfo;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;

import java.util.Date;

public interface ChatMessageViewer {
    /**
     * Initials and color are nullable; isUserMe is passed alongside them.
     */
    void setAvatar(@Nullable String userInitials, @Nullable String userColor, boolean isUserMe);
    void setSenderText(String senderName);
    /**
     * Takes a color resource id, not a resolved color int.
     */
    void setSenderColor(@ColorRes int colorRes);
    void showHeader(boolean show);
    void setHeaderText(CharSequence text);
    void showSenderInfo(boolean show);
    void setTimestampText(String text);
    /**
     * Receives the whole wrapper, giving access to its message, previous message and position
     * info.
     */
    void setOverlayAround(ChatMessageWrapper chatMessageWrapper);
    /**
     * Three separate flags: the status icon, the detailed status, and whether an attachment is
     * present.
     */
    void showDeliveryStatus(boolean showDeliveryStatusIcon, boolean showDetailedDeliveryStatus, boolean hasAttachment);
    void showDeliveryErrorDialog(String title, String message);
    void showMessageDetails(boolean show, boolean shouldAnimate);
    void showLongClickOptions(String senderName, String timeString, String bodyText);
    void showTranslatedMessage(String translatedText, boolean shouldAnimate);
    void showOriginalMessage(boolean shouldAnimate);
    void showSeeTranslation(boolean show);
    void setTranslateButtonState(int state);
    void hideAttachment();
    /**
     * Hands back the full ChatMessage to resend.
     */
    void resendChatMessage(ChatMessage chatMessage);
    void showAttachment(FileInfo fileInfo, Date dateSent);
    void goToZoomImage(String zoomedImageUrl, String fileName, Date dateSent);
    void goToUserProfile(long recipientUserId);
    void closeAndShow(@NonNull Intent intent);
    void setBodyText(String body, boolean isOwnMessage);
    /**
     * iconRes is a drawable id; usersNotReached is passed through with the status text.
     */
    void setDeliveryStatus(@DrawableRes int iconRes, CharSequence deliveryText, boolean showResendIcon, boolean showDeliveryError, String usersNotReached);
}
