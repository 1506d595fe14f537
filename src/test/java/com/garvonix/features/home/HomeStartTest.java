package com.garvonix.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.core.ForceLogout;
import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.users.AccessTokenWrapper;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A signed-in start of a teacher with no needs lands on the home screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStartTest {

    @org.junit.After
    public void endScreens() {
        AppStart.endStarted();
    }

    @Test
    public void signedInStartLandsOnHomeWithTabs() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Activity screen = AppStart.launch();
        assertEquals(HomeActivity.class, screen.getClass());
        List<String> texts = AppStart.texts(screen);
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.landing_tab_recent)));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.files)));
    }

    /**
     * Sign out, as account settings asks for it (a ForceLogout on the app's event bus): home
     * takes its logout intent, destroys the session and lands on the welcome screen.
     */
    @Test
    public void signOutLandsOnWelcomeScreen() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());

        EventBusWrapper.get().post(new ForceLogout());
        Intent logout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.ACTION_LOGOUT, logout.getAction());
        Activity welcome = AppStart.follow(logout);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertFalse(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
        // the signed-out home's calls still under way are answered (401) here, not in the next
        // test, where their sign-out on a 401 would drop that test's user
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
