package com.garvonix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.features.distancelearning.DistanceLearningFeedbackActivity;
import com.garvonix.features.distancelearning.waiting.WaitingRoomActivity;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.home.HomeStart;
import com.garvonix.ui.activities.RageShakeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Shake to report a bug, as the app runs it: RageDetector, started by the app on a developer build
 * (where the rage permission holds) with an accelerometer, follows the resumed screen; a shake
 * opens the report form, or a video session's feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @After
    public void endScreens() {
        for (ActivityController<? extends Activity> screen : started) {
            // Every screen here was resumed, so it is taken down through pause, stop and destroy
            // in lifecycle order.
            screen.pause().stop().destroy();
        }
        AppStart.endStarted();
    }

    /**
     * The screen shaken is resumed but not drawn, so no screenshot is taken: a drawn screen's
     * screenshot is uploaded through Fresco's native image pipeline, which this host can't load.
     */
    @Test
    public void aShakeOpensTheBugFormWhichFilesTheReport() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Sensor accelerometer = startOnADeveloperBuild();
        // Unlike setup(), this chain stops before visible(), so the home screen is resumed but
        // never attached and drawn.
        started.add(Robolectric.buildActivity(HomeActivity.class, HomeActivity.getIntentForDefaultClass())
                .create().start().postCreate(null).resume());

        Intent form = shake(accelerometer);
        assertEquals(RageShakeActivity.class.getName(), form.getComponent().getClassName());
        RageShakeActivity screen = start(RageShakeActivity.class, form);
        Spinner project = screen.findViewById(R.id.issue_project);
        // The project list fills in after the form starts. The loop idles the main looper until
        // the spinner holds more than its placeholder or 10 s pass, and the assertion then checks
        // the count.
        for (long end = System.currentTimeMillis() + 10000; project.getCount() < 2 && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertEquals("the placeholder and the server's two projects", 3, project.getCount());
        ((TextView) screen.findViewById(R.id.issue_title)).setText("Home freezes");
        ((TextView) screen.findViewById(R.id.issue_repro)).setText("Open home, shake");
        // Position 0 is the placeholder, so 1 picks the server's first project, which reaches the
        // report as "android".
        project.setSelection(1);
        shadowOf(screen).clickMenuItem(R.id.ai_save);

        Map<String, Object> report = null;
        // Scans every filed report on each pass and keeps the one with this title, giving up after
        // 15 s.
        for (long end = System.currentTimeMillis() + 15000; report == null && System.currentTimeMillis() < end; ) {
            idle();
            for (Map<String, Object> filed : standin.Main.shared().bugReports()) {
                if ("Home freezes".equals(filed.get("title"))) {
                    report = filed;
                }
            }
        }
        assertNotNull("no report reached the server", report);
        assertEquals("android", report.get("project"));
        // The description is the repro text, a blank line, then device details.
        assertTrue(String.valueOf(report.get("description")),
                String.valueOf(report.get("description")).startsWith("Open home, shake\n\nDevice Info:"));
        assertNull("no screenshot was taken", report.get("file"));
        for (long end = System.currentTimeMillis() + 5000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            idle();
        }
        assertTrue("the form closes once the report is logged", screen.isFinishing());
    }

    @Test
    public void aShakeOnAVideoSessionScreenOpensItsFeedbackForm() throws Exception {
        Sensor accelerometer = startOnADeveloperBuild();
        start(WaitingRoomActivity.class, WaitingRoomActivity.getIntent(app, "room-1"));

        Intent feedback = shake(accelerometer);
        assertEquals(DistanceLearningFeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // the feedback form is a rage screen: a shake on it opens nothing more
        start(DistanceLearningFeedbackActivity.class, feedback);
        // With false, shake waits only 500 ms and fails if any activity starts.
        shake(accelerometer, false);
    }

    /** A developer build of the app with an accelerometer, started as TeacherApp starts the detector. */
    private Sensor startOnADeveloperBuild() {
        // The flag and the sensor are set before RageDetector.start so the detector starts on a
        // debuggable app with an accelerometer to listen on.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        RageDetector.INSTANCE.start(app);
        return accelerometer;
    }

    private Intent shake(Sensor accelerometer) throws InterruptedException {
        return shake(accelerometer, true);
    }

    /** Seven jolts of about 4 g within a moment: the screen it opens (or none, when none is expected). */
    private Intent shake(Sensor accelerometer, boolean opens) throws InterruptedException {
        // Empties Robolectric's queue of started activities, so the first one read after the shake
        // is the one the shake opened.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens started before the shake
        }
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Each reading is stamped with the current nanoTime, so all seven fall within a few
        // milliseconds.
        for (int i = 0; i < 7; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {40f, 0f, 0f})
                    .setTimestamp(System.nanoTime()).build());
        }
        // Waits up to 5 s when a screen is expected but only 0.5 s when none is, since proving
        // that nothing opens costs the full wait on every run. The first started activity is
        // returned, or it fails the test if none was expected.
        for (long end = System.currentTimeMillis() + (opens ? 5000 : 500); System.currentTimeMillis() < end; ) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                assertTrue("a shake on a rage screen opened " + next, opens);
                return next;
            }
        }
        assertTrue("the shake opened no screen", !opens);
        return null;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the whole lifecycle through resumed and visible. Keeping the controller in
        // started lets endScreens tear it down.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        started.add(screen);
        return screen.get();
    }

    private static void idle() throws InterruptedException {
        // Runs the tasks queued on the main looper, then sleeps so work on other threads can post
        // its results before the next pass.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }
}
