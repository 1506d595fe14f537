/*
 * Presents one broadcast-thread chat message. It keeps the message, group summary, sender and
 * previous message taken from a ChatMessageWrapper, and doUpdateView pushes them to the viewer as
 * attachment, sender, avatar, thread summary, sent time and date header. Translation is delegated
 * to a TranslationModule built in the constructor and registered in initialize; it reports back
 * through translationListener, which forwards each call to the viewer. Clicks on the message,
 * image and body are routed to viewer navigation or to the translation module.
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.loaders.BaseLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Group;
import com.garvonix.model.GroupSummary;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.presenters.modules.TranslationModule;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.viewers.ChatMessageBroadcastViewer;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.UserUtils;

/**
 * Presenter for a <code>ChatMessage</code>
 * that is of threadType Broadcast
 */
public class ChatMessageBroadcastPresenter extends BasePresenter<ChatMessageBroadcastViewer> {
    @NonNull
    private final TranslationModule translationModule;
    @NonNull
    private ChatMessage message;
    @NonNull
    private GroupSummary groupSummary;
    @NonNull
    private RelatedUserSummary sender;
    @Nullable
    private ChatMessage previousMessage;

    public ChatMessageBroadcastPresenter(
            @NonNull ChatMessageWrapper wrapper,
            String screenName) {
        super(ChatMessageBroadcastViewer.class);
        // Enforced only when assertions are enabled; otherwise a null message fails on the next
        // line.
        assert wrapper.getMessage() != null;
        message = wrapper.getMessage();
        groupSummary = wrapper.getMessage().getGroupSummary();
        sender = wrapper.getMessage().getSender();
        previousMessage = wrapper.getPreviousMessage();
        // translationListener is already set here because field initializers run before the
        // constructor body. The module is keyed by the announcement id, uses the formatted body
        // and locale, and gets the sender id.
        translationModule = new TranslationModule(translationListener, screenName,
                String.valueOf(message.getAnnouncement().getId()), message.getFormattedBody(),
                message.getLocale(), sender.getId());
    }

    /**
     * Replaces the displayed data but keeps the translation module built from the constructor's
     * message; the view changes on the next doUpdateView.
     */
    public void updateMessage(@NonNull ChatMessageWrapper wrapper) {
        assert wrapper.getMessage() != null;
        message = wrapper.getMessage();
        groupSummary = wrapper.getMessage().getGroupSummary();
        sender = wrapper.getMessage().getSender();
        previousMessage = wrapper.getPreviousMessage();
    }

    @NonNull
    private final TranslationModule.Listener translationListener = new TranslationModule.Listener() {
        @Override
        public void setBodyText(String body, boolean underline) {
            viewer().setBodyText(body);
        }

        @Override
        public void setTranslateButtonState(@TranslateMessageButton.State int state) {
            viewer().setTranslateButtonState(state);
        }

        @Override
        public void showTranslatedMessage(String text, boolean animate) {
            viewer().showTranslatedMessage(text, animate);
        }

        @Override
        public void showOriginalMessage(boolean animate) {
            viewer().showOriginalMessage(animate);
        }

        @Override
        public void showSeeTranslation(boolean show) {
            viewer().showSeeTranslation(show);
        }
    };

    @Override
    public void initialize() {
        // Registered here, not in the constructor, so the module's lifecycle follows the
        // presenter's initialization.
        addModule(translationModule);
    }

    @Override
    public void cleanup() {
    }

    @Override
    protected void doUpdateView() {
        FileInfo file = message.getFile();

        if (file == null) {
            viewer().hideAttachment();
        } else {
            viewer().showAttachment(file, message.getCreatedAt());
        }

        viewer().setSenderText(sender.getName());
        // The final flag is true when the sender is the signed-in user.
        viewer().setAvatarInitial(sender.getInitials(), sender.getColor(), sender.getId() == UserUtils.getUserId());

        viewer().showGroupThreadSummary(groupSummary,
                message.getAnnouncement().getThreadType());

        viewer().setSentAtText(
                DateUtils.getPrettyFormattedDateForFeed(true, message.getCreatedAt(), true));

        // previousMessage may be null for the first message. The timestamp text is computed
        // relative to the current time.
        viewer().showTopHeader(ChatMessagePresenter.shouldShowHeaderBetweenMessages(previousMessage, message),
                DateUtils.getChatHeaderTimestamp(message.getCreatedAt(), DateUtils.getCurrentTimeCalendar().getTime()).toString());
    }

    public String getClipboardText() {
        // Uses the module's current body, so copying while a translation is shown copies the
        // translation. For body "Hi" and preferred URL U the result is "Hi U"; with no file the
        // body is returned unchanged.
        String bodyText = translationModule.getCurrentMessageBody();
        FileInfo fileInfo = message.getFile();
        String attachmentText = null;
        if (fileInfo != null) {
            if (fileInfo.getUrls() != null && !TextUtils.isEmpty(fileInfo.getUrls().getPreferredUrl())) {
                attachmentText = fileInfo.getUrls().getPreferredUrl();
            }
            bodyText = RemindTextUtils.join(" ", bodyText, attachmentText).toString();
        }
        return bodyText;
    }

    public void onImageClicked(FileInfo file) {
        viewer().goToZoomImage(file.getUrls().getPreferredUrl(),
                file.getFileName(), message.getCreatedAt());
    }

    public void onBodyLongClick() {
        viewer().showLongClickOptions(message.getSender().getName(),
                DateUtils.getPrettyFormattedDateForFeed(true, message.getCreatedAt(), true),
                getClipboardText());
    }

    /**
     * Loads the message's group once and opens the announcement detail only if the group loaded
     * and allows posting; otherwise the click does nothing.
     */
    public void onMessageClicked() {
        BaseLoader<Group> groupLoader = Loaders.make()
                .groupById(message.getGroupSummary().getId(),
                        new CallBack<Group>() {
                            @Override
                            public void onDataLoaded(Group data) {
                                if (data != null && data.canPost()) {
                                    viewer().goToAnnouncementDetail(message.getAnnouncement().getId());
                                }
                            }
                        });
        groupLoader.runOneTimeOnly();
    }

    public void onShowTranslationClicked() {
        translationModule.onShowTranslationClicked();
    }

    public void onShowOriginalClicked() {
        translationModule.onShowOriginalClicked();
    }

    public void closeAndShow(@NonNull Intent intent) {
        viewer().closeAndShow(intent);
    }

}
