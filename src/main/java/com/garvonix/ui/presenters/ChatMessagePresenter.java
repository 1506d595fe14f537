package com.garvonix.ui.presenters;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.garvonix.R;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.DeliveryStatus;
import com.garvonix.model.FileInfo;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.presenters.modules.DeliveryStatusModule;
import com.garvonix.ui.presenters.modules.TranslationModule;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.viewers.ChatMessageViewer;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.Calendar;
import java.util.Date;

public class ChatMessagePresenter extends BasePresenter<ChatMessageViewer> {

    private ChatMessage message;

    @Nullable
    private ChatMessage previousMessage;
    private boolean shouldShowDeliveryInfo;

    @NonNull
    private final TranslationModule translationModule;

    @NonNull
    private final TranslationModule.Listener translationListener = new TranslationModule.Listener() {
        @Override
        public void setBodyText(String body, boolean underline) {
            viewer().setBodyText(body, underline);
        }

        @Override
        public void setTranslateButtonState(@TranslateMessageButton.State int state) {
            viewer().setTranslateButtonState(state);
        }

        @Override
        public void showTranslatedMessage(String body, boolean showTransitionAnimation) {
            viewer().showTranslatedMessage(body, showTransitionAnimation);
        }

        @Override
        public void showOriginalMessage(boolean showTransitionAnimation) {
            viewer().showOriginalMessage(showTransitionAnimation);
        }

        @Override
        public void showSeeTranslation(boolean show) {
            viewer().showSeeTranslation(show);
        }
    };

    @NonNull
    private final DeliveryStatusModule deliveryStatusModule = new DeliveryStatusModule(new DeliveryStatusModule.Listener() {
        @Override
        public boolean shouldShowDeliveryIcon(DeliveryStatus deliveryStatus) {
            return (
                    (isSent && shouldShowDeliveryInfo && !isDetailSectionOpen) ||
                        (deliveryStatus == DeliveryStatus.FAILED_TO_SEND) ||
                        (deliveryStatus == DeliveryStatus.DELIVERY_ERROR));
        }

        @Override
        public boolean shouldShowDeliveryDetails(DeliveryStatus deliveryStatus) {
            return (isSent && isDetailSectionOpen);
        }

        @Override
        public void setDeliveryStatus(int resId, CharSequence resVerb, boolean failedToSend, boolean failedToDeliver, String namesFailed) {
            viewer().setDeliveryStatus(resId, resVerb, failedToSend, failedToDeliver, namesFailed);
        }

        @Override
        public void showDeliveryStatus(boolean showIcon, boolean showDetailedStatus, boolean hasAttachment) {
            viewer().showDeliveryStatus(showIcon, showDetailedStatus, hasAttachment);
        }
    });

    private boolean isDetailSectionOpen;
    private ChatMessageWrapper wrapper;
    private final boolean isSent;

    public ChatMessagePresenter(@NonNull final ChatMessageWrapper wrapper, String screenName) {
        super(ChatMessageViewer.class);

        ChatMessage message = wrapper.getMessage();
        if(message.getSender() == null) {
            Crashlytics.log("chat message uuid: " + message.getUuid());
        }
        translationModule = new TranslationModule(
                translationListener,
                screenName,
                message.getUuid(),
                message.getFormattedBody(),
                message.getLocale(),
                message.getSender() == null ? -1L : message.getSender().getId());

        isSent = message.getSender() != null && UserUtils.getUserId() == message.getSender().getId();

        updateMessage(wrapper);
    }

    /**
     * This method is responsible for updating the current
     * ChatMessagePresenter message and also setting a potential previous message
     *
     * @param wrapper wrapper holding ChatMessage and previous message
     */
    public void updateMessage(@NonNull final ChatMessageWrapper wrapper) {
        this.wrapper = wrapper;
        message = wrapper.getMessage();
        shouldShowDeliveryInfo = wrapper.shouldShowDeliveryInfo();
        previousMessage = wrapper.getPreviousMessage();

        // reset delivery summary based on the current message.
        deliveryStatusModule.setDeliverySummary(message.getDeliverySummary() == null ? null : message.getDeliverySummary().getState(), null);
        deliveryStatusModule.setHasAttachment(message.getFile() != null);
    }

    @Override
    public void initialize() {
        addModule(translationModule);
        addModule(deliveryStatusModule);
    }

    @Override
    public void cleanup() {
    }

    @Override
    protected void doUpdateView() {
        updateAttachments(message.getFile());
        updateSenderInfo();
        updateHeader();
        viewer().setTimestampText(DateUtils.getChatFormattedDate(message.getCreatedAt()));
        viewer().showMessageDetails(isDetailSectionOpen, false);
    }

    protected void updateAttachments(FileInfo info) {
        if (info == null) {
            viewer().hideAttachment();

        } else {
            viewer().showAttachment(info, message.getCreatedAt());
        }
    }

    /**
     * The sender info (Avatar and Name of the sender)
     * will be displayed based on whether or not
     * the message has been bulked.
     *
     * Should not display sender information on a bulked message,
     * nor on a message without a sender
     */
    private void updateSenderInfo() {
        final boolean showSenderInfo = message.getSender() != null && !(isBulkedMessage());
        viewer().showSenderInfo(showSenderInfo);
        if (showSenderInfo) {
            final RelatedUserSummary sender = message.getSender();
            viewer().setSenderText(sender.getName());
            viewer().setSenderColor(R.color.pitch);

            viewer().setAvatar(sender.getInitials(), sender.getColor(), isSent);
        }
    }

    /**
     * Chat messages are separated into different days by a header
     * indicating the date.
     *
     * This header should be hidden if the message is linked to the same day as the previous one.
     */
    private void updateHeader() {
        final boolean shouldShowHeader = shouldShowHeader();
        viewer().showHeader(shouldShowHeader);
        if (shouldShowHeader) {
            viewer().setHeaderText(DateUtils.getChatHeaderTimestamp(message.getCreatedAt(), DateUtils.getCurrentTimeCalendar().getTime()));
        }
    }

    public void onRetryClicked() {
        viewer().resendChatMessage(message);
    }

    public void onMessageClicked() {
        // Clicking while the details are already open does nothing
        if (isDetailSectionOpen) { return; }
        isDetailSectionOpen = !isDetailSectionOpen; // Toggle the state
        deliveryStatusModule.updateView();

        viewer().showMessageDetails(isDetailSectionOpen, true);
        viewer().setOverlayAround(wrapper);
    }

    public void onCloseMessageDetails() {
        isDetailSectionOpen = false;
        deliveryStatusModule.updateView();

        viewer().showMessageDetails(false, true);
    }

    /**
     * When a message follows a text message by the same sender within 5 minutes
     * it is bulked with it, and the sender info should be hidden.
     *
     * return whether the current message has been bulked with the previous one.
     */
    /* default */ boolean isBulkedMessage() {

        boolean bulked = false;
        if (previousMessage != null && "text".equals(previousMessage.getType())
                && message.getSender() != null && previousMessage.getSender() != null) {

            final long curMessageSender = message.getSender().getId();
            final long prevMessageSender = previousMessage.getSender().getId();

            if (curMessageSender == prevMessageSender) {

                final long previousTimeStamp =
                        (previousMessage.getCreatedAt() != null) ?
                                previousMessage.getCreatedAt().getTime() : -1;

                final long currentTimeStamp =
                        (message.getCreatedAt() != null) ?
                                message.getCreatedAt().getTime() : -1;

                if (previousTimeStamp != -1 && currentTimeStamp != -1) {

                    // 5 * 60 * 1000 = 5 minutes in ms
                    if (currentTimeStamp - previousTimeStamp <= 5 * 60 * 1000) {
                        bulked = true;
                    }
                }
            }
        }
        return bulked;
    }

    /**
     * A header should be shown in two cases:
     * - when there is no previous chat message,
     * - when the previous msg is not a gap and their
     * createdAt dates are on different days.
     *
     * @return A boolean indicating whether or not the header should be shown.
     */
    boolean shouldShowHeader() {
        return shouldShowHeaderBetweenMessages(previousMessage, message);
    }

    /**
     * Decides whether a header separation goes between two messages.
     *
     * @return A boolean given the following rules:
     *  - Always show a header when there is no previous message.
     *  - Never show a header right after a gap.
     *  - Otherwise show a header between them if they have different days.
     */
    public static boolean shouldShowHeaderBetweenMessages(ChatMessage previousMessage, ChatMessage message) {
        boolean showHeader = false;
        if (previousMessage == null) {
            showHeader = true;
        } else if (!previousMessage.getType().equals("gap")) {
            Date previousMsgCreatedDate = (previousMessage.getCreatedAt() != null) ? previousMessage.getCreatedAt() : null;
            Date currentMsgCreatedDate = (message.getCreatedAt() != null) ? message.getCreatedAt() : null;

            if (previousMsgCreatedDate != null && currentMsgCreatedDate != null) {
                Calendar cal = DateUtils.getCurrentTimeCalendar();
                cal.setTime(previousMessage.getCreatedAt());
                int previousDay = cal.get(Calendar.DAY_OF_YEAR);
                int previousYear = cal.get(Calendar.YEAR);
                cal.setTime(message.getCreatedAt());
                int currentDay = cal.get(Calendar.DAY_OF_YEAR);
                int currentYear = cal.get(Calendar.YEAR);
                showHeader = previousDay != currentDay || previousYear != currentYear;
            }
        }
        return showHeader;
    }

    public void onShowTranslationClicked() {
        translationModule.onShowTranslationClicked();
    }

    public void onShowOriginalClicked() {
        translationModule.onShowOriginalClicked();
    }

    public void onBodyLongClick() {
        final String senderName = message.getSender() == null ? null : message.getSender().getName();
        final String timestamp = DateUtils.getPrettyFormattedDateForFeed(true, message.getCreatedAt(), true);
        final String clipboadText = getClipboardText();
        viewer().showLongClickOptions(senderName, timestamp, clipboadText);
    }

    /* default */ String getClipboardText() {
        String messageBody = translationModule.getCurrentMessageBody();
        FileInfo fileInfo = message.getFile();

        if (fileInfo != null) {
            String attachmentUrl = null;
            if (fileInfo.getUrls() != null && !TextUtils.isEmpty(fileInfo.getUrls().getPreferredUrl())) {
                attachmentUrl = fileInfo.getUrls().getPreferredUrl();
            }
            messageBody = RemindTextUtils.join(" ", messageBody, attachmentUrl).toString();
        }

        return messageBody;
    }

    public void onDeliveryErrorClick(String failedReceiverNames) {
        String title;
        String msg;
        if (TextUtils.isEmpty(failedReceiverNames)) {
            title = ResUtil.getString(R.string.unreacheble_modal_title_no_names);
            msg = ResUtil.getString(R.string.unreacheble_modal_message_no_names);
        } else {
            title = ResUtil.getString(R.string.unreacheble_modal_title, failedReceiverNames);
            msg = ResUtil.getString(R.string.unreacheble_modal_message, failedReceiverNames);
        }
        viewer().showDeliveryErrorDialog(title, msg);
    }

    public void onAvatarClicked() {
        if (!isSent) {
            viewer().goToUserProfile(message.getSender().getId());
        }
    }

    public void onIntentFromLink(Intent intent) {
        viewer().closeAndShow(intent);
    }
}
