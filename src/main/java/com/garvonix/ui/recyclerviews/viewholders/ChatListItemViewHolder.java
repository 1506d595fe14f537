/*
 * Binds one chat row's views to a ChatPresenter. onBind attaches the presenter, which then calls
 * back through the ChatViewer methods to set the title, preview, date, avatar, badge, replies icon
 * and divider. A tap on the row goes to the presenter's onChatClicked, and the presenter's
 * goToChat call hands the chat to the listener given to the constructor. unbindPresenter calls
 * unbindViewer on the current presenter and clears the field, so a reused row holds no stale
 * presenter.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import android.view.View;
import android.widget.ImageView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Chat;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.ChatPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.viewers.ChatViewer;
import com.garvonix.utils.ImageUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewUtils;

/**
 * A chat list row. It shows limited information about a chat.
 */
public class ChatListItemViewHolder extends BaseViewHolder<ChatPresenter> implements ChatViewer {

    /**
     * Despite its name this is an ImageView, and showUnreadBadge only switches its visibility.
     */
    private final ImageView unreadMessageCountTextView;
    private final EnhancedTextView membersView;
    private final EnhancedTextView lastMessageView;
    private final EnhancedTextView lastMessageDateView;
    private final ImageView avatar;
    private final View divider;
    private final View repliesDisabledIcon;
    private final OnItemClickListener<Chat> onClickListener;
    /**
     * Set by onBind and nulled by unbindPresenter, so it is null before the first bind and after
     * an unbind.
     */
    private ChatPresenter presenter;

    public ChatListItemViewHolder(View itemView, OnItemClickListener<Chat> onClickListener) {
        super(itemView);
        unreadMessageCountTextView = ViewFinder.byId(itemView, R.id.chat_unread_count);
        repliesDisabledIcon = ViewFinder.byId(itemView, R.id.replies_disabled_icon);
        membersView = ViewFinder.byId(itemView, R.id.chat_members);
        lastMessageView = ViewFinder.byId(itemView, R.id.chat_last_message);
        lastMessageDateView = ViewFinder.byId(itemView, R.id.chat_last_message_date);
        avatar = ViewFinder.byId(this.itemView, R.id.sender_avatar);
        divider = ViewFinder.byId(this.itemView, R.id.intermediate_divider);
        // The click listener is set once and reads the presenter field at click time, so a
        // recycled row routes taps to whichever presenter is currently bound.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onChatClicked();
            }
        });
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBind(ChatPresenter presenter) {
        this.presenter = presenter;
        // The presenter is stored first so that unbindPresenter and clicks can reach it once
        // bindViewer has run.
        presenter.bindViewer(this);
    }

    public void unbindPresenter() {
        // The null check lets unbindPresenter run before any bind or twice in a row without
        // calling into a presenter.
        if(presenter != null) {
            presenter.unbindViewer();
        }
        this.presenter = null;
    }

    @Override
    public void showUnreadBadge(boolean show) {
        // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the replies
        // icon and divider, so the row does not shift when the badge toggles.
        unreadMessageCountTextView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showRepliesDisabled(boolean show) {
        repliesDisabledIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleText(String titleText, @ColorRes int colorResId, boolean bold) {
        // colorResId is a resource id, not a color, and is resolved to a color int here.
        membersView.setTextColor(ResUtil.getColor(colorResId));
        membersView.setTypeface(bold ? ResUtil.BOLD_TYPEFACE : ResUtil.REGULAR_TYPEFACE);
        membersView.setText(titleText);
    }

    @Override
    public void setPreviewText(String previewText, @ColorRes int colorResId) {
        lastMessageView.setText(previewText);
        lastMessageView.setTextColor(ResUtil.getColor(colorResId));
    }

    @Override
    public void setGroupChatAvatar(@ColorInt int avatarColor) {
        // The avatar is 38 dp converted to pixels and truncated by the int cast, for example
        // density 1.5 gives 57 px and density 3 gives 114 px.
        avatar.setImageDrawable(ImageUtils.createGroupChatAvatar(avatarColor, (int) (ResUtil.getResources().getDisplayMetrics().density * 38)));
    }

    @Override
    public void setUserAvatar(RelatedUserSummary user, boolean showRole) {
        ViewUtils.setUserPic(avatar, user, showRole, R.style.RemindRowItem_Title_Small);
    }

    @Override
    public void setDateText(String timestamp, @ColorRes int colorResId) {
        lastMessageDateView.setText(timestamp);
        lastMessageDateView.setTextColor(ResUtil.getColor(colorResId));
    }

    @Override
    public void goToChat(Chat chat) {
        // This completes the click path: row tap, then presenter, then this listener.
        onClickListener.onItemClick(chat);
    }

    @Override
    public void showDivider(boolean show) {
        divider.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
