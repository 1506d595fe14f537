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
 * stand-in backend; the 401, device-confirmation and field-error cases go through the app's V2
 * operations.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindRequestStandInTest {

    private StandInClient client;

    @Before
    public void setUp() throws Exception {
        // A new client per test starts a new app process and a fresh queue, so one test's token or
        // queue state does not carry into the next.
        client = new StandInClient();
    }

    @After
    public void tearDown() {
        client.stop();
    }

    @Test
    public void signedInRequestCarriesTheClientHeadersAndToken() {
        String email = StandInClient.newEmail();
        UserWithToken session = client.signUpAndIn(email);
        // Same effect as StandInClient.use; the GET below reads its token from this manager.
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(session.getToken());

        StandInClient.Outcome<User> me = client.rest(Request.Method.GET, "v2/user", null, User.class);

        assertEquals(email, me.response.getEmail());
        // The server records header values as lists, so each one is compared with a one-element
        // list.
        Map<String, List<String>> sent = client.server.headersOfLast("GET", "/v2/user");
        assertEquals(List.of("Bearer " + session.getToken()), sent.get("Authorization"));
        assertEquals(List.of("android"), sent.get("Remind101-Client-Type"));
        assertEquals(List.of("teacher"), sent.get("Remind101-Client-Name"));
        // Timezone and language depend on the machine running the test, so only their presence is
        // checked.
        assertNotNull(sent.get("Remind101-Timezone-Id"));
        assertNotNull(sent.get("Accept-Language"));
    }

    @Test
    public void unauthorizedAnswerSignsTheUserOut() {
        // The server does not know this token, so the current-user call is answered with 401.
        AccessTokenWrapper.getAccessTokenManager().setAccessToken("no-longer-valid");

        StandInClient.Outcome<User> me = client.v2("users", (ok, fail) -> API.v2().users().getCurrentUser(ok, fail));

        assertEquals(401, me.error.getStatusCode());
        // The app drops the session on that 401, so the manager no longer reports a signed-in
        // user.
        assertFalse(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
    }

    @Test
    public void signInFromAnUnconfirmedDeviceAsksForConfirmation() {
        String email = StandInClient.newEmail();
        UserWithToken session = client.signUpAndIn(email);
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(session.getToken());
        // The pref is set while the user's own token is current; its result is not checked, and
        // the later 403 shows it was applied.
        client.rest(Request.Method.PATCH, "v2/users/" + session.getUser().getId() + "/prefs",
                Collections.singletonMap("preferences", Collections.singletonMap("require_device_confirmation", true)),
                User.class);
        // With no token, the next call is a plain sign-in and not a request made within a session.
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(null);

        // secret12 is the password that signUpAndIn registers with, so only the device check can
        // refuse this sign-in.
        StandInClient.Outcome<UserWithToken> signIn = client.v2("session", (ok, fail) -> API.v2().session().getToken(
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), ok, fail));

        assertEquals(403, signIn.error.getStatusCode());
        assertEquals(ApiErrorCode.NEW_DEVICE_EMAIL, signIn.error.getErrorCode());
    }

    @Test
    public void fieldErrorsComeBackToTheCaller() {
        // A three-letter password is rejected, and the message for it comes back under the
        // password key.
        StandInClient.Outcome<User> signUp = client.v2("users", (ok, fail) -> API.v2().users().postUser(
                StandInClient.teacher(StandInClient.newEmail(), "abc"), ok, fail));

        assertEquals(ApiErrorCode.VALIDATION_ERROR, signUp.error.getErrorCode());
        assertTrue(signUp.error.getFieldErrors().get("password").contains("too short"));
    }

    @Test
    public void accountEditGoesOutWhileTheMainQueueIsSuspendedAndResumesIt() {
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        com.garvonix.model.PendingUser patch = new com.garvonix.model.PendingUser();
        patch.setFirstName("Grace");
        // The main queue is suspended first, so the patch can only succeed if the edit is sent
        // some other way.
        API.getInstance().suspendMainQueue();

        // patchUser's success listener is adapted to the helper's one, passing null for the third
        // argument; failures pass straight through.
        StandInClient.Outcome<com.garvonix.model.User> patched = client.v2("user", (ok, fail) -> API.v2().user()
                .patchUser(patch, (code, user, extras) -> ok.onResponseSuccess(code, user, null), fail::onResponseFail));

        assertEquals("Grace", patched.response.getFirstName());
        // A fresh GET shows the server stored the new name, not just echoed it back.
        assertEquals("Grace", client.rest(Request.Method.GET, "v2/user", null, User.class).response.getFirstName());
        // After the edit, the main queue is running again.
        assertFalse(API.getInstance().isMainQueueStopped());
    }
}
