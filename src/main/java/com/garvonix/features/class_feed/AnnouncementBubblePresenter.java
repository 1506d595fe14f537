/*
 * Drives one announcement bubble in the class feed. It takes the announcement, group and position
 * from the adapter's data wrapper and pushes sender, header, body, reactions, timestamp and footer
 * state to the viewer in doUpdateView. It turns the viewer's clicks into further viewer calls or
 * reaction requests to the API. Translation is handled by a TranslationModule, registered in
 * initialize, whose listener forwards body text and button state straight to the viewer. Reaction
 * requests replace the announcement's reaction summary with the server's answer and redraw the
 * reactions.
 */
package com.garvonix.features.class_feed;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.model.Announcement;
import com.garvonix.model.Feature;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Group;
import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.ui.presenters.modules.TranslationModule;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.UserUtils;

import java.util.List;
import java.util.Locale;

class AnnouncementBubblePresenter extends BasePresenter<AnnouncementBubbleViewer> {
    /**
     * True when the current user sent this announcement. It sets the bubble direction, hides the
     * sender name and the translation footer, and sends header clicks to the detail screen.
     */
    private boolean isSentByMe;
    @NonNull private Announcement announcement;
    @NonNull private Group group;
    /**
     * Lets the reactions bar appear on a received announcement that has no reactions yet, but only
     * when it is the last item.
     */
    private boolean isInLastPosition;
    private String threadUuid;
    private @NonNull final TranslationModule translationModule;
    /**
     * Set only in doUpdateView when the announcement has a send time. Until then the long-click
     * options receive null, and it is not cleared when sentAt is missing.
     */
    private String formattedTimestamp;
    /**
     * Forwards each translation callback to the viewer; setBodyText ignores the translated flag.
     */
    private @NonNull final TranslationModule.Listener translationListener = new TranslationModule.Listener() {
        @Override
        public void setBodyText(String body, boolean translated) {
            viewer().setBodyText(body);
        }

        @Override
        public void setTranslateButtonState(@TranslateMessageButton.State int state) {
            viewer().setTranslateButtonState(state);
        }

        @Override
        public void showTranslatedMessage(String body, boolean isFirstTranslation) {
            viewer().showTranslatedMessage(body, isFirstTranslation);
        }

        @Override
        public void showOriginalMessage(boolean animated) {
            viewer().showOriginalMessage(animated);
        }

        @Override
        public void showSeeTranslation(boolean shouldShow) {
            viewer().showSeeTranslation(shouldShow);
        }

    };

    AnnouncementBubblePresenter(@NonNull ClassFeedAdapter.DataWrapper wrapper, String screenName) {
        super(AnnouncementBubbleViewer.class);

        group = wrapper.getGroup();
        threadUuid = wrapper.getThreadUuid();
        announcement = wrapper.getAnnouncement();
        isInLastPosition = wrapper.isInLastPosition();
        // announcement.getSender() must not be null, since it is dereferenced here and again in
        // doUpdateView.
        isSentByMe = UserUtils.getUserId() == announcement.getSender().getId();

        // Built once per presenter from the announcement's original body, locale and sender. It
        // reports back only through translationListener.
        translationModule = new TranslationModule(
                translationListener,
                screenName,
                announcement.getUuid(),
                announcement.getBody(),
                announcement.getLocale(),
                announcement.getSender().getId()
        );
    }

    @Override
    public void initialize() {
        addModule(translationModule);
    }

    @Override
    protected void doUpdateView() {
        List<FileInfo> files = announcement.getFiles();
        // Only the first file is shown, and a null or empty list hides the attachment view.
        updateAttachments(files != null && files.size() > 0 ? files.get(0) : null);
        viewer().setAvatar(announcement.getSender().getInitials(), announcement.getSender().getColor(), isSentByMe);

        // Own messages get a null sender name, matching the outgoing bubble direction set next.
        String senderName= isSentByMe ? null : announcement.getSender().getName();
        viewer().setMessageDirection(isSentByMe ? ChatMessageBubbleVH.MessageDirection.OUTGOING
                : ChatMessageBubbleVH.MessageDirection.INCOMING);

        viewer().setSenderText(senderName);
        // The group's canPost value is passed to the viewer's canRemind parameter.
        boolean isGroupOwner = group.canPost();
        viewer().setAnnouncementHeader(group.getGroupAvatar().getFileUrl(),
                                       announcement.getDisplayClassName(),
                                       isGroupOwner,
                                       announcement.hasReactions());
        // Resets the body to the original text on each update. The translation module can later
        // replace it through setBodyText.
        viewer().setBodyText(announcement.getBody());

        boolean shouldShowReactionsBar = false;
        List<Reaction> reactions = null;
        if (Feature.REACTIONS.isEnabled() && announcement.isCanReact()) {
            // && binds tighter than ||, so the bar shows when there are reactions, or when this is
            // a received announcement in the last position. For example, a received, last,
            // reactionless announcement shows the bar with a null reactions list.
            shouldShowReactionsBar = announcement.hasReactions() || isInLastPosition && !isSentByMe;
            if (announcement.hasReactions()) {
                reactions = announcement.getReactionSummary().getReactions();
            }
        }
        viewer().showReactionsBar(shouldShowReactionsBar);
        viewer().showMessageReactions(reactions);

        if (announcement.getSentAt() != null) {
            formattedTimestamp = DateUtils.getMessageDetailFormattedDate(announcement.getSentAt());
            viewer().setSentAtText(formattedTimestamp);
        } else {
            viewer().setSentAtText("");
        }

        if (shouldShowTranslation()) {
            viewer().setTranslationFooter();
        } else {
            viewer().hideFooter();
        }

        viewer().refreshBackgrounds();
    }

    /**
     * True only for a received announcement with a non-empty body whose locale is set and differs
     * from the device language code. For example, locale "es" on an "en" device shows the footer,
     * and locale "en" on the same device hides it.
     */
    private boolean shouldShowTranslation() {
        String locale = announcement.getLocale();
        return !isSentByMe
                && !TextUtils.isEmpty(locale)
                && !Locale.getDefault().getLanguage().equals(locale)
                && !TextUtils.isEmpty(announcement.getBody());
    }

    private void updateAttachments(FileInfo file) {
        if (file == null) {
            viewer().hideAttachment();
        } else {
            viewer().showAttachment(file, null);
        }
    }

    @Override
    public void cleanup() {
    }

    /**
     * Uses the body currently shown, original or translated. When the attachment has a non-empty
     * preferred URL, that URL is joined after it with a space through RemindTextUtils.join.
     */
    private String getClipboardText() {
        String bodyText = translationModule.getCurrentMessageBody();
        String attachmentText = null;
        FileInfo fileInfo = announcement.getAttachment();
        if (fileInfo != null) {
            if (fileInfo.getUrls() != null && !TextUtils.isEmpty(fileInfo.getUrls().getPreferredUrl())) {
                attachmentText = fileInfo.getUrls().getPreferredUrl();
            }
            bodyText = RemindTextUtils.join(" ", bodyText, attachmentText).toString();
        }
        return bodyText;
    }

    /**
     * The sender opens the announcement detail. Others see the reaction summary only when
     * reactions exist; otherwise the click does nothing.
     */
    void onAnnouncementHeaderClicked() {
        if (isSentByMe) {
            viewer().goToAnnouncementDetail(announcement);
        } else if (announcement.hasReactions()) {
            viewer().showReactionSummary(announcement.getReactionSummary());
        }
    }

    public void onShowTranslationClicked() {
        translationModule.onShowTranslationClicked();
    }

    public void onShowOriginalClicked() {
        translationModule.onShowOriginalClicked();
    }

    /**
     * formattedTimestamp stays null until doUpdateView has seen a send time.
     */
    void onMessageBodyLongClick() {
        viewer().showLongClickOptions(announcement.getSender().getName(), formattedTimestamp, getClipboardText());
    }

    /**
     * Uses the same gate as the reactions bar in doUpdateView: the feature flag must be on and the
     * announcement must allow reactions.
     */
    void onMessageBodyClick(int anchorViewId) {
        if (Feature.REACTIONS.isEnabled() && announcement.isCanReact()) {
            viewer().openReactionsMenu(anchorViewId);
        }
    }

    /**
     * On success the server's summary replaces the local one, so later header and long clicks show
     * the new counts. A failure changes nothing.
     */
    void onAddReaction(String reactionName) {
        RemindRequest.OnResponseSuccessListener<ReactionSummary> responseSuccessListener = new RemindRequest.OnResponseSuccessListener<ReactionSummary>() {
            @Override
            public void onResponseSuccess(int statusCode, ReactionSummary reactionSummary, Bundle additionalData) {
                announcement.setReactionSummary(reactionSummary);
                viewer().showMessageReactions(reactionSummary.getReactions());
            }
        };
        RemindRequest.OnResponseFailListener errorListener = new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                // no-op
            }
        };
        API.v2().classes().addReaction(announcement, group.getUuid(), threadUuid, reactionName,
                                       responseSuccessListener, errorListener);
    }

    /**
     * Toggles the reaction: a selected reaction is removed through the viewer and an unselected
     * one is added.
     */
    void onReactionClick(Reaction reaction, boolean isSelected) {
        if (isSelected) {
            viewer().removeReaction(reaction.getName());
        } else {
            viewer().addReaction(reaction.getName());
        }
    }

    void onReactionLongClick() {
        viewer().showReactionSummary(announcement.getReactionSummary());
    }

    /**
     * Mirrors onAddReaction with the remove endpoint, storing the returned summary and ignoring
     * failures.
     */
    void onRemoveReaction(String reactionName) {
        RemindRequest.OnResponseSuccessListener<ReactionSummary> responseSuccessListener = new RemindRequest.OnResponseSuccessListener<ReactionSummary>() {
            @Override
            public void onResponseSuccess(int statusCode, ReactionSummary reactionSummary, Bundle additionalData) {
                announcement.setReactionSummary(reactionSummary);
                viewer().showMessageReactions(reactionSummary.getReactions());
            }
        };
        RemindRequest.OnResponseFailListener errorListener = new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {

            }
        };
        API.v2().classes().removeReaction(announcement, group.getUuid(), threadUuid, reactionName,
                                          responseSuccessListener, errorListener);
    }
}
