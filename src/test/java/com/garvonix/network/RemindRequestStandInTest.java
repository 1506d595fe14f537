package com.garvonix.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.User;
import com.garvonix.models.UserWithToken;
import com.garvonix.users.AccessTokenWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's REST requests (RemindRequest on the app's queue, network and OkHttp stack) against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindRequestStandInTest {

    private StandInClient client;

    @Before
    public void setUp() throws Exception {
        client = new StandInClient();
    }

    @After
    public void tearDown() {
        client.stop();
    }

    private <T> StandInClient.Outcome<T> call(int method, String path, Object body, Class<T> type) {
        return client.rest(method, path, body, type);
    }

    @Test
    public void signedInRequestCarriesTheClientHeadersAndToken() {
        String email = StandInClient.newEmail();
        UserWithToken session = client.signUpAndIn(email);
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(session.getToken());

        StandInClient.Outcome<User> me = call(Request.Method.GET, "v2/user", null, User.class);

        assertEquals(email, me.response.getEmail());
        Map<String, List<String>> sent = client.server.headersOfLast("GET", "/v2/user");
        assertEquals(List.of("Bearer " + session.getToken()), sent.get("Authorization"));
        assertEquals(List.of("android"), sent.get("Remind101-Client-Type"));
        assertEquals(List.of("teacher"), sent.get("Remind101-Client-Name"));
        assertNotNull(sent.get("Remind101-Timezone-Id"));
        assertNotNull(sent.get("Accept-Language"));
    }

    @Test
    public void unauthorizedAnswerSignsTheUserOut() {
        AccessTokenWrapper.getAccessTokenManager().setAccessToken("no-longer-valid");

        StandInClient.Outcome<User> me = call(Request.Method.GET, "v2/user", null, User.class);

        assertEquals(401, me.error.getStatusCode());
        assertFalse(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
    }

    @Test
    public void signInFromAnUnconfirmedDeviceAsksForConfirmation() {
        String email = StandInClient.newEmail();
        UserWithToken session = client.signUpAndIn(email);
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(session.getToken());
        call(Request.Method.PATCH, "v2/users/" + session.getUser().getId() + "/prefs",
                Collections.singletonMap("preferences", Collections.singletonMap("require_device_confirmation", true)),
                User.class);
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(null);

        StandInClient.Outcome<UserWithToken> signIn = call(Request.Method.POST, "v2/access_tokens",
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), UserWithToken.class);

        assertEquals(403, signIn.error.getStatusCode());
        assertEquals(ApiErrorCode.NEW_DEVICE_EMAIL, signIn.error.getErrorCode());
    }

    @Test
    public void fieldErrorsComeBackToTheCaller() {
        StandInClient.Outcome<User> signUp = call(Request.Method.POST, "v2/users",
                Collections.singletonMap("user", StandInClient.teacher(StandInClient.newEmail(), "abc")), User.class);

        assertEquals(ApiErrorCode.VALIDATION_ERROR, signUp.error.getErrorCode());
        assertTrue(signUp.error.getFieldErrors().get("password").contains("too short"));
    }
}
