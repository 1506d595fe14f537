package com.garvonix.network;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.NoCache;
import com.apollographql.apollo.api.Operation;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.User;
import com.garvonix.models.UserRole;
import com.garvonix.models.UserWithToken;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.graphql.GraphQLRequest;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.AccessTokenWrapper;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BiConsumer;

import standin.Main;

/**
 * Test helper: the app's REST requests (RemindRequest on the app's queue, network and OkHttp
 * stack) and GraphQL requests (GraphQLRequest on the app's authenticated Apollo client) sent to
 * the stand-in backend, waiting on the main looper for their answer.
 */
public final class StandInClient {

    /** The answer of one request: what the success listener got, or the failure. */
    public static final class Outcome<T> {
        volatile boolean done;
        public volatile T response;
        public volatile RemindRequestException error;
    }

    final Main server;
    private final RemindRequestQueue queue;

    public StandInClient() throws Exception {
        this(null);
    }

    /**
     * A client for a test whose app is signed in as session: the app's token is that session's
     * from the start, so the running app never sends a request without it (the server's 401
     * would sign the app out).
     */
    public StandInClient(UserWithToken session) throws Exception {
        com.garvonix.AppStart.newProcess();
        server = Main.shared();
        NetworkHelper.INSTANCE.resetBaseUrl(server.endpoint());
        queue = new RemindRequestQueue(new NoCache(), new RetryingBasicNetwork(new OkHttpStack()));
        queue.start();
        API.getInstance().setEndpoint(server.endpoint());
        RemindGraphQLClient.INSTANCE.resetBaseUrl(server.endpoint()); // the screens' GraphQL calls too
        use(session);
    }

    public void stop() {
        queue.stop();
    }

    public <T> Outcome<T> rest(int method, String path, Object body, Class<T> type) {
        Outcome<T> outcome = new Outcome<>();
        Uri uri = Uri.parse("https://api." + server.endpoint() + "/" + path);
        queue.add(new RemindRequest<>(method, uri, body, type, null,
                (code, response, bundle) -> { outcome.response = response; outcome.done = true; },
                error -> { outcome.error = error; outcome.done = true; }));
        return await(outcome, path);
    }

    /** A call through the app's V2 operations, on the API's own queue, pointed at the stand-in. */
    public <T> Outcome<T> v2(String what,
                      BiConsumer<RemindRequest.OnResponseSuccessListener<T>, RemindRequest.OnResponseFailListener> call) {
        Outcome<T> outcome = new Outcome<>();
        call.accept((code, response, bundle) -> { outcome.response = response; outcome.done = true; },
                error -> { outcome.error = error; outcome.done = true; });
        return await(outcome, what);
    }

    public <T> Outcome<T> graphql(Operation<? extends Operation.Data, T, ? extends Operation.Variables> operation) {
        Outcome<T> outcome = new Outcome<>();
        new GraphQLRequest<>(new RemindApolloClientImpl(NetworkHelper.getApolloClientType(true).getClient()),
                operation,
                data -> { outcome.response = data; outcome.done = true; },
                error -> { outcome.error = error; outcome.done = true; });
        return await(outcome, operation.name().name());
    }

    private static <T> Outcome<T> await(Outcome<T> outcome, String what) {
        long end = System.currentTimeMillis() + 30000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("no answer to " + what, outcome.done);
        return outcome;
    }

    static PendingUser teacher(String email, String password) {
        PendingUser user = new PendingUser();
        user.setFirstName("Ada");
        user.setLastName("Lovelace");
        user.setEmail(email);
        user.setPassword(password);
        user.setRole(UserRole.TEACHER);
        return user;
    }

    public static String newEmail() {
        return "t" + UUID.randomUUID().toString().substring(0, 8) + "@school.test";
    }

    /** Signs a new teacher up, then in, through V2; the session is not made current. */
    public UserWithToken signUpAndIn(String email) {
        signUp(email);
        Outcome<UserWithToken> signIn = v2("session", (ok, fail) -> API.v2().session().getToken(
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), ok, fail));
        assertNull(signIn.error);
        return signIn.response;
    }

    /** Signs a new teacher up through V2 without signing in: the app's user and token stay. */
    public User signUp(String email) {
        Outcome<User> signUp = v2("users", (ok, fail) -> API.v2().users().postUser(teacher(email, "secret12"), ok, fail));
        assertNull(signUp.error);
        return signUp.response;
    }

    public static void use(UserWithToken session) {
        AccessTokenWrapper.getAccessTokenManager().setAccessToken(session == null ? null : session.getToken());
    }
}
