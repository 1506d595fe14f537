package com.garvonix.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.garvonix.R;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.service.NotificationService;

/**
 * A push notification that shows its payload's title and body. Tapping it opens the home screen
 * with the payload's ids; dismissing it sends the read request (NotificationService). Each kind
 * of push (RemindNotificationFactory) gives its own title, channel, id and extras.
 */
public class SimpleBodyNotification {

    public static final String KEY_TITLE = "title";
    public static final String KEY_BODY = "body";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_STREAM_UUID = "stream_uuid";
    static final String NOTIFICATION_SOURCE = "push";

    protected final Bundle bundle;
    /** -1 when the payload names no message. */
    protected final long messageId;

    public SimpleBodyNotification(Bundle bundle) {
        this.bundle = bundle;
        long id = -1;
        try {
            id = Long.parseLong(bundle.getString(KEY_MESSAGE_ID, "-1"));
        } catch (NumberFormatException e) {
            // not a message id: none
        }
        messageId = id;
    }

    /** The payload's title, else the app's name. */
    protected String getTitle(Context context) {
        String title = bundle.getString(KEY_TITLE);
        return TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
    }

    protected String getBody(Context context) {
        return bundle.getString(KEY_BODY, "");
    }

    protected String getChannelId() {
        return NotificationChannelManager.Channels.OTHER_CHANNEL;
    }

    /** The id the notification is posted (and replaced, and cancelled) under. */
    protected int getNotificationId() {
        return (int) messageId;
    }

    /** What NotificationService does when the notification is dismissed: the message is read. */
    protected Bundle getReadRequest() {
        Bundle request = new Bundle();
        request.putInt(NotificationService.REQ_TYPE, NotificationService.NOTIFICATIONS_READ_FOR_ANNOUNCEMENT);
        request.putLong(NotificationService.MESSAGE_ID, messageId);
        return request;
    }

    protected PendingIntent getContentIntent(Context context, Bundle extrasToAdd) {
        String streamUuid = bundle.getString(KEY_STREAM_UUID);
        if (streamUuid != null) {
            extrasToAdd.putString(HomeActivity.STREAM_UUID, streamUuid);
        }
        // a push naming its chat (a chat message, a reaction to one) opens that chat
        String chatId = bundle.getString(RemindNotificationFactory.KEY_CHAT_ID);
        if (chatId != null) {
            extrasToAdd.putString(HomeActivity.CHAT_DETAIL_UUID, chatId);
        }
        Intent intent = HomeActivity.Companion.getIntentForDefaultClass()
                .putExtras(extrasToAdd)
                .putExtra(HomeActivity.INTENT_NOTIFICATION_SOURCE, NOTIFICATION_SOURCE);
        return PendingIntent.getActivity(context, getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Posts the notification in its channel. */
    public void notify(Context context) {
        NotificationChannelManager.createChannels(context);
        Intent read = new Intent(context, NotificationService.class).putExtras(getReadRequest());
        Notification notification = new NotificationCompat.Builder(context, getChannelId())
                .setContentTitle(getTitle(context))
                .setContentText(getBody(context))
                .setSmallIcon(R.drawable.notification_logo)
                .setContentIntent(getContentIntent(context, new Bundle()))
                .setDeleteIntent(PendingIntent.getService(context, getNotificationId(), read,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        NotificationManagerCompat.from(context).notify(getNotificationId(), notification);
    }

    @Override
    public String toString() {
        return "<SimpleBodyNotification>";
    }
}
