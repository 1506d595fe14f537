package com.garvonix.features.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvonix.models.UserWithToken;
import com.garvonix.network.StandInClient;
import com.garvonix.network.V2;
import com.garvonix.shared.models.PendingUser;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Test helper: a teacher signed up and in through the app's own client, whose needs are met the
 * way the post-sign-up step meets them (a signature patched onto the current user), so that a
 * start of the app goes home.
 */
public final class HomeStart {
    private HomeStart() {}

    public static UserWithToken teacherWithNoNeeds() throws Exception {
        StandInClient client = new StandInClient();
        UserWithToken session = client.signUpAndIn(StandInClient.newEmail());
        StandInClient.use(session);
        PendingUser signature = new PendingUser();
        signature.setPrefix("Ms.");
        signature.setSignature("Ms. Lovelace");
        AtomicBoolean done = new AtomicBoolean();
        V2.getInstance().users().patchCurrentUser(signature, (code, user, bundle) -> done.set(true),
                error -> { throw new AssertionError("signature not saved", error); });
        long end = System.currentTimeMillis() + 30000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer to the signature", done.get());
        client.stop();
        return session;
    }

    /** The screen's texts once one of them is the text looked for, or after a wait of 10 s. */
    public static java.util.List<String> textsOnceShown(android.app.Activity screen, String text) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        java.util.List<String> texts = com.garvonix.AppStart.texts(screen);
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
            texts = com.garvonix.AppStart.texts(screen);
        }
        return texts;
    }
}
