package com.garvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.List;
import com.garvonix.features.home.HomeStart;
import com.garvonix.network.StandInClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-out start: the launcher (splash) sends the user to the welcome screen, which asks for
 * an email or phone number and offers the continue button once a login is typed into it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @org.junit.After
    public void endScreens() {
        AppStart.endStarted();
    }

    @Test
    public void signedOutStartLandsOnWelcomeScreen() throws Exception {
        System.out.println("Stand-in server: " + AppStart.useStandInServer());
        Activity screen = AppStart.launch();
        System.out.println("Landed on " + screen.getClass().getName());
        assertEquals("com.garvonix.features.welcome.WelcomeActivity", screen.getClass().getName());
        AutoCompleteTextView input = screen.findViewById(R.id.welcome_account_email_input);
        assertNotNull(input);
        // The continue button shows only while the field has focus and holds text.
        input.requestFocus();
        input.setText("teacher@example.com");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = AppStart.texts(screen);
        File png = AppStart.screenshot(screen, "start.png");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png.getPath());

        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(screen.getString(R.string.enter_your_email_or_phone), input.getHint().toString());
        TextView next = screen.findViewById(R.id.welcome_account_next_button);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(texts.contains(screen.getString(R.string.welcome_continue)));
    }

    /**
     * A signed-in start: a teacher just signed up (no signature yet, so the user has needs) is
     * sent on to the post-sign-up flow rather than home.
     */
    @Test
    public void signedInNewTeacherStartLandsOnPostSignUp() throws Exception {
        AppStart.useStandInServer();
        StandInClient client = new StandInClient();
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        client.stop();
        Activity screen = AppStart.launch();
        assertEquals("com.garvonix.features.onboarding.postsignup.PostSignUpActivity", screen.getClass().getName());
    }

    /**
     * A signed-in start of a teacher with no needs (the signature the post-sign-up step asks for
     * is given): the launcher sends the user home, to the inbox of all classes with its tabs.
     */
    @Test
    public void signedInStartLandsOnHomeScreen() throws Exception {
        AppStart.useStandInServer();
        HomeStart.teacherWithNoNeeds();
        Activity screen = AppStart.launch();
        System.out.println("Landed on " + screen.getClass().getName());
        assertEquals("com.garvonix.features.home.HomeActivity", screen.getClass().getName());
        List<String> texts = AppStart.texts(screen);
        File png = AppStart.screenshot(screen, "home.png");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png.getPath());
        assertTrue(texts.contains(screen.getString(R.string.landing_tab_recent)));
    }
}
