package com.garvonix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.features.home.HomeStart;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.splash.SplashActivity;
import com.garvonix.ui.activities.UserEntryActivity;
import com.garvonix.users.AccessTokenWrapper;
import java.time.Duration;

import com.garvonix.network.StandInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signed in, each route DeepLinkUtils takes opens a screen the manifest registers (the one the
 * route names, not the launcher); an unknown path opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutesTest {

    private static final String[] PATHS = {
        "app", "classes", "classes/new", "classes/abc12", "classes/abc12/history", "classes/abc12/settings",
        "classes/abc12/files", "classes/abc12/participants", "classes/abc12/invite", "classes/abc12/verifiedAdmin",
        "join", "join/abc12", "v1/share?text=hi", "messages/new", "chat", "inbox", "chat/new",
        "chat/6f1c2d3e-0000-4000-8000-000000000001", "settings", "settings/notifications", "settings/chat",
        "settings/connected_accounts", "quicklink/abc", "call", "video/room-1", "coaching", "coaching/get_started",
        "coaching/review", "v2/users/linked_accounts/google/callback?code=1",
    };

    @Test
    public void eachRouteOpensARegisteredScreenWhenSignedIn() throws Exception {
        StandInClient client = new StandInClient();
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder missing = new StringBuilder();
        for (String path : PATHS) {
            Intent intent = DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://" + path));
            assertNotNull(path, intent);
            if (intent.getComponent() != null && app.getPackageManager().resolveActivity(intent, 0) == null) {
                missing.append(path).append(" -> ").append(intent.getComponent().getClassName()).append('\n');
            }
        }
        client.stop();
        assertEquals("routes whose screen the manifest does not register", "", missing.toString());
        assertNull(DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://classes/abc12/nothing")));
    }

    /**
     * Signed out, a route that needs a user opens the launcher with the route to open after
     * sign-in; the welcome and sign-in screens carry it on, and once signed in it opens.
     */
    @Test
    public void anAuthRouteWhileSignedOutOpensAfterSignIn() throws Exception {
        AppStart.useStandInServer();
        String email = HomeStart.teacherWithNoNeeds().getUser().getEmail();
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(null);
        Intent link = DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://settings"));
        Intent route = link.getParcelableExtra("redirect_after_login");
        assertNotNull(route);
        try {
            Activity welcome = AppStart.follow(link);
            assertEquals(WelcomeActivity.class, welcome.getClass());
            ((EditText) welcome.findViewById(R.id.welcome_account_email_input)).setText(email);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            welcome.findViewById(R.id.welcome_account_next_button).performClick();
            Intent signInIntent = awaitStarted(UserEntryActivity.class.getName());
            assertEquals(route.getComponent(), ((Intent) signInIntent.getParcelableExtra("redirect_after_login")).getComponent());

            Activity signIn = Robolectric.buildActivity(UserEntryActivity.class, signInIntent).setup().get();
            EditText password = signIn.findViewById(R.id.signInPasswordInput);
            password.setText("secret12");
            password.onEditorAction(EditorInfo.IME_ACTION_DONE);
            Intent launcher = awaitStarted(SplashActivity.class.getName());
            Robolectric.buildActivity(SplashActivity.class, launcher).setup();
            awaitStarted(route.getComponent().getClassName());
        } finally {
            AppStart.endStarted();
        }
    }

    /** The next screen of that class the app starts, waited for up to 20 s. */
    private static Intent awaitStarted(String className) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        throw new AssertionError("never started " + className);
    }
}
