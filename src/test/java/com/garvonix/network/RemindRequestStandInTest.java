package com.garvonix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.NoCache;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.User;
import com.garvonix.models.UserRole;
import com.garvonix.models.UserWithToken;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.AccessTokenWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.Main;

/**
 * The app's REST requests (RemindRequest on the app's queue, network and OkHttp stack) against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindRequestStandInTest {

    private Main server;
    private RemindRequestQueue queue;

    @Before
    public void setUp() throws Exception {
        server = Main.shared();
        queue = new RemindRequestQueue(new NoCache(), new RetryingBasicNetwork(new OkHttpStack()));
        queue.start();
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(null);
    }

    @After
    public void tearDown() {
        queue.stop();
    }

    /** The answer of one request: what the success listener got, or the failure. */
    private static final class Outcome<T> {
        volatile boolean done;
        volatile T response;
        volatile RemindRequestException error;
    }

    private <T> Outcome<T> call(int method, String path, Object body, Class<T> type) {
        Outcome<T> outcome = new Outcome<>();
        Uri uri = Uri.parse("https://api." + server.endpoint() + "/" + path);
        queue.add(new RemindRequest<>(method, uri, body, type, null,
                (code, response, bundle) -> { outcome.response = response; outcome.done = true; },
                error -> { outcome.error = error; outcome.done = true; }));
        long end = System.currentTimeMillis() + 30000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer from " + path, outcome.done);
        return outcome;
    }

    private static PendingUser teacher(String email, String password) {
        PendingUser user = new PendingUser();
        user.setFirstName("Ada");
        user.setLastName("Lovelace");
        user.setEmail(email);
        user.setPassword(password);
        user.setRole(UserRole.TEACHER);
        return user;
    }

    private static String newEmail() {
        return "t" + UUID.randomUUID().toString().substring(0, 8) + "@school.test";
    }

    private UserWithToken signUpAndIn(String email) {
        Outcome<User> signUp = call(Request.Method.POST, "v2/users",
                Collections.singletonMap("user", teacher(email, "secret12")), User.class);
        assertNull(signUp.error);
        Outcome<UserWithToken> signIn = call(Request.Method.POST, "v2/access_tokens",
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), UserWithToken.class);
        assertNull(signIn.error);
        return signIn.response;
    }

    @Test
    public void signedInRequestCarriesTheClientHeadersAndToken() {
        String email = newEmail();
        UserWithToken session = signUpAndIn(email);
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(session.getToken());

        Outcome<User> me = call(Request.Method.GET, "v2/user", null, User.class);

        assertEquals(email, me.response.getEmail());
        Map<String, List<String>> sent = server.headersOfLast("GET", "/v2/user");
        assertEquals(List.of("Bearer " + session.getToken()), sent.get("Authorization"));
        assertEquals(List.of("android"), sent.get("Remind101-Client-Type"));
        assertEquals(List.of("teacher"), sent.get("Remind101-Client-Name"));
        assertNotNull(sent.get("Remind101-Timezone-Id"));
        assertNotNull(sent.get("Accept-Language"));
    }

    @Test
    public void unauthorizedAnswerSignsTheUserOut() {
        AccessTokenWrapper.getAccessTokenManager().setAccessToken("no-longer-valid");

        Outcome<User> me = call(Request.Method.GET, "v2/user", null, User.class);

        assertEquals(401, me.error.getStatusCode());
        assertFalse(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
    }

    @Test
    public void signInFromAnUnconfirmedDeviceAsksForConfirmation() {
        String email = newEmail();
        UserWithToken session = signUpAndIn(email);
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(session.getToken());
        call(Request.Method.PATCH, "v2/users/" + session.getUser().getId() + "/prefs",
                Collections.singletonMap("preferences", Collections.singletonMap("require_device_confirmation", true)),
                User.class);
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(null);

        Outcome<UserWithToken> signIn = call(Request.Method.POST, "v2/access_tokens",
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), UserWithToken.class);

        assertEquals(403, signIn.error.getStatusCode());
        assertEquals(ApiErrorCode.NEW_DEVICE_EMAIL, signIn.error.getErrorCode());
    }

    @Test
    public void fieldErrorsComeBackToTheCaller() {
        Outcome<User> signUp = call(Request.Method.POST, "v2/users",
                Collections.singletonMap("user", teacher(newEmail(), "abc")), User.class);

        assertEquals(ApiErrorCode.VALIDATION_ERROR, signUp.error.getErrorCode());
        assertTrue(signUp.error.getFieldErrors().get("password").contains("too short"));
    }
}
