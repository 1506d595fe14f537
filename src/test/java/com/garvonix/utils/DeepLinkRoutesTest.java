package com.garvonix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.garvonix.network.StandInClient;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
