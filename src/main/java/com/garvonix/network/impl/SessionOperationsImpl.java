/*
 * Manages the client session. Sign-in posts credentials, and through afterSuccess it stores the
 * returned token and user before the caller's listener runs. Sign-out queues a DELETE for the
 * current token, then clears the token, cached user, request cache, preferences and databases.
 * destroySession depends on order: headers are copied before the token is cleared, and the push
 * token and campaign are read before the stores are wiped and written back afterwards. The
 * password endpoints post to v2/passwords, and the SMS-code reset saves the returned user the same
 * way sign-in does.
 */
package com.garvonix.network.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.garvonix.UserCache;
import com.garvonix.core.AppPreferences;
import com.garvonix.database.room.RemindDBWrapper;
import com.garvonix.shared.database.DBWrapper;
import com.android.volley.toolbox.StringRequest;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.User;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.AuthenticatedRemindRequestHelperImpl;
import com.garvonix.network.api.SessionOperations;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.AccessTokenManager;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.users.UserModule;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.SharedPrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sessions are access tokens: v2/access_tokens creates one, DELETE v2/access_tokens/current ends
 * it. Password recovery lives under v2/passwords.
 */
public class SessionOperationsImpl extends RemindOperations implements SessionOperations {

    public SessionOperationsImpl(API api) {
        super(api);
    }

    /**
     * Each part is applied only when present. A null or empty token leaves the stored token as it
     * was, and a null user skips the save, so a partial reply updates only what it carries.
     */
    private static void storeSession(UserWithToken userWithToken) {
        if (!TextUtils.isEmpty(userWithToken.getToken())) {
            AccessTokenWrapper.getAccessTokenManager().setAccessToken(userWithToken.getToken());
        }
        if (userWithToken.getUser() != null) {
            UsersOperationsImpl.saveUser(userWithToken.getUser());
        }
    }

    @Override
    public void getToken(AuthCredentials credentials,
                         RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                         RemindRequest.OnResponseFailListener failListener) {
        // Plain sign-in: the same request with merge off.
        getToken(credentials, false, successListener, failListener);
    }

    @Override
    public void getToken(AuthCredentials credentials,
                         boolean isMerge,
                         RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                         RemindRequest.OnResponseFailListener failListener) {
        Uri.Builder uri = path("v2/access_tokens");
        if (isMerge) {
            // merge=true is added only for a merge; otherwise the url has no query string.
            uri.appendQueryParameter("merge", "true");
        }
        // storeSession runs before successListener, so the listener sees the token and user
        // already stored. A null parsed reply skips storing but still reaches the listener.
        send(Request.Method.POST, uri.build(), credentials, UserWithToken.class,
                afterSuccess(SessionOperationsImpl::storeSession, successListener), failListener);
    }

    @Override
    public void destroySession() {
        AccessTokenManager manager = AccessTokenWrapper.getAccessTokenManager();
        // The server request is made only for a signed-in user; the local clearing below runs
        // either way.
        if (manager.isUserAuthenticated()) {
            // The headers, token included, are taken now: the token is forgotten below, before the
            // request leaves the queue.
            final Map<String, String> headers = new HashMap<>();
            // The auth helper writes its headers onto a throwaway okhttp request for the base url.
            // Only those headers are kept; the request itself is never sent.
            okhttp3.Request withHeaders = new AuthenticatedRemindRequestHelperImpl()
                    .injectAuthHeader(new okhttp3.Request.Builder().url(getBaseUri().toString()).build());
            // header(name) returns a single value, so a header repeated under one name keeps only
            // one of its values.
            for (String name : withHeaders.headers().names()) {
                headers.put(name, withHeaders.header(name));
            }
            // The listeners are empty, so the outcome is ignored and sign-out never waits on the
            // server.
            StringRequest request = new StringRequest(Request.Method.DELETE,
                    path("v2/access_tokens/current").build().toString(),
                    response -> { },
                    error -> { }) {
                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }
            };
            // Caching is turned off for this request.
            request.setShouldCache(false);
            // Pending requests are cancelled before the DELETE is queued, so the DELETE is not
            // among those cancelled.
            getApi().cancelAllPendingRequests();
            addToRequestQueue(request);
        }
        // The token and cached user are dropped whether or not a DELETE was sent.
        manager.setAccessToken(null);
        UserCache.INSTANCE.setUser(null);
        getApi().clearCache();
        // What the user left goes too, so that the next person starts as on a new install: the
        // session's store (what sign-up asked), the user's own (UserModule), the prompts the server
        // gave the user, the older user store (the push device registered for them) and the user's
        // classes, chats and messages in the databases. What belongs to the install stays: the
        // persistent store, the push token, the install's campaign.
        UserModule user = UserWrapper.getInstance();
        // The push token and campaign are read before the stores are cleared and restored
        // afterwards, so they survive sign-out.
        String pushToken = user.getFCMToken();
        String campaign = user.getUserCampaignInfo();
        AppPreferences.PreferenceTypes.Default.sharedPref().clear();
        AppPreferences.PreferenceTypes.User.sharedPref().clear();
        AppPreferences.PreferenceTypes.Prompts.sharedPref().clear();
        SharedPrefUtils.USER_PREFS.clear();
        DBWrapper.getInstance().clearAllDatabases();
        RemindDBWrapper.getRemindDB().dropAllTables();
        user.setFCMToken(pushToken);
        user.setUserCampaignInfo(campaign);
    }

    @Override
    public void resetPassword(String login,
                              RemindRequest.OnResponseSuccessListener<Void> successListener,
                              RemindRequest.OnResponseFailListener failListener) {
        // Posts the login under a login key; the reply is typed Void, so nothing is parsed.
        send(Request.Method.POST, path("v2/passwords/reset").build(),
                java.util.Collections.singletonMap("login", login), Void.class,
                successListener, failListener);
    }

    @Override
    public void getSmsVerificationCode(String phoneNumber,
                                       RemindRequest.OnResponseSuccessListener<Map> successListener,
                                       RemindRequest.OnResponseFailListener failListener) {
        // The phone number goes under phone_number, and the reply is parsed as an untyped Map.
        send(Request.Method.POST, path("v2/passwords/sms_code").build(),
                java.util.Collections.singletonMap("phone_number", phoneNumber), Map.class,
                successListener, failListener);
    }

    @Override
    public void setPasswordUsingSmsVerificationCode(String userIdentifier,
                                                    String code,
                                                    String password,
                                                    RemindRequest.OnResponseSuccessListener<User> successListener,
                                                    RemindRequest.OnResponseFailListener failListener) {
        // Sized for the three fields put into it.
        Map<String, String> body = new HashMap<>(3);
        body.put("user_identifier", userIdentifier);
        body.put("code", code);
        body.put("password", password);
        // The returned user is saved before the listener runs, as in sign-in, but this reply
        // stores no token.
        send(Request.Method.POST, path("v2/passwords").build(), body, User.class,
                afterSuccess(UsersOperationsImpl::saveUser, successListener),
                failListener);
    }
}
