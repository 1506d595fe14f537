/*
 * Builds system notifications for three kinds of content: lists of push notifications, messages
 * and chat messages. Each public builder sets a content PendingIntent that opens LandingActivity
 * with its parent back stack and the PN_RECEIVED extra, and a delete PendingIntent aimed at
 * NotificationService that tells it what to clear. Each then calls applyNotificationSettings for
 * sound, vibration and lights, and uses an InboxStyle with one line per item when there is more
 * than one item. Request codes come from message, sender or chat ids, so notifications for the
 * same id reuse and update the same PendingIntent. The single-message path may block the calling
 * thread while an image attachment loads through Picasso.
 */
package com.garvonix.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.garvonix.R;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.FileContentType;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Message;
import com.garvonix.model.PushNotification;
import com.garvonix.model.User;
import com.garvonix.service.NotificationService;
import com.garvonix.ui.activities.LandingActivity;
import com.garvonix.utils.NotificationUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NotificationFactory {

    /**
     * Boolean extra added to every LandingActivity intent built here.
     */
    public static final String PN_RECEIVED = "pn_received";

    /**
     * Android vibration pattern: a 0 ms delay, then 250 ms on, 250 ms off and 250 ms on.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{0, 250, 250, 250};

    /**
     * returns notification for list of pn-s
     */
    public static Notification notificationFromUpdatedMessage(Context context, List<PushNotification> notifications, String signature) {

        // Stays null when the list is null or empty.
        Notification notification = null;

        if (notifications != null && notifications.size() != 0) {

            // The first entry supplies the body text and the id used for both request codes.
            PushNotification firstNotification = notifications.get(0);

            NotificationCompat.Builder b = new NotificationCompat.Builder(context);

            Resources res = context.getResources();

            Intent startActivityIntent = new Intent(context, LandingActivity.class);
            startActivityIntent.putExtra(PN_RECEIVED, true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context).addNextIntentWithParentStack(startActivityIntent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code; message id 42 gives request code 42.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(firstNotification.getMessageId().intValue(), PendingIntent.FLAG_UPDATE_CURRENT);

            // The content info shows the item count, so three notifications show "3".
            b.setContentIntent(resultPendingIntent)
                    .setDeleteIntent(getDeleteAllIntentForSticker(context, firstNotification.getMessageId()))
                    .setContentTitle(signature)
                    .setContentText(firstNotification.getBody())
                    .setSmallIcon(R.drawable.notification_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.notification_message))
                    .setContentInfo(String.valueOf(notifications.size()))
                    .setAutoCancel(true);

            applyNotificationSettings(context, b);

            // A single entry shows only its body as content text; two or more add every body as an
            // inbox line.
            if (notifications.size() > 1) {

                NotificationCompat.InboxStyle inboxStyle =
                        new NotificationCompat.InboxStyle();

                for (PushNotification future : notifications) {
                    inboxStyle.addLine(future.getBody());
                }

                b.setStyle(inboxStyle);
            }

            notification = b.build();
        }
        return notification;
    }

    public static Notification notificationFromMessages(Context context, List<Message> messages) {

        Notification notification = null;

        if (messages != null && messages.size() != 0) {

            // One message takes the full single-message path, which can show an image attachment.
            if (messages.size() == 1) {
                notification = notificationFromMessage(context, messages.get(0));
            } else {
                NotificationCompat.Builder b = new NotificationCompat.Builder(context);

                Resources res = context.getResources();

                // The first message's sender supplies the title and the request codes, so grouped
                // notifications from one sender share their PendingIntents.
                User sender = messages.get(0).getSender();

                Intent startActivityIntent = new Intent(context, LandingActivity.class);
                startActivityIntent.putExtra(PN_RECEIVED, true);

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context).addNextIntentWithParentStack(startActivityIntent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(sender.getId().intValue(), PendingIntent.FLAG_UPDATE_CURRENT);

                b.setContentIntent(resultPendingIntent)
                        .setDeleteIntent(getDeleteAllIntent(context, sender.getId().intValue()))
                        .setContentTitle(res.getQuantityString(R.plurals.notification_title, messages.size(), messages.size(), sender.getSignature()))
                        .setContentText(NotificationUtils.getMessageLine(messages.get(0)))
                        .setSmallIcon(R.drawable.notification_logo)
                        .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.notification_message))
                        .setContentInfo(String.valueOf(messages.size()))
                        .setAutoCancel(true);

                applyNotificationSettings(context, b);

                NotificationCompat.InboxStyle inboxStyle =
                        new NotificationCompat.InboxStyle();

                for (Message message : messages) {
                    inboxStyle.addLine(NotificationUtils.getMessageLine(message));
                }

                notification = b.setStyle(inboxStyle).build();
            }
        }
        return notification;
    }

    public static Notification notificationFromMessage(final Context context, final Message message) {

        Notification notification = null;

        if (message != null) {

            NotificationCompat.Builder b = new NotificationCompat.Builder(context);

            final Resources res = context.getResources();

            final CountDownLatch latch = new CountDownLatch(1);

            // getFiles() is dereferenced here, so the message must carry a non-null file list.
            message.setFilesCount(message.getFiles().size());

            Intent startActivityIntent = new Intent(context, LandingActivity.class);
            // Tells LandingActivity which message to open.
            startActivityIntent.putExtra("message_detail_id", message.getId());
            startActivityIntent.putExtra(PN_RECEIVED, true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context).addNextIntentWithParentStack(startActivityIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(message.getId().intValue(), PendingIntent.FLAG_UPDATE_CURRENT);

            b.setContentIntent(resultPendingIntent);
            // Without a sender there is no delete intent, because it needs a sender id.
            if (message.getSender() != null) {
                b.setDeleteIntent(getDeleteIntent(context, message.getId(), message.getSender().getId()));
            }

            // A message without a sender gets an empty signature in its title.
            String receiverSignature = message.getSender() != null ? message.getSender().getSignature() : "";
            final String messageBodyText = message.getBody();

            // Quantity 1 selects the singular title form.
            b.setContentTitle(res.getQuantityString(R.plurals.notification_title, 1, 1, receiverSignature))
                    .setContentText(NotificationUtils.getMessageLine(message))
                    .setSmallIcon(R.drawable.notification_logo)
                    .setAutoCancel(true);

            applyNotificationSettings(context, b);

            // Default large icon; it is replaced by the image icon when an image attachment is
            // found.
            int imgResId = R.drawable.notification_message;

            if (message.getFiles().size() > 0) {
                // only the first image attachment is shown, loaded synchronously
                for (FileInfo item : message.getFiles()) {
                    if (item.getFileType() == FileContentType.IMAGE) {
                        imgResId = R.drawable.notification_image;
                        // Constructing the style with the builder attaches it to b, so setting the
                        // picture later still affects the built notification.
                        final NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle(b);
                        bigPictureStyle.setSummaryText(messageBodyText);
                        // Both outcome callbacks count the latch down, so a failed load releases
                        // the waiting thread just like a successful one.
                        final Target target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        bigPictureStyle.bigPicture(bitmap);
                                        latch.countDown();
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        latch.countDown();
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                };
                        Picasso.with(context).load(item.getUrls().getTracked()).centerCrop()
                                .resizeDimen(R.dimen.max_big_picture_style_width, R.dimen.max_big_picture_style_height)
                                .into(target);
                        try {
                            // Off the main thread, the calling thread waits until a callback
                            // counts down. If neither callback ever runs, the wait never ends.
                            if (Looper.myLooper() != Looper.getMainLooper()) {
                                // Picasso delivers target callbacks on the main thread, so waiting
                                // there could never be released; on the main thread the build
                                // continues without waiting.
                                latch.await();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restores the interrupt flag so code further up the stack can still
                            // see the interruption.
                            Thread.currentThread().interrupt();
                        }
                        // Removes the pending load for this target whether or not the bitmap
                        // arrived.
                        Picasso.with(context).cancelRequest(target);
                        // Only the first IMAGE attachment is used.
                        break;
                    }
                }
            }
            final Bitmap largeIcon = BitmapFactory.decodeResource(res, imgResId);

            b.setLargeIcon(largeIcon);

            notification = b.build();
        }
        return notification;
    }

    private static void applyNotificationSettings(Context context, NotificationCompat.Builder b) {

        // Each setting defaults to enabled when its preference has never been written.
        if (SharedPrefUtils.PERSISTENT_PREFS.getBoolean("push_sound_enabled", true)) {
            b.setSound(getSoundUri(context), AudioManager.STREAM_NOTIFICATION);
        }

        if (SharedPrefUtils.PERSISTENT_PREFS.getBoolean("push_vibrate_enabled", true)) {
            b.setVibrate(VIBRATE_PATTERN);
        }

        if (SharedPrefUtils.PERSISTENT_PREFS.getBoolean("push_light_enabled", true)) {
            // The light blinks 1000 ms on and 1000 ms off.
            b.setLights(context.getResources().getColor(R.color.remind_blue), 1000, 1000);
        }
    }

    /**
     * Uses the CLEAR_FOR_SENDER request type but passes the message id under the "id" extra.
     */
    private static PendingIntent getDeleteAllIntentForSticker(Context context, long messageId) {

        Intent deleteIntent = new Intent(context, NotificationService.class)
                .putExtra("req_type", NotificationService.NotificationsReqType.CLEAR_FOR_SENDER.ordinal())
                .putExtra("id", messageId);

        // The cast keeps the low 32 bits of the id as the request code.
        return PendingIntent.getService(context, (int) messageId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getDeleteAllIntent(Context context, long senderId) {

        Intent deleteIntent = new Intent(context, NotificationService.class)
                .putExtra("req_type", NotificationService.NotificationsReqType.CLEAR_FOR_SENDER.ordinal())
                .putExtra("sender_id", senderId);

        // Intents that differ only in extras count as equal for PendingIntent lookup, so the
        // request code is what keeps the delete intents of different senders apart.
        return PendingIntent.getService(context, (int) senderId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getDeleteChatIntent(Context context, String chatId) {

        Intent deleteIntent = new Intent(context, NotificationService.class)
                .putExtra("req_type", NotificationService.NotificationsReqType.CLEAR_CHAT_ID.ordinal())
                .putExtra("chat_id", chatId);

        // The chat id's hash serves as the request code, so the same chat always maps to the same
        // delete intent.
        return PendingIntent.getService(context, chatId.hashCode(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent getDeleteIntent(Context context, long messageId, long senderId) {

        Intent deleteIntent = new Intent(context, NotificationService.class)
                .putExtra("req_type", NotificationService.NotificationsReqType.DELETE_SINGLE.ordinal())
                .putExtra("sender_id", senderId)
                .putExtra("id", messageId);

        return PendingIntent.getService(context, (int) messageId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static Uri getSoundUri(Context context) {
        // Points at a raw resource in this app's package through its numeric resource id.
        return Uri.parse("android.resource://" + context.getPackageName() + "/2131099648");
    }

    public static Notification notificationFromChatMessages(Context context, String chatId, List<ChatMessage> messageList) {

        Notification notification = null;

        // Only null is checked; the title and text below read the first element directly.
        if (messageList != null) {

            NotificationCompat.Builder b = new NotificationCompat.Builder(context);

            Resources res = context.getResources();


            Intent startActivityIntent = new Intent(context, LandingActivity.class);
            startActivityIntent.putExtra("chat_detail_id", chatId);
            startActivityIntent.putExtra(PN_RECEIVED, true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context).addNextIntentWithParentStack(startActivityIntent);
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(chatId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);

            b.setContentIntent(resultPendingIntent)
                    .setDeleteIntent(getDeleteChatIntent(context, chatId));

            // Unlike the message paths, the title uses the sender's name rather than a signature.
            b.setContentTitle(res.getQuantityString(R.plurals.notification_title, messageList.size(), messageList.size(), messageList.get(0).getSender().getName()))
                    .setContentText(messageList.get(0).getBody())
                    .setSmallIcon(R.drawable.notification_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.notification_message))
                    .setContentInfo(String.valueOf(messageList.size()))
                    .setAutoCancel(true);

            applyNotificationSettings(context, b);

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

            // Every message, including a single one, becomes an inbox line.
            for (ChatMessage message : messageList) {
                inboxStyle.addLine(message.getBody());
            }

            notification = b.setStyle(inboxStyle).build();
        }
        return notification;
    }
}
