package com.garvonix.ui.presenters;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Chat;
import com.garvonix.ui.viewers.ChatItemViewer;
import com.garvonix.utils.DateWrapper;

/**
 * Drives one inbox chat row from the Chat it was made with: the title (bold while unread), the
 * time of the last update, and the unread badge. The unread flag comes from the row's wrapper.
 */
public class ChatItemPresenter extends BasePresenter<ChatItemViewer> {

    @NonNull
    private final Chat chat;
    private boolean unread;

    public ChatItemPresenter(@NonNull Chat chat) {
        super(ChatItemViewer.class);
        this.chat = chat;
    }

    @Override
    public void initialize() {
        // Nothing to initialize
    }

    @Override
    public void cleanup() {
        // Nothing to clean
    }

    /**
     * Redraws at once, so a row rebound with another unread state shows it.
     */
    public void setUnread(boolean unread) {
        this.unread = unread;
        updateView();
    }

    @Override
    protected void doUpdateView() {
        // The title is dimmed only when the chat is both read and inactive.
        int titleColor = (!unread && !chat.isActive()) ? R.color.thunder : R.color.pitch;
        String title = TextUtils.isEmpty(chat.getProperTitle()) ? chat.getTitle() : chat.getProperTitle();
        viewer().setTitleText(title, titleColor, unread);

        // A chat never updated shows no date.
        String dateText = chat.getUpdatedAt() == null
                ? ""
                : DateWrapper.get().getPrettyFormattedDateForFeed(true, chat.getUpdatedAt(), false);
        viewer().setDateText(dateText, unread ? R.color.thunder : R.color.eclipse);

        viewer().showUnreadBadge(unread);
    }

    public void onChatClicked() {
        viewer().goToChat(chat);
    }
}
