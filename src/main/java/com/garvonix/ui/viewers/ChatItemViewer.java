package com.garvonix.ui.viewers;

import androidx.annotation.ColorRes;

import com.garvonix.models.Chat;

/**
 * One chat row of the inbox, as its ChatItemPresenter drives it.
 */
public interface ChatItemViewer {

    void setTitleText(String titleText, @ColorRes int colorResId, boolean bold);

    void setDateText(String dateText, @ColorRes int colorResId);

    void showUnreadBadge(boolean show);

    void goToChat(Chat chat);
}
