/*
 * Presents one announcement bubble in a class feed. The Builder copies the feed item and
 * announcement from a ClassFeedAnnouncementModel, formats the timestamp once and wires a
 * TranslationModule to this presenter's listener. doUpdateView then pushes the sender, direction,
 * header, body, reactions, translation footer and link preview to the viewer. Adding or removing a
 * reaction goes through ClassFeedBubbleRepo, and each success replaces the announcement's reaction
 * summary, which the header CTA and the long-press summary read later. A link preview comes either
 * from the announcement itself or from LinkPreviewRepo through an observer, and cleanup releases
 * that repo.
 */
package com.garvonix.feed.presenters;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.garvonix.arch.BasePresenter;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.classfeed.ClassFeedBubbleRepo;
import com.garvonix.features.composer.attachment.LinkPreviewRepo;
import com.garvonix.features.reactions.ReactionsCache;
import com.garvonix.feed.models.AdapterDelegateModel;
import com.garvonix.feed.models.ClassFeedAnnouncementModel;
import com.garvonix.feed.viewers.AnnouncementBubbleViewer;
import com.garvonix.models.Announcement;
import com.garvonix.models.AnnouncementHeaderCta;
import com.garvonix.models.ContactabilityState;
import com.garvonix.models.FileInfo;
import com.garvonix.models.LinkPreviewInfo;
import com.garvonix.models.LinkPreviewPresentable;
import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.RmdBundle;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.presenters.modules.TranslationModule;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.DateWrapper;
import com.garvonix.utils.IntentUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.UserExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClassFeedBubblePresenter extends BasePresenter<AnnouncementBubbleViewer> implements AdapterDelegateModel {
    @NonNull
    private Announcement announcement;
    @NonNull
    private FeedItem feedItem;
    @NonNull
    private TranslationModule translationModule;

    /**
     * The feed item's stream uuid, passed as the thread id in both reaction requests.
     */
    private String threadUuid;
    /**
     * Computed once in Builder.build and only read when the long-click options are shown, so it is
     * not refreshed if the announcement changes.
     */
    private String formattedTimestamp;
    private boolean isScheduledMessage;
    private boolean isInLastPosition;
    private boolean isSentByMe;
    private ClassFeedBubbleRepo classFeedBubbleRepo;
    private LinkPreviewRepo linkPreviewRepo;

    @Nullable
    private Observer<List<LinkPreviewPresentable>> linkPreviewLiveDataObserver;

    @NonNull
    private final TranslationModule.Listener translationListener = new TranslationModule.Listener() {
        @Override
        public void setBodyText(String text, boolean showingTranslation) {
            viewer().setBodyText(text);
        }

        @Override
        public void setTranslateButtonState(@TranslateMessageButton.State int state) {
            viewer().setTranslateButtonState(state);
        }

        @Override
        public void showOriginalMessage(boolean shouldShow) {
            viewer().showOriginalMessage(shouldShow);
        }

        @Override
        public void showSeeTranslation(boolean shouldShow) {
            viewer().showSeeTranslation(shouldShow);
        }

        @Override
        public void showTranslatedMessage(String footerText, boolean showMessage) {
            viewer().showTranslatedMessage(footerText, showMessage);
        }
    };


    @Override
    public void cleanup() {
        // linkPreviewRepo is only assigned in Builder.build, so this needs a presenter created
        // through the Builder.
        linkPreviewRepo.clean();
    }

    private ClassFeedBubblePresenter() {
        super(AnnouncementBubbleViewer.class);
    }

    /**
     * Sends the reaction for this announcement, owner and thread through the repo; a success is
     * routed to handleAddReactionResponse and a failure reaches the empty handler.
     */
    public void onAddReaction(String reactionText) {
        RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener = this::handleAddReactionResponse;
        RemindRequest.OnResponseFailListener errorHandler = (error) -> {
            //TODO Handle errors
        };

        classFeedBubbleRepo.addReaction(
                announcement,
                feedItem.getOwnerUuid(),
                threadUuid, reactionText,
                successListener,
                errorHandler
        );
    }

    /**
     * Storing the server's summary on the announcement keeps getAnnouncementHeaderCta and
     * onReactionLongClick consistent with the redrawn chips; statusCode and bundle are not used.
     */
    private void handleAddReactionResponse(int statusCode, ReactionSummary summary, RmdBundle bundle) {
        announcement.setReactionSummary(summary);
        viewer().showMessageReactions(summary.getReactions());
    }

    /**
     * Mirrors onAddReaction, calling removeReaction on the repo instead.
     */
    public void onRemoveReaction(String reactionText) {
        RemindRequest.OnResponseSuccessListener<ReactionSummary> successListener = this::handleRemoveReactionResponse;
        RemindRequest.OnResponseFailListener errorHandler = (error) -> {
            //TODO Handle errors
        };

        classFeedBubbleRepo.removeReaction(
                announcement,
                feedItem.getOwnerUuid(),
                threadUuid, reactionText,
                successListener,
                errorHandler
        );
    }

    /**
     * Same update as handleAddReactionResponse: the returned summary replaces the old one and the
     * reactions are redrawn.
     */
    private void handleRemoveReactionResponse(int statusCode, ReactionSummary summary, RmdBundle bundle) {
        announcement.setReactionSummary(summary);
        viewer().showMessageReactions(summary.getReactions());
    }


    /**
     * The model and both repos are required by the constructor, while the scheduled flag and
     * screen name are optional setters. Because build reads them at call time, the setters must
     * run before build; an unset screenName reaches the TranslationModule as null.
     */
    public static class Builder {
        private ClassFeedBubbleRepo repo;
        private final ClassFeedAnnouncementModel announcementModel;
        private boolean isScheduledMessage;
        private String screenName;
        private LinkPreviewRepo linkPreviewRepo;

        public Builder(ClassFeedAnnouncementModel announcementModel,
                       ClassFeedBubbleRepo repo,
                       LinkPreviewRepo linkPreviewRepo) {
            this.repo = repo;
            this.announcementModel = announcementModel;
            this.linkPreviewRepo = linkPreviewRepo;
        }

        public com.garvonix.feed.presenters.ClassFeedBubblePresenter build() {
            com.garvonix.feed.presenters.ClassFeedBubblePresenter
                presenter = new com.garvonix.feed.presenters.ClassFeedBubblePresenter();

            presenter.feedItem = this.announcementModel.getFeedItem();
            presenter.threadUuid = this.announcementModel.getFeedItem().getStreamUuid();
            presenter.announcement = this.announcementModel.getAnnouncement();
            presenter.isScheduledMessage = this.isScheduledMessage;

            // A scheduled message shows "Scheduled to send " plus its formatted sendAt. Otherwise
            // the formatted sentAt is used, or an empty string when sentAt is null.
            if (this.isScheduledMessage) {
                presenter.formattedTimestamp = "Scheduled to send "
                    + DateWrapper.get().getMessageDetailFormattedDate(
                        presenter.announcement.getSendAt()
                    );
            } else {
                presenter.formattedTimestamp = presenter.announcement.getSentAt() != null
                    ? DateWrapper.get()
                    .getMessageDetailFormattedDate(presenter.announcement.getSentAt())
                    : "";
            }

            presenter.isInLastPosition = announcementModel.isInLastPosition();
            presenter.isSentByMe = this.announcementModel.getFeedItem().isSentByMe();
            // The module gets the body and locale to translate, plus whether the announcement's
            // sender is the current user, as checked by UserExtensionsKt.isCurrentUser.
            presenter.translationModule = new TranslationModule(
                presenter.translationListener,
                screenName,
                presenter.announcement.getUuid(),
                presenter.announcement.getBody(),
                presenter.announcement.getLocale(),
                UserExtensionsKt.isCurrentUser(presenter.announcement.getSender())
            );
            presenter.classFeedBubbleRepo = this.repo;
            presenter.linkPreviewRepo = linkPreviewRepo;

            return presenter;
        }

        public com.garvonix.feed.presenters.ClassFeedBubblePresenter.Builder setScheduledMessage(boolean scheduledMessage) {
            isScheduledMessage = scheduledMessage;
            return this;
        }

        public com.garvonix.feed.presenters.ClassFeedBubblePresenter.Builder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }
    }

    @Override
    public void initialize() {
        // Registers the translation module with the base presenter so its callbacks can reach
        // translationListener.
        addModule(this.translationModule);
    }

    @Override
    public void doUpdateView() {

        List<FileInfo> fileInfos = this.announcement.getFiles();
        // Only the first file is shown; a null or empty list hides the attachment area.
        FileInfo attachment = fileInfos != null && fileInfos.size() > 0 ? fileInfos.get(0) : null;
        updateAttachments(attachment);

        String senderAvatarUrl = null;
        String senderColor = null;
        if (this.announcement.getSender() != null) {
            senderAvatarUrl = this.announcement.getSender().getProfilePictureUrl();
            senderColor = this.announcement.getSender().getColor();
        }

        // The sender's own picture wins, and the feed item's avatar URL is the fallback when the
        // sender or their picture is missing.
        if(senderAvatarUrl == null) {
            senderAvatarUrl = this.feedItem.getSenderAvatarUrl();
        }

        ContactabilityState senderContactabilityState = this.feedItem.getSenderContactabilityState();

        String senderName = null;

        // Own messages and those without a sender keep senderName null, so no name is set for them.
        if(!this.isSentByMe && this.announcement.getSender() != null) {
            senderName = this.announcement.getSender().getName();
        }

        // For DWM feed items the bubble is always incoming and the avatar is drawn with the
        // own-message flag false, whatever isSentByMe says.
        if(this.feedItem.isDwm()) {
            viewer().setMessageDirection(ChatMessageBubbleVH.MessageDirection.INCOMING);
            viewer().setAvatar(
                senderAvatarUrl,
                this.feedItem.getSenderInitials(),
                senderColor,
                false,
                senderContactabilityState
            );
        } else {
            viewer().setMessageDirection(
                this.isSentByMe
                    ? ChatMessageBubbleVH.MessageDirection.OUTGOING
                    : ChatMessageBubbleVH.MessageDirection.INCOMING
            );
            viewer().setAvatar(
                senderAvatarUrl,
                this.feedItem.getSenderInitials(),
                senderColor,
                this.isSentByMe,
                senderContactabilityState
            );
        }

        viewer().setSenderName(senderName);

        // With a target, the header uses the target's icon and name; without one, it falls back to
        // the stream's avatar and name. Both branches share the same CTA and urgency flag.
        if(this.announcement.getTarget() != null) {
            viewer().setAnnouncementHeader(
                this.announcement.getTarget().getIconUrl(),
                this.announcement.getTarget().getTarget(),
                getAnnouncementHeaderCta(),
                this.announcement.isUrgent()
            );
        } else {
            viewer().setAnnouncementHeader(
                this.feedItem.getStreamAvatarUrl(),
                this.feedItem.getStreamName(),
                getAnnouncementHeaderCta(),
                this.announcement.isUrgent()
            );
        }

        viewer().setBodyText(this.announcement.getBody());

        // The bar needs both the announcement's own permission and a non-empty list of active
        // reactions, while onMessageBodyClick checks the list of all available reactions instead.
        boolean showReactionsBar = this.announcement.isCanReact() &&
            !ReactionsCache.getInstance().getActiveAvailableReactions().isEmpty();

        // Passing null when there are no reactions lets the viewer clear any chips left from an
        // earlier bind.
        List<Reaction> reactions = this.announcement.hasReactions()
                ? this.announcement.getReactionSummary().getReactions()
                : null;

        viewer().showReactionsBar(showReactionsBar);
        viewer().showMessageReactions(reactions);

        if (shouldShowTranslation()) {
            viewer().setTranslationFooter();
        }else {
            viewer().hideFooter();
        }

        // Link preview handling can refresh backgrounds by itself, and the refresh below runs
        // afterwards for the whole bubble.
        handleLinkPreview(announcement);
        viewer().refreshBackgrounds();
    }

    @NonNull
    public Announcement getAnnouncement() {
        return announcement;
    }

    /**
     * Priority runs DELIVERY_SUMMARY, then REACTION_SUMMARY, then EMPTY. For example, a poster
     * viewing a sent message gets DELIVERY_SUMMARY even with reactions, but a scheduled one falls
     * through. Here canReact means the announcement already has reactions, not the isCanReact
     * permission, so a message with none yields EMPTY.
     */
    public AnnouncementHeaderCta getAnnouncementHeaderCta() {
        boolean canReact = this.announcement.hasReactions() &&
            !ReactionsCache.getInstance().getActiveAvailableReactions().isEmpty();

        if(this.feedItem.canPost() && !this.announcement.isScheduled()) {
            return AnnouncementHeaderCta.DELIVERY_SUMMARY;
        }

        AnnouncementHeaderCta cta = canReact ? AnnouncementHeaderCta.REACTION_SUMMARY : AnnouncementHeaderCta.EMPTY;
        return cta;
    }

    /**
     * The URL is pulled from the clicked text first. A resolvable intent is handed to the viewer;
     * otherwise a found link opens in the web view. The click event is sent in every case, even
     * when linkText is null.
     */
    public void handleLinkClicked(String url) {
        String linkText = RemindTextUtils.getUrlInText(url);
        Intent i = IntentUtils.getLinkIntent(linkText);
        if(i == null) {
            if(linkText != null) {
                viewer().openInWebView(linkText);
            }
        } else {
            onIntentFromLink(i);
        }

        onLinkClicked(linkText);

    }



    public void onIntentFromLink(Intent intent) {
        this.viewer().closeAndShow(intent);
    }

    public void onLinkClicked(String url) {
        // Logs the link with the announcement uuid and the current user's uuid and role value; the
        // last argument is always null here.
        RemindEventHelper.sendLinkClickEvent(
            url,
            this.announcement.getUuid(),
            UserWrapper.getInstance().getUserUUID(),
            UserWrapper.getInstance().getUserRole().value(),
            null
        );
    }

    public void onMessageBodyClick(int viewId) {
        // Scheduled messages never open the reactions menu, even when the announcement allows
        // reactions.
        if (this.announcement.isCanReact() && !isScheduledMessage
                && !ReactionsCache.getInstance().getAllAvailableReactions().isEmpty()) {
            viewer().openReactionsMenu(viewId);
        }
    }

    public void onMessageBodyLongClick() {
        // The sender name is null when there is no sender, and the timestamp is the one fixed at
        // build time.
        viewer().showLongClickOptions(
                this.announcement.getSender() != null ? this.announcement.getSender().getName() : null,
                this.formattedTimestamp,
                getClipboardText()
        );
    }

    public void onReactionClick(@NonNull Reaction reaction, boolean countsForCurrentUser) {
        // Toggles the reaction: one the current user already counts toward is removed, and any
        // other is added, both by the reaction's name through the viewer.
        if (countsForCurrentUser) {
            viewer().removeReaction(reaction.getName());
        } else {
            viewer().addReaction(reaction.getName());
        }
    }

    public void onReactionLongClick() {
        viewer().showReactionSummary(this.announcement.getReactionSummary());
    }

    public void onShowTranslationClicked() {
        translationModule.onShowTranslationClicked();
    }

    public void onShowOriginalClicked() {
        translationModule.onShowOriginalClicked();
    }

    private String getClipboardText() {
        // Takes the body from the translation module, so a copy can contain the translated text
        // currently shown. This reads getAttachment(), not the first entry of getFiles() used for
        // display.
        String messageBody = translationModule.getCurrentMessageBody();
        FileInfo attachment = announcement.getAttachment();
        if (attachment == null) {
            return messageBody;
        } else {
            String url = null;
            // The URL stays null when the attachment has no URLs or an empty preferred one, and
            // the joined result then depends on how RemindTextUtils.join handles null.
            if (attachment.getUrls() != null && !TextUtils.isEmpty(attachment
                    .getUrls().getPreferredUrl())) {
                url = attachment.getUrls().getPreferredUrl();
            }
            return RemindTextUtils.join(" ", messageBody, url).toString();
        }
    }

    private void handleLinkPreview(Announcement announcement) {
        // An attached preview is cached in the repo and shown at once, with only the first one
        // used. Otherwise the first URL in the body is fetched, and the section is shown in its
        // loading state (last argument true) until onLinkPreviewsLoaded fires. With no URL the
        // section is hidden.
        if(announcement.isLinkPreviewAttached()) {
            LinkPreviewInfo linkPreviewInfo = announcement.getLinkPreviews().get(0);
            linkPreviewRepo.cacheLinkPreview(linkPreviewInfo);
            onLinkPreviewReceived(linkPreviewInfo);
        } else {
            String linkUrl = RemindTextUtils.getUrlInText(announcement.getBody());
            if(!TextUtils.isEmpty(linkUrl)) {
                // Double-brace initialization builds an anonymous ArrayList subclass holding the
                // single URL to fetch.
                List<String> linksToFetch = new ArrayList<String>() {{
                    add(linkUrl);
                }};
                setObserverForLinkPreview(linksToFetch);
                viewer().showLinkExpansionSection(null, null, null, null,true);
                viewer().refreshBackgrounds();
            }else {
                hideLinkPreview();
            }
        }
    }

    private void hideLinkPreview() {
        viewer().hideLinkExpansionSection();
        viewer().refreshBackgrounds();
    }

    private void onLinkPreviewReceived(LinkPreviewPresentable linkPreview) {
        viewer().showLinkExpansionSection(
                linkPreview.getContentUrl(),
                linkPreview.getTitle(),
                linkPreview.getDescription(),
                linkPreview.getImageUrl(),
                false
        );
        viewer().refreshBackgrounds();
    }

    private void setObserverForLinkPreview(List<String> linksToFetch) {
        // The lambda calls back into this presenter, so results arriving after a rebind still
        // update this presenter's viewer.
        linkPreviewLiveDataObserver = linkPreviewPresentables ->
                onLinkPreviewsLoaded(linkPreviewPresentables);
        linkPreviewRepo.fetchLinkPreviews(
                linksToFetch,
                linkPreviewLiveDataObserver
        );
    }

    private void onLinkPreviewsLoaded(List<LinkPreviewPresentable> linkPreviews) {
        // A null or empty result, or an empty first preview, hides the section; later previews in
        // the list are never shown.
        if (linkPreviews == null || linkPreviews.isEmpty()) {
            hideLinkPreview();
        } else {
            LinkPreviewPresentable linkPreviewToShow = linkPreviews.get(0);
            if (!linkPreviewToShow.isEmpty()) {
                onLinkPreviewReceived(linkPreviewToShow);
            } else {
                hideLinkPreview();
            }
        }
    }

    private boolean shouldShowTranslation() {
        String locale = announcement.getLocale();
        // Shown only for others' messages with a non-empty locale and body whose locale differs
        // from the device language. The match is an exact string comparison: with the device
        // language "en", a locale of "es" or "en-US" shows the footer, while "en" does not.
        return !isSentByMe &&
                !TextUtils.isEmpty(locale) &&
                !Locale.getDefault().getLanguage().equals(locale) &&
                !TextUtils.isEmpty(announcement.getBody());
    }


    private void updateAttachments(FileInfo attachment) {
        if(attachment == null) {
            viewer().hideAttachment();
        } else {
            // The second argument of showAttachment is always null here.
            viewer().showAttachment(attachment, null);
        }
    }

    public void onAnnouncementHeaderClicked() {
        // The scheduled check uses the Builder's flag and comes first, so a scheduled message
        // opens its options menu whatever the CTA is. An EMPTY CTA on a sent message does nothing.
        AnnouncementHeaderCta ctaVisibility = getAnnouncementHeaderCta();

        if(this.isScheduledMessage) {
            viewer().showScheduledMessageOptionsMenu(this.announcement);
        } else if(ctaVisibility == AnnouncementHeaderCta.DELIVERY_SUMMARY) {
            viewer().goToAnnouncementDetail(this.announcement);
        } else if(ctaVisibility == AnnouncementHeaderCta.REACTION_SUMMARY) {
            viewer().showReactionSummary(this.announcement.getReactionSummary());
        }
    }

    public String getUuid() {
        // Identifies the bubble by its announcement's uuid.
        return this.announcement.getUuid();
    }

}
