/*
 * Shows one announcement as a card in a scrolling list and links it to an AnnouncementPresenter
 * that decides what the card displays. onBind gets the presenter for the wrapped announcement from
 * the presenter manager and registers this holder as its viewer. The presenter then fills the card
 * through the viewer methods. Taps, long presses, link taps and translate toggles on the card's
 * views go to the presenter. Navigation and menu requests that reach this holder are handed to the
 * AnnouncementCardClickListener.
 */
package com.garvonix.features.class_feed;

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
import com.garvonix.model.Announcement;
import com.garvonix.model.AvatarInfo;
import com.garvonix.model.FileInfo;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.presenters.AnnouncementPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.UnbindablePresenter;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.AnnouncementWrapper;
import com.garvonix.ui.viewers.AnnouncementViewer;
import com.garvonix.ui.views.BabyAvatars;
import com.garvonix.ui.views.MessageBodyView;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Date;
import java.util.List;

/**
 * One object serves as both the list item and the presenter's viewer, so the presenter writes
 * straight into these views.
 */
public class ClassFeedAnnouncementCardViewHolder extends BaseViewHolder<AnnouncementWrapper>
        implements UnbindablePresenter, AnnouncementViewer {

    private final TextView sender;
    private final MessageBodyView messageBody;
    private final SimpleDraweeView avatar;
    private final TextView sentAt;
    private final BabyAvatars babyAvatar;
    private final ViewGroup attachment;
    private final ViewGroup attachmentSection;
    private final TextView detailedDeliveryStatus;
    private final TranslateMessageButton seeTranslation;

    /**
     * Receives every navigation and menu request from this card; it is assigned once, in the
     * constructor.
     */
    @NonNull
    private AnnouncementCardClickListener clickListener;

    /**
     * Null before the first onBind and after unbindPresenter; it changes on each rebind because
     * the holder is reused for other announcements.
     */
    private AnnouncementPresenter presenter;
    private final AdapterPresenterManager<Announcement, AnnouncementPresenter> presenterManager;

    ClassFeedAnnouncementCardViewHolder(
            @NonNull AnnouncementCardClickListener clickListener,
            @NonNull String screenName,
            View itemView,
            AdapterPresenterManager<Announcement, AnnouncementPresenter> presenterManager) {
        super(itemView);
        messageBody = ViewFinder.byId(itemView, R.id.message_body);
        sender = ViewFinder.byId(itemView, R.id.message_sender);
        avatar = ViewFinder.byId(itemView, R.id.sender_avatar);
        sentAt = ViewFinder.byId(itemView, R.id.message_time_stamp);
        seeTranslation = ViewFinder.byId(itemView, R.id.see_translation);

        attachmentSection = ViewFinder.byId(itemView, R.id.attachment_container);
        // Looked up inside the section, not itemView: the section is what gets shown or hidden,
        // while this inner group holds the generated attachment view.
        attachment = ViewFinder.byId(attachmentSection, R.id.attachment);

        babyAvatar = ViewFinder.byId(itemView, R.id.baby_avatar_overlay);
        detailedDeliveryStatus = ViewFinder.byId(itemView, R.id.detailed_delivery_status);

        // Passing 0 for all four sides removes any compound drawables from the timestamp;
        // showScheduledDrawable below is empty, so nothing here adds them back.
        sentAt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Every listener reads the presenter field when the event fires, not when it is created,
        // so events reach whichever presenter is bound at that moment.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                presenter.onBodyLongClick();
                // Returning true consumes the long press, so releasing the finger does not also
                // fire the click listener.
                return true;
            }
        };

        itemView.setOnLongClickListener(longClickListener);
        avatar.setOnLongClickListener(longClickListener);
        sender.setOnLongClickListener(longClickListener);
        messageBody.setOnLongClickListener(longClickListener);

        // The sender name is left out of this shared listener; it gets its own handler below, so
        // tapping the name opens the sender menu instead of the message.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.onMessageClicked();
            }
        };
        itemView.setOnClickListener(onClickListener);
        avatar.setOnClickListener(onClickListener);
        messageBody.setOnClickListener(onClickListener);
        // Links tapped inside the body hand their Intent to the presenter instead of launching it
        // directly.
        messageBody.setLinkIntentHandler(new LinkHandler() {
            @Override
            public void onIntentFromLink(@NonNull Intent intent) {
                presenter.closeAndShow(intent);
            }
        });

        sender.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter.onSenderClicked();
            }
        });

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

        this.clickListener = clickListener;
        this.presenterManager = presenterManager;
    }

    @Override
    public void onBind(AnnouncementWrapper model) {
        // The presenter is chosen by the wrapped announcement, and bindViewer(this) lets it push
        // that announcement's state into this card.
        presenter = presenterManager.getPresenter(model.getAnnouncement());
        presenter.bindViewer(this);
    }

    @Override
    public void unbindPresenter() {
        // The null check tolerates an unbind before any onBind, or a second unbind in a row.
        if (null != presenter) {
            presenter.unbindViewer();
        }

        presenter = null;
    }

    @Override
    public void goToAnnouncementDetail(Announcement announcement) {
        clickListener.onSentAnnouncementClick(announcement);
    }

    @Override
    public void showScheduledMessageOptions(Announcement announcement) {
        clickListener.onScheduledAnnouncementClick(announcement);
    }

    @Override
    public void hideDeliveryStatus() {
        detailedDeliveryStatus.setVisibility(View.GONE);
    }

    @Override
    public void setBabyAvatar(List<RecipientEntry> recipientEntries) {
        // Only the first recipient's group avatar is shown; with three recipients, just entry 0
        // decides the overlay.
        if (recipientEntries.isEmpty()) {
            babyAvatar.setVisibility(View.GONE);
        } else {
            AvatarInfo avatarInfo = recipientEntries.get(0).getGroupAvatar();
            // A missing group avatar is logged with the recipient's debug string, and the overlay
            // is hidden instead of showing an empty picture.
            if (avatarInfo == null) {
                RmdLog.error("Unexpected null FileUrl on recipient: %s", recipientEntries.get(0).debugString());
                babyAvatar.setVisibility(View.GONE);
            } else {
                babyAvatar.setVisibility(View.VISIBLE);
                babyAvatar.setGroupAvatars(Lists.newArrayList(avatarInfo.getFileUrl()));
            }
        }
    }

    @Override
    public void closeAndShow(@NonNull Intent intent) {
        clickListener.closeAndShow(intent);
    }

    @Override
    public void openSenderMenu(RelatedUserSummary sender) {
        clickListener.onAnnouncementSenderNameClick(sender);
    }

    /**
     * Left empty, so a go-to-class request does nothing on this card.
     */
    @Override
    public void goToClass(Long classId) { }

    @Override
    public void goToZoomImage(String url, String filename, Date date) {
        // The thumbnail is searched for inside the view that showAttachment added. It is paired
        // with the name "zoom_image_transition" so the listener can animate from it to the zoomed
        // image.
        ImageView thumbnail = ViewFinder.byId(attachment, R.id.attachment_thumbnail);
        Pair<View, String> viewPair = new Pair<>((View) thumbnail, "zoom_image_transition");
        clickListener.onAnnouncementImageClicked(url, filename, date, viewPair);
    }

    @Override
    public void showOriginalMessage(boolean animate) {
        messageBody.showOriginal(animate);
    }

    @Override
    public void showTranslatedMessage(String translatedMessage, boolean animate) {
        // The translated text is stored before the switch, so showTranslation displays the new
        // text and not an earlier one.
        messageBody.setTranslatedText(translatedMessage);
        messageBody.showTranslation(animate);
    }

    @Override
    public void showScheduledDrawable(boolean scheduled) { }

    @Override
    public void showSeeTranslation(boolean show) {
        seeTranslation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAttachment(FileInfo attachedFileInfo, Date date) {
        // The old view is removed first because the holder is reused; without this, a previous
        // announcement's attachment would stay next to the new one.
        attachment.removeAllViews();
        attachment.addView(AttachmentViewFactory.getAttachmentViewFor(itemView.getContext(), attachedFileInfo));
        // The outer section is shown only after its content has been replaced; hideAttachment
        // hides just the section and keeps the inner views.
        attachmentSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAttachment() {
        attachmentSection.setVisibility(View.GONE);
    }

    @Override
    public void setSentAtText(String sentAtText) {
        sentAt.setText(sentAtText);
    }

    @Override
    public void setSenderText(String senderText) {
        sender.setText(senderText);
    }

    @Override
    public void setBodyText(String bodyText) {
        messageBody.setOriginalText(bodyText);
    }

    @Override
    public void setTranslateButtonState(int state) {
        seeTranslation.setState(state);
    }

    @Override
    public void setAvatar(@Nullable String userInitials, @Nullable String userColor, boolean isYou) {
        // The initials, colour and isYou flag are passed to the shared user-picture helper with
        // the sender style, and the avatar is made visible even when both strings are null.
        ViewUtils.setUserPic(avatar, userInitials, userColor, isYou, false, R.style.ChatMessageSender);
        avatar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLongClickOptions(String senderName, String timestampText, String messageBody) {
        // The sender, timestamp and body text are forwarded unchanged to the click listener, which
        // opens the long-press options.
        clickListener.onMessageLongClick(senderName, timestampText, messageBody);
    }
}
