package com.garvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-out start: the launcher (splash) sends the user to the welcome screen, which asks for
 * an email or phone number and offers the continue button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void signedOutStartLandsOnWelcomeScreen() throws Exception {
        Activity screen = AppStart.launch();
        List<String> texts = AppStart.texts(screen);
        File png = AppStart.screenshot(screen, "start.png");
        System.out.println("Landed on " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + png.getPath());

        assertEquals("com.garvonix.features.welcome.WelcomeActivity", screen.getClass().getName());
        View input = screen.findViewById(R.id.welcome_account_email_input);
        assertNotNull(input);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(screen.getString(R.string.enter_your_email_or_phone),
                ((AutoCompleteTextView) input).getHint().toString());
        TextView next = screen.findViewById(R.id.welcome_account_next_button);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertTrue(texts.contains(screen.getString(R.string.welcome_continue)));
    }
}
