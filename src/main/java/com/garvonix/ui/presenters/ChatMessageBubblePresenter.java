/*
 * Presents one chat message bubble by turning a ChatMessageBubbleWrapper into calls on a
 * ChatMessageBubbleViewer for the avatar, delivery status, reactions, announcement header,
 * attachment, translation footer and link preview. The constructor copies the wrapper's data
 * through updateMessageData, resolves the sender and builds a TranslationModule whose listener
 * forwards text and button state to the viewer; initialize then registers that module.
 * doUpdateView redraws the avatar, then the delivery line, then the bubble, and the bubble step
 * ends by resolving a link preview either from the message itself or through LinkPreviewRepo. User
 * actions are routed to the V2 chat API, to the click listeners taken from the wrapper, or back to
 * the viewer.
 */
package com.garvonix.ui.presenters;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.chatfeed.ChatFeedAdapter;
import com.garvonix.features.chatfeed.ChatFeedDataWrapper;
import com.garvonix.features.chatfeed.ChatMessageBubbleWrapper;
import com.garvonix.features.composer.attachment.LinkPreviewRepo;
import com.garvonix.features.eventtracking.ViewportTrackingModuleKt;
import com.garvonix.features.reactions.ReactionsCache;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatMessage;
import com.garvonix.models.ChatMessageTarget;
import com.garvonix.models.ContactabilityState;
import com.garvonix.models.DeliveryStatus;
import com.garvonix.models.FileInfo;
import com.garvonix.models.LinkPreviewInfo;
import com.garvonix.models.LinkPreviewPresentable;
import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.ContactabilityExtensionsKt;
import com.garvonix.shared.utils.ChatMembershipMap;
import com.garvonix.ui.listeners.BroadcastItemClickListener;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.presenters.modules.TranslationModule;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagePositionInfo;
import com.garvonix.ui.viewers.ChatMessageBubbleViewer;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.DateWrapper;
import com.garvonix.utils.IntentUtils;
import com.garvonix.utils.ReactionSummaryUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.UserExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/**
 * Per-message state lives in the fields below: updateMessageData sets it and the update methods
 * read it, so it must run before doUpdateView for new data to appear.
 */
public class ChatMessageBubblePresenter extends BasePresenter<ChatMessageBubbleViewer> {
    @NonNull
    private RelatedUserSummary sender;
    @NonNull
    private ChatMessage chatMessage;
    private boolean isSentByMe;
    private boolean isLastMessage;
    private boolean shouldShowDelivery;
    @Nullable
    private ChatMessagePositionInfo positionInfo;
    private boolean shouldShowSenderName;
    private boolean shouldShowAvatar;
    private boolean isLastAnnouncement;
    /**
     * Computed in updateMessageBubble and read by onMessageBodyClick. It is recomputed only when
     * the message can react and active reactions exist; otherwise it keeps its earlier value,
     * which starts as false.
     */
    private boolean shouldShowReactionsInlineMenu;
    @NonNull
    private final TranslationModule translationModule;
    private final LinkPreviewRepo linkPreviewRepo;
    @Nullable
    private Observer<List<LinkPreviewPresentable>> linkPreviewLiveDataObserver;

    @NonNull
    private BroadcastItemClickListener broadcastClickListener;
    @NonNull
    private ChatMessageItemClickListener chatMessageItemClickListener;

    /**
     * Matches a membership to the sender by UUID, or else by numeric id; for example, the
     * placeholder assistant sender with id -1 can only match through the id. The membership's user
     * UUID must be non-null, since equals is called on it.
     */
    private Function1<ChatMembership, Boolean> identifyUser = new Function1<ChatMembership, Boolean>() {
        @Override
        public Boolean invoke(ChatMembership cm) {
            return cm.getUser().getUuid().equals(sender.getUuid()) ||
                    Long.valueOf(cm.getUser().getId()).equals(sender.getId());
        }
    };

    /**
     * Its contactabilityUserMap is read in updateAvatar without a null check on the holder, so
     * Builder.setUserMapHolder must be given a holder before the first doUpdateView.
     */
    private ChatFeedAdapter.UserMapHolder userMapHolder;

    /**
     * The bubble step goes last because it ends by starting the link preview work.
     */
    @Override
    public void doUpdateView() {
        updateAvatar();
        updateDelivery();
        updateMessageBubble();
    }

    /**
     * Redraws the reaction bar from the server's summary; a null response leaves the bar
     * unchanged.
     */
    private void onAddReactionResponse(final int dirtyKey, final ReactionSummary response, final RmdBundle clientData) {
        if (response != null) {
            viewer().showMessageReactions(response.getReactions());
        }
    }

    private void onRemoveReactionResponse(int dirtyKey, ReactionSummary response, final RmdBundle clientData) {
        if (response != null) {
            viewer().showMessageReactions(response.getReactions());
        }
    }

    /**
     * Sends the reaction for the current message; the resulting summary comes back through
     * onAddReactionResponse.
     */
    public void onAddReaction(
            @NonNull final String name) {
        V2.getInstance().chat().addReaction(chatMessage, name, this::onAddReactionResponse, error -> {
        });
    }

    public void onRemoveReaction(String name) {
        V2.getInstance().chat().removeReaction(chatMessage, name, this::onRemoveReactionResponse, error -> {
        });
    }

    /**
     * Delegates the resend to the listener supplied by the wrapper.
     */
    public void onRetryClicked() {
        chatMessageItemClickListener.onMessageResendClick(chatMessage);
    }

    /**
     * Builds the long-press copy text from the module's current body, which is the translated or
     * the original text, and appends the file's preferred URL when one is non-empty. For example,
     * body "hi" plus a file URL U joins to "hi U". Without a file, the body is returned as is;
     * with a file that has no usable URL, null is passed to join.
     */
    private String getClipboardText() {
        String currentMessageBody = translationModule.getCurrentMessageBody();

        FileInfo file = chatMessage.getFile();

        if (file == null) return currentMessageBody;

        String url = file.getUrls() != null && !TextUtils.isEmpty(file.getUrls().getPreferredUrl()) ? file.getUrls().getPreferredUrl() : null;

        return RemindTextUtils.join(" ", currentMessageBody, url).toString();
    }

    /**
     * Observer callback from LinkPreviewRepo. Only the first result is used; a null list, an empty
     * list or an empty first result hides the section.
     */
    private void handleLinkPreviewResult(List<LinkPreviewPresentable> results) {
        if (results != null && !results.isEmpty()) {
            LinkPreviewPresentable info = results.get(0);
            if (!info.isEmpty()) {
                onLinkPreviewReceived(info);
                return;
            }
        }

        hideLinkPreview();
    }

    /**
     * The message's own previews take precedence: the first one is cached in the repo and shown at
     * once. Otherwise the first URL found in the body is fetched, unless the message is a video
     * chat; with no URL, the section is hidden.
     */
    private void handleLinkExpansion(String body, List<LinkPreviewInfo> linkPreviewsFromMessage) {
        if (linkPreviewsFromMessage != null && !linkPreviewsFromMessage.isEmpty()) {
            LinkPreviewInfo info = linkPreviewsFromMessage.get(0);
            linkPreviewRepo.cacheLinkPreview(info);
            onLinkPreviewReceived(info);
            return;
        }

        String urlFromBody = RemindTextUtils.getUrlInText(body);
        if (!TextUtils.isEmpty(urlFromBody) && !chatMessage.isVideoChat()) {
            // Double-brace initialisation builds a one-element list holding the body URL.
            List<String> urlsToFetch = new ArrayList<String>() {
                {
                    add(urlFromBody);
                }
            };

            setObserverForLinkPreview(urlsToFetch);
            // Shows the section with null fields and the flag set to true, whereas
            // onLinkPreviewReceived passes real fields and false.
            viewer().showLinkExpansionSection(null, null, null, null, true);
            viewer().refreshBackgrounds();
        } else {
            hideLinkPreview();
        }
    }

    private void hideLinkPreview() {
        // Each path that shows or hides the link section calls refreshBackgrounds afterwards.
        viewer().hideLinkExpansionSection();
        viewer().refreshBackgrounds();
    }

    private void onLinkPreviewReceived(LinkPreviewPresentable info) {
        viewer().showLinkExpansionSection(
                info.getContentUrl(),
                info.getTitle(),
                info.getDescription(),
                info.getImageUrl(),
                false
        );
        viewer().refreshBackgrounds();
    }

    private void setObserverForLinkPreview(List<String> urlsToFetch) {
        // Keeps the observer in a field and hands the same instance to the repo, which calls
        // handleLinkPreviewResult with the fetched list.
        linkPreviewLiveDataObserver = this::handleLinkPreviewResult;
        linkPreviewRepo.fetchLinkPreviews(urlsToFetch, linkPreviewLiveDataObserver);
    }

    /**
     * Starts from the sender's URL with state NONE. When a contactability map exists, both values
     * are replaced by lookups matched through identifyUser. Only a null map URL falls back to the
     * sender's non-empty URL: a map result of null with a sender URL "a.png" gives "a.png", but an
     * empty string from the map is kept.
     */
    private void updateAvatar() {
        String avatarUrl = sender.getProfilePictureUrl();
        ContactabilityState contactabilityState = ContactabilityState.NONE;
        ChatMembershipMap contactabilityUserMap = userMapHolder.contactabilityUserMap;
        if (contactabilityUserMap != null) {
            contactabilityState = ContactabilityExtensionsKt.getContactabilityState(contactabilityUserMap.getContactabilityStatus(identifyUser));
            avatarUrl = contactabilityUserMap.getProfilePicture(identifyUser);
        }

        if (avatarUrl == null && !TextUtils.isEmpty(sender.getProfilePictureUrl())) {
            avatarUrl = sender.getProfilePictureUrl();
        }

        viewer().showSenderAvatar(sender, shouldShowAvatar, contactabilityState, avatarUrl);
    }

    /**
     * Maps each status to an icon and a text. A null status, or a constant not listed here, leaves
     * icon 0 and empty text. Only FAILED_TO_SEND sets the warning flag, and its text invites the
     * tap that onRetryClicked handles. Visibility is left to the viewer through
     * shouldShowDelivery.
     */
    private void updateDelivery() {
        DeliveryStatus deliveryStatus = chatMessage.getDeliveryStatus();
        @DrawableRes int statusIcon = 0;
        boolean isWarning = false;
        String deliveryText = "";
        if (deliveryStatus != null) {
            switch (deliveryStatus) {
                case SENDING:
                    statusIcon = R.drawable.ic_delivery_status_sending;
                    deliveryText = ResourcesWrapper.get().getString(R.string.sending);
                    break;
                case SENT:
                    statusIcon = R.drawable.ic_delivery_status_sent;
                    deliveryText = ResourcesWrapper.get().getString(R.string.sent);
                    break;
                case DELIVERED:
                    statusIcon = R.drawable.ic_delivery_status_delivered;
                    deliveryText = ResourcesWrapper.get().getString(R.string.delivered);
                    break;
                case READ:
                    statusIcon = R.drawable.ic_delivery_status_read;
                    deliveryText = ResourcesWrapper.get().getString(R.string.read);
                    break;
                case DELIVERY_ERROR:
                    statusIcon = R.drawable.ic_delivery_status_delivery_error;
                    deliveryText = ResourcesWrapper.get().getString(R.string.delivery_error);
                    break;
                case FAILED_TO_SEND:
                    statusIcon = R.drawable.ic_delivery_status_not_delivered;
                    deliveryText = ResourcesWrapper.get().getString(R.string.tap_to_resend);
                    isWarning = true;
                    break;
            }
        }

        viewer().showDelivery(deliveryText, statusIcon, shouldShowDelivery, isWarning);
    }

    public void onShowTranslationClicked() {
        translationModule.onShowTranslationClicked();
    }

    public void onShowOriginalClicked() {
        translationModule.onShowOriginalClicked();
    }

    public void onIntentFromLink(Intent intent) {
        chatMessageItemClickListener.closeAndShow(intent);
    }

    /**
     * The parameter shadows the field, so the event describes the message passed in. That
     * message's getChat() must be non-null.
     */
    public void onLinkClicked(String link, ChatMessage chatMessage) {
        RemindEventHelper.sendLinkClickEvent(link,
                chatMessage.getUuid(),
                UserWrapper.getInstance().getUserUUID(),
                UserWrapper.getInstance().getUserRole().value(),
                chatMessage.getChat().getUuid());
    }

    /**
     * An intent from IntentUtils goes to the listener. Without one, the URL is looked up in the
     * body attributes and opened in the web view, and nothing opens if that lookup also returns
     * null. The click event is sent in every case.
     */
    public void onLinkPreviewClicked(String linkPreviewUrl) {
        Intent intent = IntentUtils.getLinkIntent(linkPreviewUrl);
        if (intent == null) {
            String firstUrlFromAttributes = SpannableUtils.getUrlFromAttributes(linkPreviewUrl, chatMessage.getBodyAttributes());
            if (firstUrlFromAttributes != null) {
                viewer().openInWebView(firstUrlFromAttributes);
            }
        } else {
            onIntentFromLink(intent);
        }

        onLinkClicked(linkPreviewUrl, chatMessage);
    }

    /**
     * While the inline reactions menu is showing, a body tap does nothing.
     */
    public void onMessageBodyClick(int viewId) {
        if (chatMessage.isCanReact() && !shouldShowReactionsInlineMenu) {
            viewer().openReactionsMenu(viewId);
        }
    }

    /**
     * Passes the sender name, the formatted creation time and the same text getClipboardText
     * builds.
     */
    public void onMessageBodyLongClick() {
        String messageTime = DateWrapper.get().getMessageDetailFormattedDate(chatMessage.getCreatedAt());
        chatMessageItemClickListener.onMessageLongClick(sender.getName(), messageTime, getClipboardText());
    }

    public void onReactionClick(Reaction reaction, boolean isAddingReaction) {
        if (isAddingReaction) {
            viewer().removeReaction(reaction.getName());
        } else {
            viewer().addReaction(reaction.getName());
        }
    }

    public void onReactionLongClick() {
        ReactionSummary reactionSummary = chatMessage.getReactionSummary();
        chatMessageItemClickListener.showReactionSummary(reactionSummary);
    }

    /**
     * Non-announcements are ignored. The user's own announcement goes to the broadcast listener.
     * Someone else's announcement opens the summary only when it has reactions and the cache lists
     * at least one reaction; otherwise the tap does nothing.
     */
    public void onAnnouncementHeaderClicked() {
        if (!chatMessage.isAnnouncement()) {
            return;
        }
        if (isSentByMe) {
            broadcastClickListener.onSentAnnouncementClick(chatMessage);
        } else if (chatMessage.hasReactions() && !ReactionsCache.getInstance().getAllAvailableReactions().isEmpty()) {
            chatMessageItemClickListener.showReactionSummary(chatMessage.getReactionSummary());
        }
    }

    /**
     * Draw order: stack position, reactions, direction, body and links, header, attachment,
     * translation footer, backgrounds, sender name, and link preview last.
     */
    private void updateMessageBubble() {
        ChatMessageBubbleVH.MessageDirection messageDirection = isSentByMe ?
                ChatMessageBubbleVH.MessageDirection.OUTGOING : ChatMessageBubbleVH.MessageDirection.INCOMING;

        viewer().setMessageStack(
                positionInfo != null && positionInfo.isFirstInStack(),
                positionInfo != null && positionInfo.isLastInStack()
        );

        // The inline menu appears only on the last announcement when the user has not yet reacted.
        // Otherwise the bar appears if the message has reactions or is the last, incoming message.
        // For example, an incoming last message without reactions that is not the last
        // announcement gives inline false and bar true, while an outgoing one gives both false.
        if (chatMessage.isCanReact() &&
                !ReactionsCache.getInstance().getActiveAvailableReactions().isEmpty()) {
            shouldShowReactionsInlineMenu = isLastAnnouncement &&
                    !(chatMessage.hasReactions() && ReactionSummaryUtils.userHasReacted(chatMessage.getReactionSummary()));
            boolean shouldShowReactionsBar = !shouldShowReactionsInlineMenu;
            if (shouldShowReactionsBar) {
                // && binds tighter than ||, so this reads hasReactions || (isLastMessage &&
                // INCOMING).
                shouldShowReactionsBar = chatMessage.hasReactions() || isLastMessage && messageDirection == ChatMessageBubbleVH.MessageDirection.INCOMING;
            }
            viewer().showReactionsBarOrInlineMenu(shouldShowReactionsBar, shouldShowReactionsInlineMenu);
            if (chatMessage.hasReactions()) {
                viewer().showMessageReactions(chatMessage.getReactionSummary().getReactions());
            }
        } else {
            viewer().showReactionsBarOrInlineMenu(false, false);
        }

        viewer().setMessageDirection(messageDirection);

        String messageBody = chatMessage.getBody();
        // Uses getBody, whereas TranslationModule was given getFormattedBody; the module's
        // setBodyText callback may later replace this text.
        viewer().setMessageBody(messageBody);
        viewer().setLinks(chatMessage.getBodyAttributes());

        // A header is drawn only for announcements with a target or a group summary. The target
        // takes precedence, and a group without an avatar leaves the icon URL null.
        if (chatMessage.isAnnouncement() && (chatMessage.getTarget() != null || chatMessage.getGroupSummary() != null)) {
            String classIconUrl = null;
            String className = null;

            ChatMessageTarget target = chatMessage.getTarget();
            if (target != null) {
                className = chatMessage.getTarget().getTarget();
                classIconUrl = chatMessage.getTarget().getIconUrl();
            } else if (chatMessage.getGroupSummary() != null) {
                className = chatMessage.getGroupSummary().getClassName();
                if (chatMessage.getGroupSummary().getGroupAvatar() != null) {
                    classIconUrl = chatMessage.getGroupSummary().getGroupAvatar().getFileUrl();
                }
            }

            // A missing delivery summary or success count counts as 0; the null check comes before
            // the boxed count is unboxed.
            int sentCount = chatMessage.getDeliverySummary() != null && chatMessage.getDeliverySummary().getSuccessCount() != null ?
                    chatMessage.getDeliverySummary().getSuccessCount() : 0;

            viewer().setAnnouncementHeader(
                    classIconUrl,
                    className,
                    ViewportTrackingModuleKt.getAnnouncementHeaderCta(chatMessage),
                    sentCount,
                    chatMessage.getUrgent() != null && chatMessage.getUrgent()
            );
        } else {
            viewer().hideHeader();
        }

        if (chatMessage.hasAttachment()) {
            viewer().setAttachment(chatMessage.getFile());
        } else {
            viewer().hideAttachment();
        }

        // The footer appears only for other people's messages whose non-empty locale differs from
        // the device language and whose body is non-empty. For example, locale "es" on an "en"
        // device shows it, and "en" on the same device hides it. The comparison is an exact string
        // match against getLanguage().
        String localeLang = chatMessage.getLocale();
        if (!isSentByMe && !TextUtils.isEmpty(localeLang)
                && !Locale.getDefault().getLanguage().equals(localeLang)
                && !TextUtils.isEmpty(chatMessage.getBody())) {
            viewer().setTranslationFooter();
        } else {
            viewer().hideFooter();
        }

        viewer().refreshBackgrounds();
        viewer().showSenderName(sender.getName(), shouldShowSenderName);

        handleLinkExpansion(messageBody, chatMessage.getLinkPreviews());
    }

    /**
     * Derives display flags from the wrapper's position info. For example, an incoming group
     * message that is both first and last in its stack shows both name and avatar, while an
     * "individual" chat never shows the name and outgoing messages never show either. The sender
     * and translationModule are set only in the constructor and are not touched here.
     */
    public void updateMessageData(ChatMessageBubbleWrapper data) {
        this.chatMessage = data.getMessage();
        this.isSentByMe = UserExtensionsKt.isSentByUser(chatMessage);
        this.shouldShowDelivery = data.shouldShowDeliveryInfo();
        this.positionInfo = data.getPositionInfo();
        this.isLastMessage = positionInfo != null && positionInfo.isLastMessage();
        this.shouldShowAvatar = !isSentByMe && positionInfo != null && positionInfo.isLastInStack();
        this.shouldShowSenderName = !"individual".equals(data.getChatType()) &&
                !isSentByMe && positionInfo != null && positionInfo.isFirstInStack();
        // The wrapper must actually be a ChatFeedDataWrapper, or this cast throws
        // ClassCastException.
        this.isLastAnnouncement = ((ChatFeedDataWrapper) data).isLastAnnouncement();
        this.broadcastClickListener = data.getBroadcastClickListener();
        this.chatMessageItemClickListener = data.getChatMessageClickListener();
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void initialize() {
        // Registers the module with BasePresenter so it follows this presenter's lifecycle.
        addModule(translationModule);
    }

    /**
     * Reached only through Builder. The order matters: updateMessageData provides chatMessage for
     * sender resolution, and the resolved sender feeds isCurrentUser in the TranslationModule.
     */
    @SuppressLint("ResourceType")
    private ChatMessageBubblePresenter(
            @NonNull ChatMessageBubbleWrapper data,
            String screenName,
            ChatFeedAdapter.UserMapHolder userMapHolder,
            LinkPreviewRepo linkPreviewRepo
    ) {
        super(ChatMessageBubbleViewer.class);
        this.userMapHolder = userMapHolder;
        updateMessageData(data);
        sender = chatMessage.getSender();
        // If there is no sender, an "assistant" message gets a placeholder sender with id -1.
        // Otherwise sender2's UUID, name and avatar are used. If neither applies, an error is
        // reported and a sender with an empty name stands in. getType() must be non-null whenever
        // getSender() is null.
        if (sender == null && chatMessage.getType().equals("assistant")) {
            sender = RelatedUserSummary.builder()
                    .setId(-1L)
                    .setColor("#2F75C1")
                    .setInitials("RM")
                    .setName("")
                    .build();
        } else if (chatMessage.getSender() == null && chatMessage.getSender2() != null) {
            sender = RelatedUserSummary.builder()
                    .setUuid(chatMessage.getSender2().getUuid())
                    .setName(chatMessage.getSender2().getName())
                    .setProfilePictureUrl(chatMessage.getSender2().getAvatarUrl())
                    .build();
        } else if (chatMessage.getSender() == null) {
            Crash.assertError("sender is null on chat message: " + chatMessage);
            sender = RelatedUserSummary.builder().setName("").build();
        }

        // Each callback forwards to the viewer; the extra flag arguments are not passed on.
        translationModule = new TranslationModule(
                new TranslationModule.Listener() {
                    @Override
                    public void setBodyText(String translatedOrOriginalText, boolean isTranslated) {
                        viewer().setMessageBody(translatedOrOriginalText);
                    }

                    @Override
                    public void setTranslateButtonState(@TranslateMessageButton.State int state) {
                        viewer().setTranslateButtonState(state);
                    }

                    @Override
                    public void showOriginalMessage(boolean isTranslation) {
                        viewer().showOriginalMessage();
                    }

                    @Override
                    public void showSeeTranslation(boolean seeTranslation) {
                        viewer().showSeeTranslation(seeTranslation);
                    }

                    @Override
                    public void showTranslatedMessage(String translatedMessage, boolean showFooter) {
                        viewer().showTranslatedMessage(translatedMessage);
                    }
                },
                screenName,
                chatMessage.getUuid(),
                chatMessage.getFormattedBody(),
                chatMessage.getLocale(),
                UserExtensionsKt.isCurrentUser(sender)
        );

        this.linkPreviewRepo = linkPreviewRepo;
    }

    /**
     * The wrapper and repo are required. The screen name and user map holder default to null
     * unless their setters are called, and each build() creates a new presenter.
     */
    public static class Builder {
        private ChatMessageBubbleWrapper wrapper;
        private LinkPreviewRepo linkPreviewRepo;
        private ChatFeedAdapter.UserMapHolder userMapHolder;
        private String screenName;

        public Builder(@NonNull ChatMessageBubbleWrapper wrapper,
                       @NonNull LinkPreviewRepo linkPreviewRepo) {
            this.wrapper = wrapper;
            this.linkPreviewRepo = linkPreviewRepo;
        }

        public com.garvonix.ui.presenters.ChatMessageBubblePresenter build() {
            return new com.garvonix.ui.presenters.ChatMessageBubblePresenter(wrapper, screenName, userMapHolder, linkPreviewRepo);
        }

        public com.garvonix.ui.presenters.ChatMessageBubblePresenter.Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public com.garvonix.ui.presenters.ChatMessageBubblePresenter.Builder setUserMapHolder(ChatFeedAdapter.UserMapHolder userMapHolder) {
            this.userMapHolder = userMapHolder;
            return this;
        }
    }
}
