/*
 * Shows one inbox chat by handing it to a presenter rather than reading the chat itself: onBind
 * takes the chat's presenter from the shared manager, attaches this holder as its viewer and
 * passes on the unread flag. The views are written only through the ChatItemViewer methods, and
 * goToChat forwards the chat to the click listener. A tap reaches the presenter, never the
 * listener directly. unbindPresenter detaches the holder, so a presenter stops writing to a row
 * that now shows another chat.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.models.Chat;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.ChatItemPresenter;
import com.garvonix.ui.recyclerviews.wrappers.InboxDataWrapper;
import com.garvonix.ui.viewers.ChatItemViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

/**
 * Inbox row for one chat. It is the viewer its presenter drives; the presenter comes from the
 * shared manager each time a wrapper is bound, so a recycled row changes presenters.
 */
public class ChatViewHolder extends BaseViewHolder<InboxDataWrapper> implements ChatItemViewer, UnbindablePresenter {
    private final TextView titleView;
    private final TextView dateView;
    private final ImageView unreadView;
    @NonNull
    private final OnItemClickListener<Chat> onItemClickListener;
    @NonNull
    private final AdapterPresenterManager<Chat, ChatItemPresenter> presenterManager;
    /**
     * Null before the first bind and after unbindPresenter; the tap handler and unbindPresenter
     * both check for this.
     */
    @Nullable
    private ChatItemPresenter presenter;

    public ChatViewHolder(Context context, View itemView, @NonNull OnItemClickListener<Chat> onItemClickListener,
                          @NonNull AdapterPresenterManager<Chat, ChatItemPresenter> presenterManager) {
        super(itemView);
        this.titleView = ViewFinder.byId(itemView, R.id.chat_members);
        this.dateView = ViewFinder.byId(itemView, R.id.chat_last_message_date);
        this.unreadView = ViewFinder.byId(itemView, R.id.chat_unread_count);
        this.onItemClickListener = onItemClickListener;
        this.presenterManager = presenterManager;
        // Reads the presenter when the tap happens, so it follows whichever presenter is bound.
        itemView.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.onChatClicked();
            }
        });
    }

    @Override
    public void onBind(InboxDataWrapper wrapper) {
        // The manager, shared by all rows, picks the presenter by chat, so a recycled row may get
        // a different presenter on each bind.
        presenter = presenterManager.getPresenter(wrapper.getChat());
        // The viewer is attached before setUnread, so that anything setUnread sends to a viewer
        // reaches this row.
        presenter.bindViewer(this);
        presenter.setUnread(wrapper.isUnread());
    }

    @Override
    public void unbindPresenter() {
        // The null check makes a second call, or a call before any bind, do nothing.
        if (presenter != null) {
            presenter.unbindViewer();
        }
        // Cleared so taps do nothing until the next onBind sets a presenter.
        presenter = null;
    }

    @Override
    public void setTitleText(String titleText, @ColorRes int colorResId, boolean bold) {
        // colorResId is a colour resource id, turned into a colour value by ResUtil; passing a raw
        // colour here would be wrong.
        titleView.setTextColor(ResUtil.getColor(colorResId));
        titleView.setTypeface(bold ? ResUtil.BOLD_TYPEFACE : ResUtil.REGULAR_TYPEFACE);
        titleView.setText(titleText);
    }

    @Override
    public void setDateText(String dateText, @ColorRes int colorResId) {
        dateView.setText(dateText);
        dateView.setTextColor(ResUtil.getColor(colorResId));
    }

    @Override
    public void showUnreadBadge(boolean show) {
        // INVISIBLE keeps the badge's space, so the row does not shift when it toggles.
        unreadView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void goToChat(Chat chat) {
        // The holder only hands the chat on; opening the chat is up to the listener.
        onItemClickListener.onItemClick(chat);
    }
}
