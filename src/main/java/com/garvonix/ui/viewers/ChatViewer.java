package com.garvonix.ui.viewers;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.garvonix.model.Chat;
import com.garvonix.model.RelatedUserSummary;

/**
 * A row of the chat list.
 */
public interface ChatViewer {

    void showUnreadBadge(boolean show);

    void showRepliesDisabled(boolean show);

    void setTitleText(String titleText, @ColorRes int colorResId, boolean bold);

    void setPreviewText(String previewText, @ColorRes int colorResId);

    void setGroupChatAvatar(@ColorInt int avatarColor);

    /**
     * @param user the other member of a one-to-one chat; null when there is none
     */
    void setUserAvatar(RelatedUserSummary user, boolean showRole);

    void setDateText(String timestamp, @ColorRes int colorResId);

    void goToChat(Chat chat);

    void showDivider(boolean show);
}
