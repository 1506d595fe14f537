/*
 * Renders one announcement card by acting as the viewer for an AnnouncementPresenter. The
 * constructor looks up the child views once and sends every click, long click, link tap and
 * translate toggle to the presenter field. Because that field is read when the event fires, events
 * reach whichever presenter was bound last. onBind fetches the presenter for the wrapped
 * announcement from the shared manager and hands it this holder, so the presenter can fill the
 * card through the setter and show/hide methods. Navigation requests coming back from the
 * presenter are forwarded to the AnnouncementCardClickListener given at construction.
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
import com.garvonix.model.Announcement;
import com.garvonix.model.FileInfo;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.presenters.AnnouncementPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.AnnouncementWrapper;
import com.garvonix.ui.viewers.AnnouncementViewer;
import com.garvonix.ui.views.BabyAvatars;
import com.garvonix.ui.views.MessageBodyView;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.ui.views.attachments.BaseAttachmentView;
import com.garvonix.ui.views.attachments.OnAttachmentClickListener;
import com.garvonix.utils.Crash;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Date;
import java.util.List;

public class AnnouncementCardViewHolder extends BaseViewHolder<AnnouncementWrapper> implements UnbindablePresenter, AnnouncementViewer {
    /**
     * The UI background
     */
    private final View background;

    /**
     * The UI Elements
     */
    private final MessageBodyView messageBody;
    private final TextView sender;
    private final SimpleDraweeView avatar;
    private final TextView sentAt;
    private final TranslateMessageButton seeTranslation;

    private final ViewGroup attachmentSection;
    private final ViewGroup attachment;
    private final BabyAvatars babyAvatar;
    private final TextView detailedDeliveryStatus;

    /**
     * Null before the first onBind and after unbindPresenter. It is replaced on every onBind, so a
     * reused holder follows the announcement it currently shows.
     */
    private AnnouncementPresenter presenter;
    /**
     * Supplies the presenter for each announcement; this holder never constructs presenters
     * itself.
     */
    private final AdapterPresenterManager<Announcement, AnnouncementPresenter> presenterManager;

    /**
     * Receives every navigation request the presenter raises through this viewer, such as detail,
     * scheduled options, sender menu, image zoom and long-click options.
     */
    @NonNull private AnnouncementCardClickListener clickListener;
    @NonNull private String screenName;

    public AnnouncementCardViewHolder(@NonNull AnnouncementCardClickListener listener, @NonNull String screenName, View root, AdapterPresenterManager<Announcement, AnnouncementPresenter> presenterManager) {
        super(root);

        // All lookups happen once per holder, and each bind reuses them.
        this.background = ViewFinder.byId(root, R.id.announcement_item);
        this.messageBody = ViewFinder.byId(root, R.id.message_body);
        this.sender = ViewFinder.byId(root, R.id.message_sender);
        this.avatar = ViewFinder.byId(root, R.id.sender_avatar);
        this.sentAt = ViewFinder.byId(root, R.id.message_time_stamp);
        this.seeTranslation = ViewFinder.byId(root, R.id.see_translation);

        this.attachmentSection = ViewFinder.byId(root, R.id.attachment_container);
        // Searched inside attachmentSection rather than root, so hiding the section also hides
        // whatever attachment child is inside it.
        this.attachment = ViewFinder.byId(attachmentSection, R.id.attachment);

        this.babyAvatar = ViewFinder.byId(root, R.id.baby_avatar_overlay);
        this.detailedDeliveryStatus = ViewFinder.byId(root, R.id.detailed_delivery_status);

        // The timestamp shows no icons
        sentAt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // One listener is shared by root, avatar, sender and body, so a long press on any of them
        // asks the presenter for options. Returning true consumes the press, so the click listener
        // does not also fire.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                presenter.onBodyLongClick();
                return true;
            }
        };

        root.setOnLongClickListener(longClickListener);
        this.avatar.setOnLongClickListener(longClickListener);
        this.sender.setOnLongClickListener(longClickListener);
        this.messageBody.setOnLongClickListener(longClickListener);

        // Shared by root, avatar and body. The sender name is left out because it gets its own
        // listener that opens the sender menu instead.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMessageClicked();
            }
        };

        root.setOnClickListener(clickListener);
        this.avatar.setOnClickListener(clickListener);
        this.messageBody.setOnClickListener(clickListener);
        // A tapped link yields an Intent that goes to the presenter instead of being started here.
        // The presenter can then call closeAndShow below, which passes the intent on to the click
        // listener.
        this.messageBody.setLinkIntentHandler(new LinkHandler() {
            @Override
            public void onIntentFromLink(@NonNull Intent intent) {
                presenter.closeAndShow(intent);
            }
        });

        sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onSenderClicked();
            }
        });

        // Each of the button's two actions maps to its own presenter call. The button's displayed
        // state is set separately through setTranslateButtonState.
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

        this.clickListener = listener;
        this.screenName = screenName;
        this.presenterManager = presenterManager;
    }

    @Override
    public void onBind(AnnouncementWrapper announcementWrapper) {
        // Looks up the presenter for this announcement, so rebinding the same announcement can
        // return the presenter the manager already holds for it.
        presenter = presenterManager.getPresenter(announcementWrapper.getAnnouncement());
        // After this call the presenter can drive the card through the viewer methods below.
        presenter.bindViewer(this);
    }

    @Override
    public void unbindPresenter() {
        // The null check covers an unbind before any bind, or a second unbind in a row.
        if(presenter != null) {
            presenter.unbindViewer();
        }
        // Clearing the field makes a repeated unbind a no-op instead of detaching the viewer
        // twice.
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
    public void setBabyAvatar(List<RecipientEntry> recipients) {
        // An empty recipient list hides the overlay; it is never left showing a stale image from
        // an earlier bind.
        if(recipients.isEmpty()) {
            babyAvatar.setVisibility(View.GONE);
        } else {
            // Only the first recipient's group avatar is used. For example, with three recipients
            // only index 0 is shown, wrapped as a one-element list.
            String fileUrl = recipients.get(0).getGroupAvatar().getFileUrl();
            Crash.assertNotNull(fileUrl);

            // A null URL is logged with that recipient's debug string, and the overlay is hidden
            // rather than given a null image.
            if(fileUrl != null) {
                babyAvatar.setVisibility(View.VISIBLE);
                babyAvatar.setGroupAvatars(Lists.newArrayList(fileUrl));
            } else {
                RmdLog.error("Unexpected null FileUrl on recipient: %s", recipients.get(0).debugString());
                babyAvatar.setVisibility(View.GONE);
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
     * Class navigation has no effect from this card.
     */
    @Override
    public void goToClass(Long id) {
        /* Noop */
    }

    @Override
    public void goToZoomImage(String url, String fileName, Date sentAt) {
        // The thumbnail is looked up at click time because showAttachment replaces the attachment
        // child. The view is paired with the transition name for the zoom screen's shared-element
        // animation.
        ImageView img = ViewFinder.byId(attachment, R.id.attachment_thumbnail);
        Pair<View, String> transition = new Pair<View, String>(img,"zoom_image_transition");
        clickListener.onAnnouncementImageClicked(url, fileName, sentAt, transition);
    }

    @Override
    public void showOriginalMessage(boolean animate) {
        messageBody.showOriginal(animate);
    }

    @Override
    public void showTranslatedMessage(String text, boolean animate) {
        // The text is set before switching, so the shown or animated translation is the new text.
        messageBody.setTranslatedText(text);
        messageBody.showTranslation(animate);
    }

    /**
     * This card shows no scheduled indicator.
     */
    @Override
    public void showScheduledDrawable(boolean show) {
        /* Noop */
    }

    @Override
    public void showSeeTranslation(boolean shouldShow) {
        seeTranslation.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAttachment(FileInfo fileInfo, Date sentAt) {
        // Clears the previous child so a reused card does not stack attachments from earlier
        // binds.
        attachment.removeAllViews();

        // The factory picks the attachment view type from fileInfo; image clicks on it are routed
        // back to the presenter.
        final BaseAttachmentView child = AttachmentViewFactory.getAttachmentViewFor(itemView.getContext(), fileInfo);
        child.setListener(new OnAttachmentClickListener() {
            @Override
            public void onImageAttachmentClicked(FileInfo fileInfo) {
                presenter.onImageClicked(fileInfo);
            }
        });

        attachment.addView(child);
        // The section becomes visible only after the child is in place; hideAttachment hides the
        // section but leaves the child until the next showAttachment.
        attachmentSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAttachment() {
        attachmentSection.setVisibility(View.GONE);
    }

    @Override
    public void setSentAtText(String text) {
        sentAt.setText(text);
    }

    @Override
    public void setSenderText(String text) {
        sender.setText(text);
    }

    @Override
    public void setBodyText(String text) {
        messageBody.setOriginalText(text);
    }

    @Override
    public void setTranslateButtonState(int state) {
        seeTranslation.setState(state);
    }

    @Override
    public void setAvatar(@Nullable String userInitials, @Nullable String userColor, boolean isYou) {
        ViewUtils.setUserPic(avatar, userInitials, userColor, isYou, false, R.style.ChatMessageSender);
        // Made visible on every call, whatever its visibility was before.
        avatar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLongClickOptions(String text) {
        clickListener.onMessageLongClick(text);
    }
}
