package com.garvonix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Preferences written before a restart are read back after it; sign-out clears the default store
 * but not the persistent one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void valuesSurviveARestartAndSignOutKeepsPersistentOnes() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences.init(context);
        AppPreferences.PreferenceTypes.Default.sharedPref().putString("session", "abc");
        AppPreferences.PreferenceTypes.Persistent.sharedPref().putBoolean("first_launch", true);

        // A restart opens the stores anew from their files.
        AppPreferences.init(context);
        assertEquals("abc", AppPreferences.PreferenceTypes.Default.sharedPref().getString("session"));
        assertTrue(AppPreferences.PreferenceTypes.Persistent.sharedPref().getBoolean("first_launch"));

        AppPreferences.PreferenceTypes.Default.sharedPref().clearAndCommit();
        AppPreferences.init(context);
        assertFalse(AppPreferences.PreferenceTypes.Default.sharedPref().contains("session"));
        assertTrue(AppPreferences.PreferenceTypes.Persistent.sharedPref().getBoolean("first_launch"));
    }
}
