/*
 * Account calls for the signed-in user and for other users, built on RemindOperations.send. Most
 * calls that answer with the current user route it through saveUser, which writes it to the user
 * prefs and the in-memory UserCache. postUser is the exception: it returns the new user without
 * saving it. Sign-in style calls (email confirmation, Google callback) answer with a user plus
 * token and go through saveUserWithToken, which also stores the access token. Office hours are
 * kept separately through UserWrapper, and find and postParent store nothing.
 */
package com.garvonix.network.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.android.volley.Request;
import com.garvonix.UserCache;
import com.garvonix.models.OfficeHours;
import com.garvonix.models.User;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.api.UsersOperations;
import com.garvonix.shared.models.ParentResponse;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.RelatedUserFindResult;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.users.UserWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Account calls under v2/user (the signed-in user) and v2/users.
 */
public class UsersOperationsImpl extends RemindOperations implements UsersOperations {

    public UsersOperationsImpl(API api) {
        super(api);
    }

    /**
     * Package-visible so SyncOperationsImpl can store the boot user the same way. It writes the
     * prefs first, then the cache.
     */
    static void saveUser(User user) {
        UserWrapper.getInstance().saveToUserPrefs(user);
        UserCache.INSTANCE.setUser(user);
    }

    /**
     * Each part is stored only when present. An empty or null token leaves the current access
     * token in place, and a null user leaves the stored user untouched.
     */
    private static void saveUserWithToken(UserWithToken userWithToken) {
        if (!TextUtils.isEmpty(userWithToken.getToken())) {
            AccessTokenWrapper.getAccessTokenManager().setAccessToken(userWithToken.getToken());
        }
        if (userWithToken.getUser() != null) {
            saveUser(userWithToken.getUser());
        }
    }

    @Override
    public void getCurrentUser(RemindRequest.OnResponseSuccessListener<User> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        // GET v2/user returns the signed-in user, which is saved before the caller's listener is
        // paired in.
        send(Request.Method.GET, path("v2/user").build(), null, User.class,
                afterSuccess(UsersOperationsImpl::saveUser, successListener), failListener);
    }

    @Override
    public void postUser(PendingUser user,
                         RemindRequest.OnResponseSuccessListener<User> successListener,
                         RemindRequest.OnResponseFailListener failListener) {
        // The new user is wrapped under "user" and, unlike the PATCH calls, the answer is not
        // saved locally.
        send(Request.Method.POST, path("v2/users").build(), Collections.singletonMap("user", user), User.class,
                successListener, failListener);
    }

    @Override
    public void patchCurrentUser(PendingUser user,
                                 RemindRequest.OnResponseSuccessListener<User> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.PATCH, path("v2/user").build(), Collections.singletonMap("user", user), User.class,
                afterSuccess(UsersOperationsImpl::saveUser, successListener), failListener);
    }

    @Override
    public void patchCurrentUserProfilePicture(String fileId,
                                               RemindRequest.OnResponseSuccessListener<User> successListener,
                                               RemindRequest.OnResponseFailListener failListener) {
        // Only the picture's file id is sent, nested as {"user": {"profile_picture_file_id":
        // fileId}}, and the returned user is saved.
        Map<String, Object> user = Collections.singletonMap("profile_picture_file_id", fileId);
        send(Request.Method.PATCH, path("v2/user").build(), Collections.singletonMap("user", user), User.class,
                afterSuccess(UsersOperationsImpl::saveUser, successListener), failListener);
    }

    @Override
    public void deleteSchool(RemindRequest.OnResponseSuccessListener<User> successListener,
                             RemindRequest.OnResponseFailListener failListener) {
        // A HashMap holds organization_id mapped to null, so the patch names that field with no
        // value, detaching the user from the school.
        Map<String, Object> user = new HashMap<>();
        user.put("organization_id", null);
        send(Request.Method.PATCH, path("v2/user").build(), Collections.singletonMap("user", user), User.class,
                afterSuccess(UsersOperationsImpl::saveUser, successListener), failListener);
    }

    @Override
    public void deleteUser(String reason,
                           RemindRequest.OnResponseSuccessListener<Void> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        // The reason is carried as a query parameter on the DELETE, because the request has no
        // body. The answer is typed as Void.
        Uri uri = path("v2/user").appendQueryParameter("reason", reason).build();
        send(Request.Method.DELETE, uri, null, Void.class, successListener, failListener);
    }

    @Override
    public void patchUserPreferences(long userId,
                                     Map<String, Object> preferences,
                                     boolean useNewEndpoint,
                                     RemindRequest.OnResponseSuccessListener<User> successListener,
                                     RemindRequest.OnResponseFailListener failListener) {
        Uri uri;
        Map<String, Object> body;
        // Two request shapes. The new one for user 42 is PATCH v2/users/42/prefs with
        // {"preferences": ...}. The old one is PATCH v2/user with {"user": {"preferences": ...}}.
        // Either answer is saved as the current user.
        if (useNewEndpoint) {
            uri = path("v2/users").appendPath(String.valueOf(userId)).appendPath("prefs").build();
            body = Collections.singletonMap("preferences", preferences);
        } else {
            uri = path("v2/user").build();
            body = Collections.singletonMap("user", Collections.singletonMap("preferences", preferences));
        }
        send(Request.Method.PATCH, uri, body, User.class,
                afterSuccess(UsersOperationsImpl::saveUser, successListener), failListener);
    }

    @Override
    public void getOfficeHours(long userId,
                               RemindRequest.OnResponseSuccessListener<OfficeHours> successListener,
                               RemindRequest.OnResponseFailListener failListener) {
        // The fetched office hours are stored through UserWrapper before the caller is told.
        // patchOfficeHours stores its answer the same way.
        send(Request.Method.GET, officeHoursUri(userId), null, OfficeHours.class,
                afterSuccess(hours -> UserWrapper.getInstance().saveUserOfficeHours(hours), successListener),
                failListener);
    }

    @Override
    public void patchOfficeHours(long userId,
                                 OfficeHours officeHours,
                                 RemindRequest.OnResponseSuccessListener<OfficeHours> successListener,
                                 RemindRequest.OnResponseFailListener failListener) {
        send(Request.Method.PATCH, officeHoursUri(userId), officeHours, OfficeHours.class,
                afterSuccess(hours -> UserWrapper.getInstance().saveUserOfficeHours(hours), successListener),
                failListener);
    }

    /**
     * For user 42 this gives v2/users/42/office_hours, shared by the GET and the PATCH.
     */
    private Uri officeHoursUri(long userId) {
        return path("v2/users").appendPath(String.valueOf(userId)).appendPath("office_hours").build();
    }

    @Override
    public void find(String address,
                     RemindRequest.OnResponseSuccessListener<RelatedUserFindResult> successListener,
                     RemindRequest.OnResponseFailListener failListener) {
        // The address goes in as a query parameter, encoded by the Uri builder.
        Uri uri = path("v2/users/find").appendQueryParameter("address", address).build();
        send(Request.Method.GET, uri, null, RelatedUserFindResult.class, successListener, failListener);
    }

    @Override
    public void confirmEmail(String emailToken,
                             RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                             RemindRequest.OnResponseFailListener failListener) {
        // The emailed token is posted as confirmation_token. The answer's token and user are both
        // stored.
        send(Request.Method.POST, path("v2/users/confirm").build(),
                Collections.singletonMap("confirmation_token", emailToken), UserWithToken.class,
                afterSuccess(UsersOperationsImpl::saveUserWithToken, successListener), failListener);
    }

    @Override
    public void postParent(String emailOrPhone,
                           String name,
                           RemindRequest.OnResponseSuccessListener<ParentResponse> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        String address;
        if (Patterns.EMAIL_ADDRESS.matcher(emailOrPhone).matches()) {
            address = "email://" + emailOrPhone;
        } else if (Patterns.PHONE.matcher(emailOrPhone).matches()) {
            address = "sms://" + emailOrPhone;
        } else {
            // Input that matches neither pattern throws before any request is sent.
            throw new IllegalArgumentException("emailOrPhone is not an email address or phone number");
        }
        Map<String, String> body = new HashMap<>(2);
        body.put("address", address);
        body.put("name", name);
        send(Request.Method.POST, path("v2/users/parents").build(), body, ParentResponse.class,
                successListener, failListener);
    }

    @Override
    public void postGUser(String code,
                          String mergeToken,
                          RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                          RemindRequest.OnResponseFailListener failListener) {
        Map<String, Object> body = new HashMap<>(2);
        body.put("code", code);
        // The merge token is included only when non-empty. Null or "" leaves auth_token out, so
        // only the code is posted.
        if (!TextUtils.isEmpty(mergeToken)) {
            body.put("auth_token", mergeToken);
        }
        // The answer's token and user are stored through saveUserWithToken, as for email
        // confirmation.
        send(Request.Method.POST, path("v2/users/auth/google_plus/callback").build(), body,
                UserWithToken.class,
                afterSuccess(UsersOperationsImpl::saveUserWithToken, successListener), failListener);
    }
}
