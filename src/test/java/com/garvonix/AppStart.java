package com.garvonix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android would: the Application from the manifest (Robolectric makes it),
 * then the activity the manifest names for MAIN/LAUNCHER, then each activity that one starts,
 * until a screen stays.
 */
public final class AppStart {
    private AppStart() {}

    /**
     * Starts the stand-in server in this JVM (once) and points the app's endpoint setting at it,
     * as the developer options would. Call before launch().
     */
    public static String useStandInServer() throws Exception {
        newProcess();
        String endpoint = standin.Main.shared().endpoint();
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("GlobalSettings", android.content.Context.MODE_PRIVATE)
                .edit().putString("app_end_point", endpoint).commit();
        // the app built its GraphQL client from the setting as it started, before this test set it
        com.garvonix.network.RemindGraphQLClient.INSTANCE.resetBaseUrl(endpoint);
        return endpoint;
    }

    /**
     * Each test is a new start of the app's process, but the test JVM keeps the app's statics: the
     * event bus still holds the screens of earlier tests (HomeActivity leaves it only when
     * destroyed), which would get this test's events. A new process has a new bus.
     */
    private static Application busOf;
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> STARTED =
            new ArrayList<>(), STOPPED = new ArrayList<>();

    public static void newProcess() {
        if (busOf == RuntimeEnvironment.getApplication()) {
            return; // this test's process already has its own bus
        }
        busOf = RuntimeEnvironment.getApplication();
        STARTED.clear();
        STOPPED.clear();
        try {
            java.lang.reflect.Field bus = com.garvonix.eventbus.EventBusWrapper.class.getDeclaredField("instance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends the screens this test started, as the process would at its end: their view models stop
     * (a home screen's side navigation would otherwise go on asking the server in the next test).
     */
    public static void endStarted() {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> started : STARTED) {
            try {
                started.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed
            }
        }
        STARTED.clear();
        for (org.robolectric.android.controller.ActivityController<? extends Activity> stopped : STOPPED) {
            try {
                stopped.destroy();
            } catch (RuntimeException e) {
                // already destroyed
            }
        }
        STOPPED.clear();
    }

    /** Stops the screens started so far, as Android stops the screens that a new one covers. */
    public static void stopStarted() {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> started : STARTED) {
            try {
                started.pause().stop();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        STOPPED.addAll(STARTED);
        STARTED.clear();
    }

    public static Activity launch() throws ClassNotFoundException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        if (launcher == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        intent.setClassName(app, launcher.activityInfo.name);
        return follow(intent);
    }

    /** Starts the activity the intent names, then each activity that one starts, until a screen stays. */
    public static Activity follow(Intent intent) throws ClassNotFoundException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = null;
        for (int hop = 0; hop < 10 && intent != null; hop++) {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> started =
                    Robolectric.buildActivity(type, intent).setup();
            STARTED.add(started);
            screen = started.get();
            intent = nextStarted(app, screen);
            if (intent != null && intent.getComponent() == null) {
                intent = null; // an outside app (browser, market): the last screen stays
            }
        }
        return screen;
    }

    /**
     * The activity the screen starts. A screen that shows nothing yet (a launcher that routes once
     * its calls to the server are answered) is waited for, up to WAIT_MS; a screen with content is
     * where the start stays unless it started another one at once.
     */
    private static Intent nextStarted(Application app, Activity screen) throws InterruptedException {
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null || screen.isFinishing() || showsSomething(screen)
                    || System.currentTimeMillis() > deadline) {
                return next;
            }
            Thread.sleep(20);
        }
    }

    private static final long WAIT_MS = 20_000;

    private static boolean showsSomething(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content != null && content.getChildCount() > 0;
    }

    /** The texts and hints a person sees on the screen, in layout order. */
    public static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            } else if (text.getHint() != null) {
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file under target/screenshots. */
    public static File screenshot(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        return file;
    }
}
