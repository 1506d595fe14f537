/*
 * Robolectric checks DeepLinkUtils.getIntentForUri against app-scheme links and web links and
 * checks getPathSegments. The known web hosts are read by reflection from the private DOMAINS
 * patterns, so the web test follows that list as it changes. A link that is taken must resolve to
 * SplashActivity with a "redirect_after_login" extra, and a refused link returns null.
 */
package com.garvonix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.garvonix.splash.SplashActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which links the app takes: the app schemes and the web hosts of DOMAINS on a known path; other
 * hosts and unknown paths are refused. Signed out, a taken link goes through the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkUtilsTest {

    @Test
    public void appSchemesTakeAKnownPathAndRefuseAnUnknownOne() {
        assertGoesThroughLauncher(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://classes"));
        assertGoesThroughLauncher(Uri.parse("chr://classes/abc-12/history"));

        assertNull(DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse(DeepLinkUtils.RMD_SCHEME + "://no/such/path")));
        // A scheme with an empty path gives null, the same as an unknown path.
        assertNull(DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse("chr://")));
    }

    @Test
    public void webLinksAreTakenOnlyFromTheKnownHosts() throws Exception {
        for (String host : knownHosts()) {
            assertGoesThroughLauncher(Uri.parse("https://" + host + "/classes/"));
            assertGoesThroughLauncher(Uri.parse("https://www." + host + "/classes"));
            assertNull(DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse("https://" + host + "/no/such/path")));
        }
        // A host outside DOMAINS is refused even on a path that the known hosts accept.
        assertNull(DeepLinkUtils.INSTANCE.getIntentForUri(Uri.parse("https://example.org/classes")));
    }

    @Test
    public void pathSegmentsDropTrailingEmptyOnes() {
        assertEquals(Arrays.asList("classes", "abc"), DeepLinkUtils.INSTANCE.getPathSegments("classes/abc//"));
        // A path of only slashes gives an empty list, not a list of empty strings.
        assertEquals(Arrays.asList(), DeepLinkUtils.INSTANCE.getPathSegments("//"));
    }

    private static void assertGoesThroughLauncher(Uri uri) {
        Intent intent = DeepLinkUtils.INSTANCE.getIntentForUri(uri);
        assertNotNull(uri.toString(), intent);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is the route to open once the user is signed in.
        assertNotNull(intent.getParcelableExtra("redirect_after_login"));
    }

    /** The hosts the DOMAINS patterns accept, read from the patterns ("^(www\.)?host\.tld"). */
    private static String[] knownHosts() throws Exception {
        Field field = DeepLinkUtils.class.getDeclaredField("DOMAINS");
        field.setAccessible(true);
        Pattern[] patterns = (Pattern[]) field.get(null);
        String[] hosts = new String[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            // Only the optional www prefix and escaped dots are removed, so "^(www\.)?host\.tld"
            // becomes "host.tld"; any other regex syntax in a pattern would stay in the host
            // string.
            hosts[i] = patterns[i].pattern().replace("^(www\\.)?", "").replace("\\.", ".");
        }
        return hosts;
    }
}
