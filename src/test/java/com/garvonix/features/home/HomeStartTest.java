package com.garvonix.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garvonix.AppStart;
import com.garvonix.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A signed-in start of a teacher with no needs lands on the home screen with its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeStartTest {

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
}
