/*
 * Schedules one-shot alarms through AlarmManager that broadcast back to this receiver, one to
 * re-enable the deep link handler after 2 seconds and one to show a registration reminder
 * notification after three days. Each alarm's intent carries a task-name extra, and onReceive
 * dispatches on it. cancelRegistrationReminderNotification can stop the reminder alarm because it
 * rebuilds a matching PendingIntent.
 */
package com.garvonix.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.core.RmdLog;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.utils.DeepLinkUtils;
import com.garvonix.utils.ResUtil;

public class ScheduledTaskHandler extends BroadcastReceiver implements ScheduledTaskModule {

    private static final long REENABLE_DEEPLINKS_DELAY = 2_000; //millis
    /**
     * 3 × 24 × 60 × 60,000 is 259,200,000 ms, three days; the product fits in an int before it
     * widens to long.
     */
    private static final long REGISTRATION_REMINDER_NOTIFICATION_DELAY = 3 * 24 * 60 * 60_000;//millis
    private static final String TASK_NAME_KEY = "task_name";
    private static final String TASK_REENABLE_DEEPLINKS = "reenable_deeplinks";
    private static final String TASK_REGISTRATION_REMINDER_NOTIFICATION = "registration_reminder";
    private static final String REGISTRATION_REMINDER_NOTIFICATION_NAME = "registration_reminder";


    public static void registerReenableDeeplinks() {
        AlarmManager am = (AlarmManager) TeacherApp.Companion.getAppContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = makeReenableDeeplinksIntent();
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device
        // when the alarm is due. Calling this again replaces the pending alarm for the same
        // PendingIntent.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + REENABLE_DEEPLINKS_DELAY,
                pendingIntent);
    }

    public static void registerRegistrationReminderNotification() {
        AlarmManager am = (AlarmManager) TeacherApp.Companion.getAppContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = makeRegistrationReminderNotificationIntent();
        // Registering again restarts the three-day countdown from now, because the earlier alarm
        // with the same PendingIntent is replaced.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + REGISTRATION_REMINDER_NOTIFICATION_DELAY,
                pendingIntent);
    }

    private static PendingIntent makeReenableDeeplinksIntent() {
        Intent i = new Intent(TeacherApp.Companion.getAppContext(), ScheduledTaskHandler.class);
        i.putExtra(TASK_NAME_KEY, TASK_REENABLE_DEEPLINKS);
        // Both tasks share this component, so this task uses request code 1 to keep its
        // PendingIntent distinct from the registration reminder's.
        // FLAG_UPDATE_CURRENT rewrites the extra on a matching PendingIntent.
        return PendingIntent.getBroadcast(TeacherApp.Companion.getAppContext(), 1, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static PendingIntent makeRegistrationReminderNotificationIntent() {
        Intent i = new Intent(TeacherApp.Companion.getAppContext(), ScheduledTaskHandler.class);
        i.putExtra(TASK_NAME_KEY, TASK_REGISTRATION_REMINDER_NOTIFICATION);
        // Request code 0 and this component must stay in step with
        // cancelRegistrationReminderNotification, which cancels by rebuilding this PendingIntent.
        // PendingIntent matching ignores extras.
        return PendingIntent.getBroadcast(TeacherApp.Companion.getAppContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void displayRegistrationReminderNotification() {
        final Context appContext = TeacherApp.Companion.getAppContext();
        NotificationManager notificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_UPDATE_CURRENT refreshes the notification_source extra when an activity
        // PendingIntent with request code 0 already exists.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(appContext, 0,
                        HomeActivity.Companion.getIntentForDefaultClass().putExtra(
                                "notification_source", REGISTRATION_REMINDER_NOTIFICATION_NAME),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
        builder.setContentTitle(
                ResourcesWrapper.get().getString(R.string.regisration_reminder_notification_title));
        builder.setContentText(
                ResourcesWrapper.get().getString(R.string.registration_reminder_notification_text));
        builder.setSmallIcon(R.drawable.notification_logo);
        builder.setColor(ResUtil.getColor(R.color.remind_blue));
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        // With the fixed id 0, a repeated reminder replaces the previous notification instead of
        // stacking, and auto-cancel removes it once tapped.
        notificationManager.notify(0, builder.build());
        final ArrayMap<String, Object> attributes = new ArrayMap<>();
        attributes.put("screen_name", REGISTRATION_REMINDER_NOTIFICATION_NAME);
        // The view event is sent when the notification is posted, not when the user opens it.
        RemindEventHelper.sendViewEvent(attributes);
    }

    @Override
    public void cancelRegistrationReminderNotification() {
        AlarmManager am = (AlarmManager) TeacherApp.Companion.getAppContext()
                .getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = makeRegistrationReminderNotificationIntent();
        am.cancel(pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String taskName = intent.getStringExtra(TASK_NAME_KEY);

        // An intent without the task-name extra, such as one not built by the two helper methods,
        // is logged and ignored.
        if (taskName == null) {

            RmdLog.error("Received a scheduled task intent with no specified task");
            return;
        }

        // Cases match the extras set in the two helper methods; any other value is logged as
        // unknown and does nothing.
        switch (taskName) {

        case TASK_REENABLE_DEEPLINKS:
            DeepLinkUtils.INSTANCE.enableDeepLinkHandler();
            break;

        case TASK_REGISTRATION_REMINDER_NOTIFICATION:
            displayRegistrationReminderNotification();
            break;

        default:
            RmdLog.error("Unknown scheduled task name: " + taskName);
            break;
        }
    }
}
