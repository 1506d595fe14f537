/*
 * Shows one announcement as a chat-style message bubble and acts as the viewer that its
 * AnnouncementBubblePresenter drives. onBind fetches the presenter for the wrapper from the shared
 * manager, binds this holder to it and wires bubble taps to it; the presenter then calls the
 * setters here to fill direction, sender, avatar, body, attachment, header, translation footer and
 * reactions. User actions flow back through the presenter field, while detail, long-click and
 * reaction-summary requests go to the AnnouncementCardClickListener. unbindPresenter detaches the
 * presenter and clears the field, and several viewer callbacks are left empty in this holder.
 */
package com.garvonix.features.class_feed;

import android.content.Intent;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.reactions.ReactionsBar;
import com.garvonix.model.Announcement;
import com.garvonix.model.FileInfo;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.models.AvailableReaction;
import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.recyclerviews.viewholders.UnbindablePresenter;
import com.garvonix.ui.views.MessageBubbleView;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Date;
import java.util.List;

public class ClassFeedAnnouncementBubbleViewHolder extends BaseViewHolder<ClassFeedAdapter.DataWrapper> implements AnnouncementBubbleViewer, UnbindablePresenter {

    /**
     * Shared by every bubble holder through the adapter; it supplies the presenter on each bind.
     */
    private final AdapterPresenterManager<ClassFeedAdapter.DataWrapper, AnnouncementBubblePresenter> presenterManager;
    private MessageBubbleView messageBubbleView;
    private EnhancedTextView messageSenderNameView;
    private SimpleDraweeView senderAvatarView;
    private EnhancedTextView timeView;
    @Nullable
    private TranslateMessageButton footerText;
    private ReactionsBar reactionsBarView;
    /**
     * Current presenter, set in onBind and cleared in unbindPresenter. Listeners read this field
     * when the event happens, so they act on whichever announcement is bound at that moment.
     */
    AnnouncementBubblePresenter presenter;
    private View header;
    @Nullable
    private SimpleDraweeView headerAvatarView;
    @Nullable
    private TextView headerTitleView;
    private EnhancedTextView headerSubTitleView;
    private AnnouncementCardClickListener announcementClickListener;

    ClassFeedAnnouncementBubbleViewHolder(@NonNull AnnouncementCardClickListener announcementClickListener, View itemView, AdapterPresenterManager<ClassFeedAdapter.DataWrapper, AnnouncementBubblePresenter> presenterManager) {
        super(itemView);
        this.announcementClickListener = announcementClickListener;
        this.presenterManager = presenterManager;
        messageBubbleView = ViewFinder.byId(itemView, R.id.messageBubbleView);
        messageSenderNameView = ViewFinder.byId(itemView, R.id.messageSenderNameView);
        senderAvatarView = ViewFinder.byId(itemView, R.id.senderAvatarView);
        timeView = ViewFinder.byId(itemView, R.id.time_bar_text);
        // The footer layout is attached once, here, and the view it returns is the translate
        // button used by every translation method below.
        footerText = (TranslateMessageButton) messageBubbleView.setFooterLayout(R.layout.chat_message_bubble_translate_footer);
        reactionsBarView = ViewFinder.byId(itemView, R.id.reactionsBarView);
    }

    @Override
    public void onBind(ClassFeedAdapter.DataWrapper wrapper) {
        // The field is set before bindViewer so that the click listener created below forwards to
        // this wrapper's presenter.
        presenter = presenterManager.getPresenter(wrapper);
        presenter.bindViewer(this);

        // Each bind replaces the previous listener. Body taps log a tap event before they reach
        // the presenter.
        messageBubbleView.setListener(new MessageBubbleView.MessageBubbleClickListener() {
            @Override
            public void onMessageBodyLongClick() {
                presenter.onMessageBodyLongClick();
            }

            @Override
            public void onMessageBodyClick(@IdRes int tappedViewId) {
                RemindEventHelper.sendTapEvent("announcement", "message_body");
                presenter.onMessageBodyClick(tappedViewId);
            }
        });
    }

    @Override
    public void unbindPresenter() {
        // Also handles a holder that was never bound or has already been unbound.
        if(presenter != null) {
            presenter.unbindViewer();
        }

        presenter = null;
    }

    @Override
    public void setMessageDirection(ChatMessageBubbleVH.MessageDirection messageDirection) {
        // Only OUTGOING puts the bubble on the right; every other direction places it on the left.
        switch (messageDirection) {
            case OUTGOING:
                messageBubbleView.setMessageRight();
                break;
            default:
                messageBubbleView.setMessageLeft();
                break;
        }

        // The reactions bar receives the same direction as the bubble.
        reactionsBarView.setMessageDirection(messageDirection);
    }

    @Override
    public void goToClass(Long classId) {

    }

    @Override
    public void goToAnnouncementDetail(Announcement announcement) {
        // Opening the detail is handed to the feed's listener as a sent-announcement click.
        announcementClickListener.onSentAnnouncementClick(announcement);
    }

    @Override
    public void openSenderMenu(RelatedUserSummary sender) {
    }

    @Override
    public void goToZoomImage(String imageUrl, String imageMimeType, Date sentAt) {

    }

    @Override
    public void setSentAtText(String text) {
        timeView.setText(text);
    }

    @Override
    public void showOriginalMessage(boolean animate) {
        messageBubbleView.showOriginal();
    }

    @Override
    public void showTranslatedMessage(String text, boolean animate) {
        messageBubbleView.setTranslatedText(text);
    }

    @Override
    public void refreshBackgrounds() {
        messageBubbleView.refreshBackgrounds();
    }

    @Override
    public void setAvatar(@Nullable String avatarInitials, @Nullable String defaultColorClass, boolean isYou) {
        // The user's own messages show no avatar at all; the avatar is filled only for other
        // senders.
        if(isYou) {
            senderAvatarView.setVisibility(View.GONE);
        } else {
            ViewUtils.setUserPic(senderAvatarView, avatarInitials, defaultColorClass, isYou, false, R.style.ChatMessageSender);
            senderAvatarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSenderText(String senderText) {
        // Null or empty sender text hides the name view entirely.
        if (!TextUtils.isEmpty(senderText)) {
            messageSenderNameView.setVisibility(View.VISIBLE);
            messageSenderNameView.setText(senderText);
        } else {
            messageSenderNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBabyAvatar(List<RecipientEntry> recipients) {

    }

    @Override
    public void setBodyText(String text) {
        messageBubbleView.setMessageBody(text, true);
    }

    @Override
    public void showScheduledDrawable(boolean show) {

    }

    @Override
    public void setTranslateButtonState(int buttonState) {
        footerText.setState(buttonState);
    }

    @Override
    public void showAttachment(FileInfo fileInfo, Date sentAt) {
        // A new attachment view is built for the file on every call and handed to the bubble.
        messageBubbleView.setAttachmentView(AttachmentViewFactory.getAttachmentViewFor(itemView.getContext(), fileInfo), true);
    }

    @Override
    public void hideAttachment() {
        messageBubbleView.showAttachment(false);
    }

    @Override
    public void showSeeTranslation(boolean showSeeTranslation) {
        // Removes the translate button from layout when no translation should be offered.
        footerText.setVisibility(showSeeTranslation ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showScheduledMessageOptions(Announcement message) {

    }

    @Override
    public void setAnnouncementHeader(String avatar, CharSequence title, boolean canManage, boolean hasReactions) {
        // The header is inflated only on the first call for this holder. Its avatar, title and
        // subtitle are filled on every call, so binds for other announcements show their own data.
        if(header == null) {
            header = messageBubbleView.setHeaderLayout(R.layout.chat_message_bubble_announcement_header, true);
            headerAvatarView = ViewFinder.byId(header, R.id.group_avatar);
            headerTitleView = ViewFinder.byId(header, R.id.title);
            headerSubTitleView = ViewFinder.byId(header, R.id.subtitle);

            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(presenter != null) {
                        // The tap event is named after the visible subtitle text; when there is no
                        // subtitle, only the presenter is told about the click.
                        if(!TextUtils.isEmpty(headerSubTitleView.getText())) {
                            RemindEventHelper.sendTapEvent("announcement", headerSubTitleView.getText().toString());
                        }
                        presenter.onAnnouncementHeaderClicked();
                    }
                }
            });

        }

        // The chevron is looked up on every call, not cached like the other header views.
        ImageView headerChevronView = ViewFinder.byId(header, R.id.chevron);
        headerAvatarView.setImageURI(avatar);
        headerTitleView.setText(title);

        // canManage takes precedence over hasReactions. With neither set, the subtitle is empty
        // and both the subtitle and the chevron are hidden.
        if(canManage) {
            headerSubTitleView.setText(ResUtil.getString(R.string.see_deliveries));
        } else if(hasReactions) {
            headerSubTitleView.setText(ResUtil.getString(R.string.see_reactions));
        } else {
            headerSubTitleView.setText(null);
        }

        // Example: with canManage false and hasReactions true, the subtitle gets the reactions
        // text, so the subtitle and the chevron are both shown.
        headerSubTitleView.setVisibility(TextUtils.isEmpty(headerSubTitleView.getText()) ? View.GONE : View.VISIBLE);
        headerChevronView.setVisibility(TextUtils.isEmpty(headerSubTitleView.getText()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void hideDeliveryStatus() {

    }

    @Override
    public void setTranslationFooter() {
        // Shows the footer, points both translate actions at the presenter and resets the button
        // to ORIGINAL, so every call starts from the untranslated state.
        messageBubbleView.showFooter(true);
        footerText.setOnTranslateClickListener(new TranslateMessageButton.OnTranslateClickListener() {
            @Override
            public void onShowTranslationClick() {
                presenter.onShowTranslationClicked();
            }
            @Override
            public void onShowOriginalClick() {
                presenter.onShowOriginalClicked();
            }
        });

        setTranslateButtonState(TranslateMessageButton.ORIGINAL);
    }

    @Override
    public void hideFooter() {
        messageBubbleView.showFooter(false);
    }

    @Override
    public void showLongClickOptions(String sender, String timestamp, String messageBody) {
        // The options for a long press are handled by the feed's listener, not by this holder.
        announcementClickListener.onMessageLongClick(sender, timestamp, messageBody);
    }

    @Override
    public void openReactionsMenu(int reactionButtonId) {
        // The id is searched for anywhere under itemView, and the view found is passed to the bar
        // to open its menu.
        View view = itemView.findViewById(reactionButtonId);
        reactionsBarView.openReactionsMenu(view);
    }

    @Override
    public void showReactionsBar(boolean show) {
        // The listener is installed again on every call, even when the bar is being hidden.
        reactionsBarView.setVisibility(show ? View.VISIBLE : View.GONE);
        reactionsBarView.setListener(new ReactionsBar.ReactionsBarClickListener() {
            @Override
            public void onAddReactionButtonClick() {
                // Only logs the tap; the reaction the user picks arrives separately through
                // onAddReaction.
                RemindEventHelper.sendTapEvent("announcement", "add_reaction");
            }
            @Override
            public void onAddReaction(AvailableReaction availableReaction) {
                presenter.onAddReaction(availableReaction.getName());
            }

            @Override
            public void onExistingReactionClick(Reaction reaction, boolean addsReaction) {
                RemindEventHelper.sendTapEvent("announcement", "reaction_existing");
                presenter.onReactionClick(reaction, addsReaction);
            }

            @Override
            public void onExistingReactionLongClick() {
                // Long presses log a ui.longpress event with the screen and element names before
                // the presenter handles them.
                ArrayMap<String, Object> stringObjectArrayMap = new ArrayMap<>();
                stringObjectArrayMap.put("screen_name", "announcement");
                stringObjectArrayMap.put("ui_element_name", "reaction_existing");
                RemindEventHelper.sendEvent("ui.longpress", stringObjectArrayMap);
                presenter.onReactionLongClick();
            }
        });
    }

    @Override
    public void showMessageReactions(List<Reaction> reactions) {
        reactionsBarView.setCurrentReactions(reactions);
    }

    @Override
    public void removeReaction(String reactionName) {
        // Reaction changes asked for through the viewer interface go straight back to the
        // presenter.
        presenter.onRemoveReaction(reactionName);
    }

    @Override
    public void addReaction(String reactionName) {
        presenter.onAddReaction(reactionName);
    }

    @Override
    public void showReactionSummary(ReactionSummary reactionSummary) {
        // The reaction summary is shown by the feed's listener rather than by this holder.
        announcementClickListener.showReactionSummary(reactionSummary);
    }

    @Override
    public void closeAndShow(@NonNull Intent nextActivity) {

    }
}
