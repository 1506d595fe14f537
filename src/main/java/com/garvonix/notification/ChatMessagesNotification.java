package com.garvonix.notification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The notification of a chat's new messages: keeps, per chat id, the messages its notification
 * currently lists; reading the chat starts that list over.
 */
public class ChatMessagesNotification {

    private static final Map<String, List<String>> currentMessages = new HashMap<>();

    public static synchronized void resetCurrentMessages(String chatId) {
        currentMessages.remove(chatId);
    }
}
