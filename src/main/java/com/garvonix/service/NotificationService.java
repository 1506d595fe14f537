/*
 * Runs notification read requests one at a time on the IntentService worker thread. onHandleIntent
 * takes the intent's extras and passes them to executeServiceIntent, which picks an action from
 * the req_type int. An announcement read deletes the stored notifications for a message id. A chat
 * read cancels the system notification keyed by the chat id's hash and resets that chat's
 * collected messages. Each request that reaches the switch then ends with a fetch of unread
 * counts.
 */
package com.garvonix.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import androidx.annotation.IntDef;

import com.garvonix.database.DBProcessor;
import com.garvonix.network.API;
import com.garvonix.notification.ChatMessagesNotification;
import com.garvonix.utils.RmdLog;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Handles notification read requests in the background and refreshes the unread counts.
 */
public class NotificationService extends IntentService {

    // KEYS OF THE INTENT EXTRAS
    public static final String REQ_TYPE = "req_type";
    public static final String MESSAGE_ID = "id";
    public static final String CHAT_ID = "chat_id";

    // TYPES OF NOTIFICATIONS REQS
    public static final int NOTIFICATIONS_READ_FOR_ANNOUNCEMENT = 2;
    public static final int NOTIFICATIONS_READ_NEW_ANNOUNCEMENT_SINGLE = 3;
    public static final int NOTIFICATIONS_READ_CHAT_ALL = 4;

    /**
     * SOURCE retention makes this a lint-time check that reqType holds one of the three constants;
     * it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NOTIFICATIONS_READ_FOR_ANNOUNCEMENT, NOTIFICATIONS_READ_NEW_ANNOUNCEMENT_SINGLE, NOTIFICATIONS_READ_CHAT_ALL})
    public @interface NotificationsReqType {
    }

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle params = null;

        // GET PARAMS FROM INTENT BUNDLE
        if (intent != null) {
            params = intent.getExtras();
        }

        // NOTHING TO DO WITHOUT PARAMS
        if (params != null) {
            // Database, API or null chat id failures are logged and swallowed here, so one bad
            // request does not crash the service.
            try {
                executeServiceIntent(params);
            } catch (Exception exception) {
                RmdLog.logException(exception);
            }
        }
    }

    public Bundle executeServiceIntent(Bundle params) throws RemoteException, IOException {

        DBProcessor dbProcessor = DBProcessor.getInstance();

        // GET VALUES FROM BUNDLE THAT NETWORK SERVICE SHOULD SERVE
        @NotificationsReqType int reqType = params.getInt(REQ_TYPE);

        switch (reqType) {
            case (NOTIFICATIONS_READ_FOR_ANNOUNCEMENT):
                // A bundle without MESSAGE_ID passes -1 to the delete call unchanged.
                dbProcessor.deleteNotificationsForMessage(params.getLong(MESSAGE_ID, -1));
                break;
            case (NOTIFICATIONS_READ_CHAT_ALL):
                String chatId = params.getString(CHAT_ID);
                NotificationManager notificationManager = (NotificationManager) this
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // The id is the chat id's hashCode, so this cancels only a notification posted
                // under that same id; a missing CHAT_ID makes chatId null and throws here.
                notificationManager.cancel(chatId.hashCode());
                ChatMessagesNotification.resetCurrentMessages(chatId);
                break;
        }

        // Runs after every request type, including NOTIFICATIONS_READ_NEW_ANNOUNCEMENT_SINGLE,
        // which has no case above and so only triggers this fetch.
        API.v2().notifications().getUnreads(null, null);

        return Bundle.EMPTY;
    }
}
