package com.garvonix.notification;

import android.os.Bundle;

import com.garvonix.service.NotificationService;

/**
 * Makes the notification of one push payload by its "type": a chat message (chat channel, one
 * notification a chat), a reaction or sticker (reaction channel, StickerNotification), and
 * anything else, an announcement among them, as a plain notification of its title and body.
 */
public final class RemindNotificationFactory {

    public static final String KEY_TYPE = "type";
    public static final String KEY_CHAT_ID = "chat_id";
    public static final String TYPE_CHAT_MESSAGE = "chat_message";
    public static final String TYPE_REACTION = "reaction";
    public static final String TYPE_STICKER = "sticker";

    private RemindNotificationFactory() {
    }

    public static SimpleBodyNotification makeNotification(Bundle data) {
        String type = data.getString(KEY_TYPE, "");
        switch (type) {
            case TYPE_CHAT_MESSAGE:
                return new ChatNotification(data);
            case TYPE_REACTION:
            case TYPE_STICKER:
                return new StickerNotification(data) {
                    @Override
                    protected String getChannelId() {
                        return NotificationChannelManager.Channels.REACTION_CHANNEL;
                    }
                };
            default:
                return new SimpleBodyNotification(data);
        }
    }

    /**
     * A chat's new message: posted under the chat id's hash (NotificationService cancels it so
     * when the chat is read), opening home with the chat's id (SimpleBodyNotification).
     */
    private static final class ChatNotification extends SimpleBodyNotification {
        private final String chatId;

        ChatNotification(Bundle bundle) {
            super(bundle);
            chatId = bundle.getString(KEY_CHAT_ID, "");
        }

        @Override
        protected String getChannelId() {
            return NotificationChannelManager.Channels.CHAT_MESSAGE_CHANNEL;
        }

        @Override
        protected int getNotificationId() {
            return chatId.hashCode();
        }

        @Override
        protected Bundle getReadRequest() {
            Bundle request = new Bundle();
            request.putInt(NotificationService.REQ_TYPE, NotificationService.NOTIFICATIONS_READ_CHAT_ALL);
            request.putString(NotificationService.CHAT_ID, chatId);
            return request;
        }

        @Override
        public String toString() {
            return "<ChatNotification " + chatId + ">";
        }
    }
}
