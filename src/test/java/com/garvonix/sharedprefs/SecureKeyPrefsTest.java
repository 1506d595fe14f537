package com.garvonix.sharedprefs;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.garvonix.core.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database passphrase is made once at random and then read back unchanged, so the encrypted
 * database stays openable across calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureKeyPrefsTest {

    @Test
    public void keyIsMadeOnceAndThenKept() {
        AppPreferences.init(RuntimeEnvironment.getApplication());
        String first = SecureKeyPrefs.getSecureKey();
        assertEquals(32, Base64.decode(first, Base64.NO_WRAP).length);
        assertEquals(first, SecureKeyPrefs.getSecureKey());
        assertEquals(first, SecureKeyPrefs.INSTANCE.getString("secure_key", ""));
    }
}
