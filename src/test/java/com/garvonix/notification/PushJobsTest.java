/*
 * Drives the app's push, alarm and SMS entry points under Robolectric and checks what each leaves
 * behind. Push messages are Intents built by message() and delivered by starting
 * PushHandlerService. push() then polls the shadow NotificationManager for the expected id. A
 * tapped notification's saved PendingIntent is fed to HomeActivity, and openedFromHome watches
 * which screen it starts. Alarms are read back from ShadowAlarmManager and fired by handing their
 * saved intent to ScheduledTaskHandler. Some tests sign users up through StandInClient and must
 * stop it afterwards.
 */
package com.garvonix.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;

import com.garvonix.AppStart;
import com.garvonix.features.chatfeed.ChatStreamActivity;
import com.garvonix.features.entitystreamfeed.EntityStreamFeedActivity;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.home.HomeStart;
import com.garvonix.features.notifications.RemindInstanceIDListenerService;
import com.garvonix.models.Device;
import com.garvonix.network.API;
import com.garvonix.network.StandInClient;
import com.garvonix.notifications.PushNotificationProviderWrapper;
import com.garvonix.receivers.SMSStatusReceiver;
import com.garvonix.receivers.ScheduledTaskHandler;
import com.garvonix.service.NotificationService;
import com.garvonix.service.PushHandlerService;
import com.garvonix.utils.SharedPrefUtils;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Push, scheduled tasks and the SMS status, each run as the host runs it: the token refresh
 * service, the push service started with a message, the alarm's broadcast, the SMS broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test to read posted and cancelled notifications by id through its shadow.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void aRefreshedTokenIsKeptAndRegisteredAsThisDevice() throws Exception {
        StandInClient client = new StandInClient();
        // The signed-in user comes first because registering the token needs an account on the
        // server.
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        // the push provider (the host) hands over the device's token
        PushNotificationProviderWrapper.setModule(() -> "push-token-1");
        // Calls onTokenRefresh directly on a created service instead of waiting for the platform
        // to trigger it.
        Robolectric.buildService(RemindInstanceIDListenerService.class).create().get().onTokenRefresh();

        AtomicReference<Device[]> devices = new AtomicReference<>();
        // Polls up to 200 rounds: each round asks for the device list and waits up to about four
        // seconds for the reply, then sleeps 50 ms before trying again.
        for (int i = 0; i < 200; i++) {
            API.v2().devices().getDevices((code, response, bundle) -> devices.set(response), null);
            // waitFor returns null when no reply came in time, so find is only run on a real
            // array.
            Device push = waitFor(devices) == null ? null : find(devices.get(), "push-token-1");
            if (push != null) {
                // Besides the server copy, the token must also be kept locally on UserWrapper.
                assertEquals("push-token-1", com.garvonix.users.UserWrapper.getInstance().getFCMToken());
                client.stop();
                return;
            }
            // Clears the last reply so the next round's waitFor waits for a fresh response instead
            // of returning the stale array at once.
            devices.set(null);
            Thread.sleep(50);
        }
        throw new AssertionError("the device's push token never reached the server");
    }

    @Test
    public void eachKindOfPushPostsInItsChannelAndOpensHome() throws Exception {
        // Chat notifications are looked up under the chat id's hashCode, so each chat keeps one
        // notification slot. The other kinds below use their numeric message_id.
        Notification chat = push(message("chat_message").putExtra("chat_id", "chat-1"), "chat-1".hashCode());
        assertEquals(NotificationChannelManager.Channels.CHAT_MESSAGE_CHANNEL, chat.getChannelId());
        assertEquals("Ann", chat.extras.getString(Notification.EXTRA_TITLE));
        // The shadow exposes the Intent saved inside the PendingIntent, which is what a tap would
        // send.
        Intent open = shadowOf(chat.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("chat-1", open.getStringExtra(HomeActivity.CHAT_DETAIL_UUID));
        assertEquals("push", open.getStringExtra(HomeActivity.INTENT_NOTIFICATION_SOURCE));

        Notification announcement = push(message("announcement").putExtra("message_id", "42")
                .putExtra("stream_uuid", "stream-9"), 42);
        assertEquals(NotificationChannelManager.Channels.OTHER_CHANNEL, announcement.getChannelId());
        assertEquals("stream-9", shadowOf(announcement.contentIntent).getSavedIntent()
                .getStringExtra(HomeActivity.STREAM_UUID));

        Notification reaction = push(message("reaction").putExtra("message_id", "7"), 7);
        assertEquals(NotificationChannelManager.Channels.REACTION_CHANNEL, reaction.getChannelId());
        assertEquals(app.getString(com.garvonix.R.string.stamps_push_notification),
                reaction.extras.getString(Notification.EXTRA_TITLE));
        // A default of -1 makes a missing extra fail the comparison rather than pass as zero.
        assertEquals(7L, shadowOf(reaction.contentIntent).getSavedIntent().getLongExtra("message_detail_id", -1));

        // a type the app does not know still shows its title and body
        Notification unknown = push(message("quiz").putExtra("message_id", "8"), 8);
        assertEquals(NotificationChannelManager.Channels.OTHER_CHANNEL, unknown.getChannelId());
        assertEquals("Hello", unknown.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Tapping a chat push opens home with the chat's uuid, and home opens that chat; an
     * announcement push's stream uuid opens the class's announcements.
     */
    @Test
    public void aTappedPushOpensItsChatOrAnnouncementsFromHome() throws Exception {
        // Home needs the server and a signed-in teacher before it will route onward to chats or
        // streams.
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Notification chat = push(message("chat_message").putExtra("chat_id", "chat-3"), "chat-3".hashCode());
        // Only the component of the second Intent matters to openedFromHome, so its arguments are
        // placeholders.
        Intent chatOpened = openedFromHome(shadowOf(chat.contentIntent).getSavedIntent(),
                ChatStreamActivity.Companion.newIntent("any", null));
        // The extras' string form is searched, because the test does not assume which key carries
        // the uuid.
        assertTrue(chatOpened.getExtras().toString(), chatOpened.getExtras().toString().contains("chat-3"));

        Notification announcement = push(message("announcement").putExtra("message_id", "43")
                .putExtra("stream_uuid", "stream-4"), 43);
        Intent streamOpened = openedFromHome(shadowOf(announcement.contentIntent).getSavedIntent(),
                EntityStreamFeedActivity.Companion.getIntent(app, "any"));
        assertTrue(streamOpened.getExtras().toString(), streamOpened.getExtras().toString().contains("stream-4"));
    }

    /**
     * A reaction push names the message's chat or stream: tapped, home opens that chat or the
     * class's announcements (the message's own id rides along as StickerNotification adds it).
     */
    @Test
    public void aTappedReactionPushOpensTheChatOrStreamOfItsMessage() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        // One reaction carries a chat_id and the other a stream_uuid, and each must route home to
        // that target.
        Notification onChat = push(message("reaction").putExtra("message_id", "11").putExtra("chat_id", "chat-5"), 11);
        Intent tap = shadowOf(onChat.contentIntent).getSavedIntent();
        assertEquals("chat-5", tap.getStringExtra(HomeActivity.CHAT_DETAIL_UUID));
        assertEquals("push", tap.getStringExtra(HomeActivity.INTENT_NOTIFICATION_SOURCE));
        Intent chatOpened = openedFromHome(tap, ChatStreamActivity.Companion.newIntent("any", null));
        assertTrue(chatOpened.getExtras().toString(), chatOpened.getExtras().toString().contains("chat-5"));

        Notification onAnnouncement = push(message("reaction").putExtra("message_id", "12")
                .putExtra("stream_uuid", "stream-6"), 12);
        Intent streamOpened = openedFromHome(shadowOf(onAnnouncement.contentIntent).getSavedIntent(),
                EntityStreamFeedActivity.Companion.getIntent(app, "any"));
        assertTrue(streamOpened.getExtras().toString(), streamOpened.getExtras().toString().contains("stream-6"));
    }

    /** Home started with the tap's intent: the screen it goes on to, of the kind expected's is. */
    private Intent openedFromHome(Intent tap, Intent expected) throws InterruptedException {
        // Fails early if the tap would not open HomeActivity at all.
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class, tap).setup();
        try {
            // Polls for up to ten seconds, sleeping 20 ms per pass in the loop's update clause.
            // Each pass first idles the main looper so posted navigation work runs.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                // getNextStartedActivity removes each started Intent from the queue, so
                // non-matching screens are skipped for good.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null
                        && next.getComponent().equals(expected.getComponent())) {
                    return next;
                }
            }
            throw new AssertionError("home did not open " + expected.getComponent());
        } finally {
            // Runs in finally so HomeActivity is torn down even when the wait times out.
            home.pause().stop().destroy();
        }
    }

    @Test
    public void aPushFromAnotherSenderIsDroppedAndReadingAChatClearsItsNotification() throws Exception {
        // Overwrites the "from" extra that message() set, so only the sender differs from an
        // accepted push.
        deliver(message("announcement").putExtra("message_id", "5").putExtra("from", "someone-else"));
        // With nothing to poll for, a fixed 200 ms gives the service time to post before asserting
        // that nothing appeared.
        Thread.sleep(200);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        Notification chat = push(message("chat_message").putExtra("chat_id", "chat-2"), "chat-2".hashCode());
        // dismissing it asks NotificationService to mark the chat read
        Intent read = shadowOf(chat.deleteIntent).getSavedIntent();
        assertEquals(NotificationService.class.getName(), read.getComponent().getClassName());
        // The default of 0 makes a missing request type fail the check.
        assertEquals(NotificationService.NOTIFICATIONS_READ_CHAT_ALL, read.getIntExtra(NotificationService.REQ_TYPE, 0));
        // Runs the dismissal's extras through the service's handler directly, as the delete intent
        // would.
        Robolectric.buildService(NotificationService.class, read).create().get().executeServiceIntent(read.getExtras());
        assertEquals(null, shadowOf(notifications).getNotification("chat-2".hashCode()));
    }

    @Test
    public void theRegistrationReminderFiresAfterThreeDaysAndOpensHome() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AppStart.useStandInServer();
        try {
            AppStart.launch(); // the app's first launch, signed out
        } finally {
            AppStart.endStarted();
        }
        // The first launch signed out is expected to schedule exactly the alarm that reminder()
        // finds by task name.
        ShadowAlarmManager.ScheduledAlarm alarm = reminder(alarms);
        assertNotNull(alarm);
        // Three days are 3 × 24 × 60 × 60,000 = 259,200,000 ms. One second of slack lowers the
        // bound to 259,199,000 ms after the current elapsed-realtime clock.
        assertTrue(alarm.getTriggerAtMs() - android.os.SystemClock.elapsedRealtime() >= 3L * 24 * 60 * 60_000 - 1000);

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Fires the alarm by passing its saved broadcast straight to the receiver instead of
        // advancing the clock.
        new ScheduledTaskHandler().onReceive(app, fired);
        // The reminder notification is expected under id 0.
        Notification reminder = shadowOf(notifications).getNotification(0);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // signing up (the app's client keeps the new user) cancels it
        StandInClient client = new StandInClient();
        String email = StandInClient.newEmail();
        client.signUpAndIn(email);
        client.stop();
        assertEquals(email, com.garvonix.users.UserWrapper.getInstance().getUserEmail());
        // After sign-up, no alarm with the registration_reminder task name should remain
        // scheduled.
        assertEquals(null, reminder(alarms));
    }

    /** The scheduled registration reminder, if any. */
    private static ShadowAlarmManager.ScheduledAlarm reminder(ShadowAlarmManager alarms) {
        // Scans every scheduled alarm, because the registration reminder need not be the next one
        // due.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms with no PendingIntent are skipped, since only a saved Intent carries the
            // task_name extra.
            if (alarm.operation != null && "registration_reminder".equals(
                    shadowOf(alarm.operation).getSavedIntent().getStringExtra("task_name"))) {
                return alarm;
            }
        }
        return null;
    }

    /** A link opened in the browser turns the app's link handler off, and the scheduled task turns it on again. */
    @Test
    public void theDeepLinkHandlerIsReenabledOnSchedule() {
        android.content.ComponentName handler = new android.content.ComponentName(app,
                com.garvonix.ui.activities.DeepLinkHelperActivity.class);
        // A real WaitingRoomActivity is set up only to act as the Activity that opens the web
        // link.
        com.garvonix.utils.DeepLinkUtils.INSTANCE.forceOpenInMobileWeb(Robolectric.buildActivity(
                com.garvonix.features.distancelearning.waiting.WaitingRoomActivity.class).setup().get(), android.net.Uri.parse("https://www.example.org/help"));
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(handler));

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The re-enable task is expected to be the next alarm, due within two seconds.
        assertTrue(alarm.getTriggerAtMs() - android.os.SystemClock.elapsedRealtime() <= 2000);
        new ScheduledTaskHandler().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(handler));
    }

    @Test
    public void aFailedVerificationSmsForgetsTheDeviceUuid() {
        SharedPrefUtils.USER_PREFS.putString("device_generated_uuid", "uuid-1");
        // The ordered broadcast starts with RESULT_OK as its result code, so the receiver sees the
        // send as successful.
        app.sendOrderedBroadcast(new Intent(app, SMSStatusReceiver.class), null, null, null,
                Activity.RESULT_OK, null, null);
        // Idling the main looper delivers the broadcast before the preference is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("uuid-1", SharedPrefUtils.USER_PREFS.getString("device_generated_uuid"));

        // The same broadcast with SmsManager's no-service error code should clear the stored uuid.
        app.sendOrderedBroadcast(new Intent(app, SMSStatusReceiver.class), null, null, null,
                SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // A cleared key is expected to read back as an empty string, not null.
        assertEquals("", SharedPrefUtils.USER_PREFS.getString("device_generated_uuid"));
    }

    private static Intent message(String type) {
        // Sets the sender, type, title and body that the tests expect to see. A test overrides
        // single extras with putExtra to vary a case.
        return new Intent(GcmListenerService.ACTION_RECEIVE).putExtra("from", "standin-push")
                .putExtra("type", type).putExtra("title", "Ann").putExtra("body", "Hello");
    }

    private void deliver(Intent message) {
        // Creates the service and calls onStartCommand with flags 0 and start id 1, as the system
        // would for a started service.
        Robolectric.buildService(PushHandlerService.class, message).create().startCommand(0, 1);
    }

    /** Starts the push service with the message as the push host does and waits for its notification. */
    private Notification push(Intent message, int id) throws InterruptedException {
        deliver(message);
        // Gives up after 200 checks 20 ms apart, about four seconds. Notifications are posted
        // asynchronously, so a single check could miss them.
        for (int i = 0; i < 200; i++) {
            Notification posted = shadowOf(notifications).getNotification(id);
            if (posted != null) {
                return posted;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no notification " + id);
    }

    private static <T> T waitFor(AtomicReference<T> ref) throws InterruptedException {
        // Idles the main looper between checks so a callback queued there can fill the reference.
        // The wait stops after 200 passes, about four seconds.
        for (int i = 0; i < 200 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    private static Device find(Device[] devices, String endpoint) {
        for (Device d : devices) {
            // Calling equals on the searched value keeps a device with a null endpoint from
            // throwing.
            if (endpoint.equals(d.getEndpoint())) {
                return d;
            }
        }
        return null;
    }
}
