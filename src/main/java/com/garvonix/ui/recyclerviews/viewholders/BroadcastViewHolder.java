/*
 * Shows one broadcast chat message as a list row, with the work split between this holder and a
 * presenter that an AdapterPresenterManager supplies for each bound item. onBind picks the
 * presenter, keeps the item's BroadcastItemClickListener and hands itself to the presenter as the
 * viewer. The presenter then fills in sender, time, body, attachment, translation, group summary
 * and header through the setter and show methods here. Taps, long presses, translation toggles and
 * body links go to the presenter, and its requests to navigate arrive through the goTo methods,
 * showLongClickOptions and closeAndShow, which all forward to the stored listener. unbindPresenter
 * detaches the presenter when the row is released.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.collect.Lists;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.AvatarInfo;
import com.garvonix.model.FileInfo;
import com.garvonix.model.GroupSummary;
import com.garvonix.model.ThreadType;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.BroadcastItemClickListener;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.presenters.ChatMessageBroadcastPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.viewers.ChatMessageBroadcastViewer;
import com.garvonix.ui.views.BabyAvatars;
import com.garvonix.ui.views.MessageBodyView;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BroadcastViewHolder extends BaseViewHolder<ChatMessageWrapper> implements UnbindablePresenter, ChatMessageBroadcastViewer {

    private final MessageBodyView messageBody = (MessageBodyView) ViewFinder.byId(itemView, R.id.message_body);
    private final TextView sender = (TextView) ViewFinder.byId(itemView, R.id.message_sender);
    private final EnhancedTextView messageGroup = (EnhancedTextView) ViewFinder.byId(itemView, R.id.message_group);
    private final View messageGroupPadding = ViewFinder.byId(itemView, R.id.message_group_padding);
    private final SimpleDraweeView avatar = (SimpleDraweeView) ViewFinder.byId(itemView, R.id.sender_avatar);
    private final TextView sentAt = (TextView) ViewFinder.byId(itemView, R.id.message_time_stamp);
    private final TranslateMessageButton seeTranslation = (TranslateMessageButton) ViewFinder.byId(itemView, R.id.see_translation);
    private final ViewGroup attachmentSection = (ViewGroup) ViewFinder.byId(itemView, R.id.attachment_container);
    private final ViewGroup attachment = (ViewGroup) ViewFinder.byId(attachmentSection, R.id.attachment);
    private final BabyAvatars babyAvatar = (BabyAvatars) ViewFinder.byId(itemView, R.id.baby_avatar_overlay);
    private final View headerContainer = ViewFinder.byId(itemView, R.id.header_container);
    private final TextView headerTimestamp = (TextView) ViewFinder.byId(itemView, R.id.header_time_stamp);

    private final AdapterPresenterManager<ChatMessageWrapper, ChatMessageBroadcastPresenter> presenterManager;
    /**
     * Replaced on every onBind and set to null by unbindPresenter; the listeners built in the
     * constructor read this field when an event fires, so they reach whichever presenter is
     * current at that moment.
     */
    private ChatMessageBroadcastPresenter presenter;
    @NonNull
    private
    BroadcastItemClickListener broadcastCardClickListener;


    public BroadcastViewHolder(View itemView,
                               AdapterPresenterManager<ChatMessageWrapper, ChatMessageBroadcastPresenter> presenterManager) {
        super(itemView);

        // Starts hidden; only setAvatarInitial makes it visible again.
        avatar.setVisibility(View.GONE);

        // The button only reports which way was asked; the body text here changes only through
        // showTranslatedMessage and showOriginalMessage.
        seeTranslation.setOnTranslateClickListener(new TranslateMessageButton.OnTranslateClickListener() {
            @Override
            public void onShowTranslationClick() {
                presenter.onShowTranslationClicked();
            }

            @Override
            public void onShowOriginalClick() {
                presenter.onShowOriginalClicked();
            }
        });

        // Configure long click events
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                presenter.onBodyLongClick();
                // Returning true consumes the long press, so the click listener set below does not
                // also fire after it.
                return true;
            }
        };
        // One shared listener is set on the row and on the avatar, sender and body, so a long
        // press on any of these children reaches the presenter too.
        itemView.setOnLongClickListener(longClick);
        avatar.setOnLongClickListener(longClick);
        sender.setOnLongClickListener(longClick);
        messageBody.setOnLongClickListener(longClick);
        // Link taps inside the body arrive as an Intent and are passed to the presenter.
        messageBody.setLinkIntentHandler(new LinkHandler() {
            @Override
            public void onIntentFromLink(@NonNull Intent intent) {
                presenter.closeAndShow(intent);
            }
        });

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMessageClicked();
            }
        };

        itemView.setOnClickListener(onClick);
        avatar.setOnClickListener(onClick);
        sender.setOnClickListener(onClick);
        messageBody.setOnClickListener(onClick);

        this.presenterManager = presenterManager;
    }

    @Override
    public void onBind(ChatMessageWrapper item) {
        // The listener is stored before bindViewer, so any navigation the presenter requests once
        // it is bound goes to this item's listener and not to the one left from an earlier item.
        presenter = presenterManager.getPresenter(item);
        broadcastCardClickListener = item.getBroadcastCardClickListener();
        presenter.bindViewer(this);
    }

    @Override
    public void unbindPresenter() {
        // The check covers a holder that is unbound before any bind, or unbound twice.
        if (presenter != null) {
            presenter.unbindViewer();
        }

        presenter = null;
    }

    @Override
    public void goToAnnouncementDetail(Long announcementId) {
        broadcastCardClickListener.onSentAnnouncementClick(announcementId);
    }

    @Override
    public void goToZoomImage(String url, String fileName, Date sentAt) {
        // Finds the thumbnail inside whatever view showAttachment last added and pairs it with the
        // transition name, so the zoom screen can animate from it as a shared element.
        ImageView attachmentImage = (ImageView) ViewFinder.byId(attachment, R.id.attachment_thumbnail);

        Pair<View, String> transition = new Pair<View, String>(attachmentImage, "zoom_image_transition");
        broadcastCardClickListener.onAnnouncementImageClicked(url, fileName, sentAt, transition);

    }

    @Override
    public void setSenderText(String nameText) {
        sender.setText(nameText);
    }

    @Override
    public void setSentAtText(String sentAtText) {
        sentAt.setText(sentAtText);
    }

    @Override
    public void showLongClickOptions(String senderName, String sentAt, String body) {
        broadcastCardClickListener.onMessageLongClick(senderName, sentAt, body);
    }

    @Override
    public void showAttachment(FileInfo fileInfo, Date sentAt) {
        // Holders are recycled, so the previous item's attachment view is cleared first; without
        // this, each bind would add one more view to the container.
        attachment.removeAllViews();
        View attachmentView = AttachmentViewFactory.getAttachmentViewFor(itemView.getContext(), fileInfo);
        attachment.addView(attachmentView);
        attachmentSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAttachment() {
        attachmentSection.setVisibility(View.GONE);

    }

    @Override
    public void setBodyText(String text) {
        messageBody.setOriginalText(text);
    }

    @Override
    public void setTranslateButtonState(@TranslateMessageButton.State int currentButtonState) {
        seeTranslation.setState(currentButtonState);
    }

    @Override
    public void showTranslatedMessage(String translationText, boolean animate) {
        // The translated text is set before the switch, so the body shows the new translation
        // whether or not it animates.
        messageBody.setTranslatedText(translationText);
        messageBody.showTranslation(animate);
    }

    @Override
    public void showOriginalMessage(boolean animate) {
        messageBody.showOriginal(animate);
    }

    @Override
    public void showSeeTranslation(boolean visible) {
        seeTranslation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGroupThreadSummary(GroupSummary groupSummary, ThreadType threadType) {
        babyAvatar.setVisibility(View.VISIBLE);
        // A missing group avatar or a missing URL gives an empty list rather than a list that
        // holds null; one URL gives a one-element list.
        AvatarInfo avatarInfo = groupSummary.getGroupAvatar();
        String url = avatarInfo != null ? avatarInfo.getFileUrl() : null;
        List<String> avatarUrls = url != null ? Lists.newArrayList(url) : Collections.<String>emptyList();
        babyAvatar.setGroupAvatars(avatarUrls);
        messageGroup.setVisibility(View.VISIBLE);
        messageGroup.setText(groupSummary.getClassName());
        messageGroupPadding.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopHeader(boolean showHeader, String timestampText) {
        // The top margin is 0 while the header shows; when the header is hidden, the margin
        // becomes the vertical_margin_x_large dimension, so rows without a header still get space
        // above them. The left, right and bottom margins are kept. The cast holds because a
        // RecyclerView child's LayoutParams extend MarginLayoutParams, and setLayoutParams is what
        // makes the new margin take effect.
        int defaultTopPadding = 0;
        if (showHeader) {
            headerContainer.setVisibility(View.VISIBLE);
            headerTimestamp.setText(timestampText);
        }
        else {
            headerContainer.setVisibility(View.GONE);
            defaultTopPadding = (int) ResUtil.getDimension(R.dimen.vertical_margin_x_large);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, defaultTopPadding, layoutParams.rightMargin, layoutParams.bottomMargin);
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void setAvatarInitial(@Nullable String initial, @Nullable String avatarColor, boolean isYou) {
        // Draws the initial and colour in the ChatMessageSender style, never disabled, and makes
        // the avatar visible because the constructor hid it.
        ViewUtils.setUserPic(avatar, initial, avatarColor, isYou, false, R.style.ChatMessageSender);
        avatar.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeAndShow(@NonNull Intent intent) {
        broadcastCardClickListener.closeAndShow(intent);
    }
}
