/*
 * Issues the app's user-account HTTP calls against the v2 API: fetching, creating and patching the
 * signed-in user, Google sign-up, school membership, office hours, preferences, parent sign-up,
 * reporting and email confirmation. Each method builds a RemindRequest, or its DevicePollRequest
 * or GPlusSignUpRequest subclass, from getBaseUri(), an optional body map, the response class and
 * listeners, then hands it to the inherited addToRequestQueue. Local state is updated inside each
 * OnResponseReadyListener, which runs on the parsed response before the caller's success listener
 * is called. Several ready listeners start further API calls with null listeners only for what
 * those calls store. The device_generated_uuid preference ties the two sign-up flows together: it
 * is sent while non-empty and blanked once an account is created.
 */
package com.garvonix.network.impl;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.model.DeleteOrganization;
import com.garvonix.model.OfficeHours;
import com.garvonix.model.ParentResponse;
import com.garvonix.model.PendingUser;
import com.garvonix.model.User;
import com.garvonix.model.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.APIErrors;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.api.UserOperations;
import com.garvonix.network.requests.DevicePollRequest;
import com.garvonix.network.requests.GPlusSignUpRequest;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.RDPusher;
import com.garvonix.utils.Crash;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UserOperations implementation.
 */
public class UserOperationsImpl extends RemindOperations implements UserOperations {

    public UserOperationsImpl(API api) {
        super(api);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void getUser(RemindRequest.OnResponseSuccessListener<User> responseListener, RemindRequest.OnResponseFailListener errorListener)
    {
        // Plain GET of v2/user. The ready listener persists the returned user, so user prefs
        // already hold the object the caller is about to receive.
        RemindRequest<User> request = new RemindRequest<User>(
                getBaseUri().buildUpon().appendEncodedPath("v2/user").build(),
                User.class,
                new RemindRequest.OnResponseReadyListener<User>() {
                    @Override
                    public Bundle onResponseParsed(User returnedObject, NetworkResponse response) {
                        UserUtils.saveToUserPrefs(returnedObject);

                        // Prompts are optional in the response. When present they are written
                        // through DBProcessor with the flag true; when absent, the stored prompts
                        // are left untouched.
                        if (returnedObject.getPromptsInventory() != null) {
                            DBProcessor.getInstance().savePrompts(returnedObject.getPromptsInventory(), true);
                        }

                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void postUser(PendingUser user, RemindRequest.OnResponseSuccessListener<User> responseListener, RemindRequest.OnResponseFailListener errorListener)
    {
        // This token was generated earlier on this device. It is attached only while non-empty,
        // and the success branch below blanks it, so later calls omit it.
        String uuid = SharedPrefUtils.USER_PREFS.getString("device_generated_uuid");

        // A capacity of 2 covers both possible keys: the user and the optional token.
        Map<String, Object> body = new ArrayMap<>(2);
        body.put("user", user);
        if (!TextUtils.isEmpty(uuid)) {
            body.put("device_verification_token", uuid);
        }

        // The POST body serialises the PendingUser under "user" and, when present, the
        // verification token beside it.
        DevicePollRequest<User> request = new DevicePollRequest<>(
                Request.Method.POST,
                getBaseUri().buildUpon().appendEncodedPath("v2/users").build(),
                body,
                User.class,
                new RemindRequest.OnResponseReadyListener<User>() {
                    @Override
                    public Bundle onResponseParsed(User returnedObject, NetworkResponse response) {
                        Bundle bundle;
                        // A 202 Accepted response means the email is already registered, not that
                        // an account was created, so nothing is saved. The bundle carries a flag
                        // and, when the body parses as APIErrors, its message. A parse failure is
                        // only logged, so the caller still gets the flag but no message.
                        if (response.statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                            bundle = new Bundle();
                            bundle.putBoolean("email_already_registered", true);

                            try {
                                APIErrors errorsFromResponse = JsonUtils.objectFromBytes(response.data, APIErrors.class);
                                if (errorsFromResponse != null) {
                                    bundle.putString("error_message", errorsFromResponse.getMessage());
                                }
                            } catch (IOException e) {
                                RmdLog.logException(e);
                            }
                        } else {
                            // Any other success code means the account exists. The code stores the
                            // user, then clears the uuid by writing "", which the isEmpty checks
                            // skip. Finally it connects the push client to the user's channel.
                            UserUtils.saveToUserPrefs(returnedObject);
                            SharedPrefUtils.USER_PREFS.putString("device_generated_uuid", "");
                            RDPusher.getInstance().connect(returnedObject.getPusherChannel());
                            bundle = Bundle.EMPTY;
                        }
                        return bundle;
                    }
                },
                responseListener,
                errorListener);
        // Queued with the second argument 2, like the other sign-up and create calls here. The
        // GETs and office-hour patches use the one-argument form.
        addToRequestQueue(request, 2);
    }


    /**
     * @inheritDoc
     */
    @Override
    public void postGUser(String gPlusToken, String mergeToken, RemindRequest.OnResponseSuccessListener<UserWithToken> responseListener, RemindRequest.OnResponseFailListener errorListener) {
        // Add the device_id and token if they are present
        String uuid = SharedPrefUtils.USER_PREFS.getString("device_generated_uuid");

        // The capacity of 1 is only a hint. The map grows to hold the code plus the optional
        // verification and merge tokens, each added only when non-empty. For example, a null
        // mergeToken and a blank uuid send just {"code": gPlusToken}.
        Map<String, Object> body = new ArrayMap<>(1);
        body.put("code", gPlusToken);
        if (!TextUtils.isEmpty(uuid)) {
            body.put("device_verification_token", uuid);
        }
        if (!TextUtils.isEmpty(mergeToken)) {
            body.put("auth_token", mergeToken);
        }

        // Unlike RemindRequest, this constructor takes no method or response class, only the URI,
        // body and listeners.
        GPlusSignUpRequest request = new GPlusSignUpRequest(
                getBaseUri().buildUpon().appendEncodedPath("v2/users/auth/google_plus/callback").build(),
                body,
                new RemindRequest.OnResponseReadyListener<UserWithToken>() {
                    @Override
                    public Bundle onResponseParsed(UserWithToken returnedObject, NetworkResponse response) throws Exception {
                        // The steps run in sequence: the user is saved and the access token
                        // installed before onUserLoggedIn runs, so work that callback starts can
                        // read both. The uuid is blanked as in postUser.
                        UserUtils.saveToUserPrefs(returnedObject.getUser());
                        API.getAccessTokenManager().setAccessToken(returnedObject.getToken());
                        SharedPrefUtils.USER_PREFS.putString("device_generated_uuid", "");
                        TeacherApp.getInstance().onUserLoggedIn();
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);

        addToRequestQueue(request, 2);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void patchUser(PendingUser user, final RemindRequest.OnResponseSuccessListener<User> responseListener, final RemindRequest.OnResponseFailListener errorListener) {

        // Sends the PendingUser as {"user": user} in a PATCH to v2/user. The caller's listeners
        // are wrapped rather than passed through, so either one may be null.
        RemindRequest<User> request = new RemindRequest<User>(Request.Method.PATCH,
                getBaseUri().buildUpon().appendEncodedPath("v2/user").build(),
                Collections.singletonMap("user", user),
                User.class,
                new RemindRequest.OnResponseReadyListener<User>() {
                    @Override
                    public Bundle onResponseParsed(User returnedObject, NetworkResponse response) {
                        // After saving, dependent data is refreshed with calls that pass null
                        // listeners. The school and leads reload only when the user now has a
                        // primary organization; the class list reloads every time.
                        UserUtils.saveToUserPrefs(returnedObject);
                        Long organizationId = returnedObject.getPrimaryOrganizationId();
                        if (organizationId != null) {
                            API.v2().organizations().getSchool(organizationId, null, null);
                            API.v2().leads().getLeads(null, null);
                        }
                        API.v2().classes().getGroups(null, null);
                        return Bundle.EMPTY;
                    }
                },
                new RemindRequest.OnResponseSuccessListener<User>() {
                    @Override
                    public void onResponseSuccess(int statusCode, User response, Bundle additionalData) {
                        // The wrapped success path resumes the dispatcher's main queue before it
                        // notifies the caller.
                        dispatcher.resumeMainQueue();
                        if (responseListener != null) {
                            responseListener.onResponseSuccess(statusCode, response, additionalData);
                        }
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        if (errorListener != null) {
                            errorListener.onResponseFail(error);
                        }
                    }
                });
        // Queued with 1, while the sign-up and create calls use 2.
        addToRequestQueue(request, 1);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void patchUserSchool(@Nullable final Long primarySchoolId, @Nullable final List<Long> organizationIds,
                                final RemindRequest.OnResponseSuccessListener<User> responseListener,
                                final RemindRequest.OnResponseFailListener errorListener) {
        // Only non-null arguments become keys. For example, primarySchoolId 7 with null
        // organizationIds sends {"user": {"organization_id": 7}}, and two null arguments send
        // {"user": {}}.
        Map<String, Object> user = new HashMap<>();
        if (primarySchoolId != null) {
            user.put("organization_id", primarySchoolId);
        }
        if (organizationIds != null) {
            user.put("organization_ids", organizationIds);
        }

        RemindRequest<User> request = new RemindRequest<User>(Request.Method.PATCH,
                getBaseUri().buildUpon().appendEncodedPath("v2/user").build(),
                Collections.singletonMap("user", user),
                User.class,
                new RemindRequest.OnResponseReadyListener<User>() {
                    @Override
                    public Bundle onResponseParsed(User returnedObject, NetworkResponse response) {
                        // When the primary school is changed, the cached chat-members response is
                        // removed from the Volley cache. The request object is obtained here only
                        // to read its cache key.
                        if (primarySchoolId != null) {
                            String chatCacheKey = API.v2().chat().getChatMembersRequest(null, null, null).getCacheKey();
                            API.getInstance().getRequestQueue().getCache().remove(chatCacheKey);
                        }

                        // A new list of organization ids triggers a reload of the user's schools.
                        if (organizationIds != null) {
                            API.v2().organizations().getUserSchools(null, null);
                        }

                        // From here on the handling matches patchUser. The user is saved, school
                        // and leads are refreshed when a primary organization exists, and groups
                        // are always refreshed.
                        UserUtils.saveToUserPrefs(returnedObject);
                        Long organizationId = returnedObject.getPrimaryOrganizationId();
                        if (organizationId != null) {
                            API.v2().organizations().getSchool(organizationId, null, null);
                            API.v2().leads().getLeads(null, null);
                        }

                        API.v2().classes().getGroups(null, null);
                        return Bundle.EMPTY;
                    }
                },
                new RemindRequest.OnResponseSuccessListener<User>() {
                    @Override
                    public void onResponseSuccess(int statusCode, User response, Bundle additionalData) {
                        // Same wrapping as in patchUser: resume the main queue, then notify the
                        // caller if it supplied a listener.
                        dispatcher.resumeMainQueue();
                        if (responseListener != null) {
                            responseListener.onResponseSuccess(statusCode, response, additionalData);
                        }
                    }
                },
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(RemindRequestException error) {
                        if (errorListener != null) {
                            errorListener.onResponseFail(error);
                        }
                    }
                });
        addToRequestQueue(request, 1);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void deleteSchool(RemindRequest.OnResponseSuccessListener<User> responseListener, RemindRequest.OnResponseFailListener errorListener) {
        // Removes the user's school by sending a DeleteOrganization under "user" in a PATCH to
        // v2/user.
        RemindRequest<User> request = new RemindRequest<User>(Request.Method.PATCH,
                getBaseUri().buildUpon().appendEncodedPath("v2/user").build(),
                Collections.singletonMap("user", new DeleteOrganization()),
                User.class,
                new RemindRequest.OnResponseReadyListener<User>() {
                    @Override
                    public Bundle onResponseParsed(User returnedObject, NetworkResponse response) {
                        // Evicts the cached chat-members response as patchUserSchool does, then
                        // runs the foreground sync. Unlike the other patches, this one does not
                        // write the returned user to prefs.
                        String chatCacheKey = API.v2().chat().getChatMembersRequest(null, null, null).getCacheKey();
                        API.getInstance().getRequestQueue().getCache().remove(chatCacheKey);

                        API.v2().sync().onAuthenticatedAppForegroundSync();
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);
        addToRequestQueue(request, 2);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void getOfficeHours(long userId,
                               RemindRequest.OnResponseSuccessListener<OfficeHours> responseListener,
                               RemindRequest.OnResponseFailListener errorListener) {
        // appendEncodedPath keeps the trailing slash, and appendPath adds no second one, so userId
        // 42 gives <base>/v2/users/42/office_hours.
        final Uri.Builder requestUri = getBaseUri().buildUpon()
                .appendEncodedPath("v2/users/")
                .appendPath(String.valueOf(userId))
                .appendPath("office_hours");

        RemindRequest<OfficeHours> request = new RemindRequest<OfficeHours>(
                requestUri.build(),
                OfficeHours.class,
                new RemindRequest.OnResponseReadyListener<OfficeHours>() {
                    @Override
                    public Bundle onResponseParsed(OfficeHours returnedOfficeHours, NetworkResponse response) {
                        // The fetched office hours are stored locally before the caller is
                        // notified.
                        UserUtils.saveUserOfficeHours(returnedOfficeHours);
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void patchOfficeHours(long userId, OfficeHours officeHours,
                                 RemindRequest.OnResponseSuccessListener<OfficeHours> responseListener,
                                 RemindRequest.OnResponseFailListener errorListener) {
        // Same URI as getOfficeHours. The OfficeHours object itself is the PATCH body.
        final Uri.Builder requestUri = getBaseUri().buildUpon()
                .appendEncodedPath("v2/users/")
                .appendPath(String.valueOf(userId))
                .appendPath("office_hours");

        RemindRequest<OfficeHours> request = new RemindRequest<>(
                Request.Method.PATCH,
                requestUri.build(),
                officeHours,
                OfficeHours.class,
                new RemindRequest.OnResponseReadyListener<OfficeHours>() {
                    @Override
                    public Bundle onResponseParsed(OfficeHours returnedOfficeHours, NetworkResponse response) {
                        // The stored value is the server's returned copy, not the object that was
                        // sent.
                        UserUtils.saveUserOfficeHours(returnedOfficeHours);
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);
        addToRequestQueue(request);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void patchUserPreferences(final long userId, final Map<String, Object> preferences, boolean useNewEndpoint,
                                     final RemindRequest.OnResponseSuccessListener<User> responseListener,
                                     final RemindRequest.OnResponseFailListener errorListener) {
        // There are two endpoint shapes. The legacy one is v2/users/{userId}/prefs with the body
        // {"preferences": ...}. The new one is v2/user/ with the map wrapped as {"user":
        // {"preferences": ...}}. Only the legacy path uses userId.
        final Uri.Builder requestUri = getBaseUri().buildUpon().appendPath("v2");
        if (!useNewEndpoint) {
            requestUri.appendEncodedPath("users/")
                    .appendPath(String.valueOf(userId))
                    .appendPath("prefs");
        } else {
            requestUri.appendEncodedPath("user/");
        }

        Map<String, Object> body = new ArrayMap<>(1);
        if (useNewEndpoint) {
            body.put("user", Collections.singletonMap("preferences", preferences));
        } else {
            body.put("preferences", preferences);
        }

        final RemindRequest<User> request = new RemindRequest<>(
                Request.Method.PATCH,
                requestUri.build(),
                body,
                User.class,
                new RemindRequest.OnResponseReadyListener<User>() {
                    @Override
                    public Bundle onResponseParsed(User returnedObject, NetworkResponse response) throws Exception {
                        // After the preferences are saved, getUser is issued with the caller's own
                        // listeners. The caller is therefore notified by that GET, which also
                        // re-saves the full user. A failure of either the PATCH or the GET reaches
                        // errorListener.
                        UserUtils.saveUserPreferences(returnedObject.getPreferences());
                        getUser(responseListener, errorListener);
                        return Bundle.EMPTY;
                    }
                },
                null, // Pass in null so that we don't deliver on success... we deliver after we have updated the user (see the Ready Listener above)
                errorListener);
        addToRequestQueue(request, 2);
    }

    @Override
    public void reportUser(long userId, String reason, RemindRequest.OnResponseSuccessListener<Void> responseListener, RemindRequest.OnResponseFailListener errorListener) {
        // POST to v2/users/{userId}/report with {"reason": reason}. The response class is Void and
        // there is no ready listener, so nothing is stored locally.
        final RemindRequest<Void> request = new RemindRequest<>(
                Request.Method.POST,
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/users")
                        .appendPath(String.valueOf(userId))
                        .appendEncodedPath("report")
                        .build(),
                Collections.singletonMap("reason", reason),
                Void.class,
                null,
                responseListener,
                errorListener
        );
        addToRequestQueue(request);
    }

    @Override
    public void requestForPublicGroups(long teacherId, RemindRequest.OnResponseSuccessListener<Void> responseListener, RemindRequest.OnResponseFailListener errorListener) {
        // Same pattern for v2/users/{teacherId}/request_for_public_groups, but with no body and no
        // response data.
        final RemindRequest<Void> request = new RemindRequest<>(
                Request.Method.POST,
                getBaseUri().buildUpon()
                        .appendEncodedPath("v2/users")
                        .appendPath(String.valueOf(teacherId))
                        .appendEncodedPath("request_for_public_groups")
                        .build(),
                null,
                Void.class,
                null,
                responseListener,
                errorListener);
        addToRequestQueue(request);
    }

    @Override
    public void postParent(String emailOrPhone, String name,
                           RemindRequest.OnResponseSuccessListener<ParentResponse> responseListener,
                           RemindRequest.OnResponseFailListener errorListener) {
        String endpointString;
        if (emailOrPhone.matches(RemindPatterns.getEmailPattern().toString())) {
            endpointString = String.format("email://%s", emailOrPhone);
        } else if (emailOrPhone.matches(RemindPatterns.getPhonePattern().toString())) {
            endpointString = String.format("sms://%s", emailOrPhone);
        } else {
            throw new IllegalArgumentException("emailOrPhone is not an email address or phone number");
        }

        Crash.assertNotEmpty(endpointString);
        Crash.assertNotEmpty(name);

        // The server receives the scheme-prefixed address and the display name.
        HashMap<String, String> postBody = new HashMap<>(2);
        postBody.put("address", endpointString);
        postBody.put("name", name);

        RemindRequest<ParentResponse> request = new RemindRequest<ParentResponse>(
                Request.Method.POST,
                getBaseUri().buildUpon().appendEncodedPath("v2/users/parents").build(),
                postBody,
                ParentResponse.class,
                new RemindRequest.OnResponseReadyListener<ParentResponse>() {
                    @Override
                    public Bundle onResponseParsed(ParentResponse returnedObject, NetworkResponse response) throws Exception {
                        // The response's child object is passed to UserUtils.saveUserNeeds before
                        // the caller hears of success.
                        UserUtils.saveUserNeeds(returnedObject.getChild());
                        return Bundle.EMPTY;
                    }
                },
                responseListener,
                errorListener);
        addToRequestQueue(request, 2);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void confirmEmail(String emailToken, RemindRequest.OnResponseSuccessListener<User> onResponseSuccessListener, RemindRequest.OnResponseFailListener onResponseFailListener) {
        // An empty token fails this assertion before any URI or request is built.
        Crash.assertNotEmpty(emailToken, "Asked to confirm empty email token. This is nonsense.");
        Uri uri = getBaseUri().buildUpon().appendEncodedPath("v2/users/confirm").build();

        // There is no ready listener, so the returned user reaches the caller without being saved
        // here.
        RemindRequest<User> request = new RemindRequest<>(
                Request.Method.POST,
                uri,
                Collections.singletonMap("confirmation_token", emailToken),
                User.class,
                null,
                onResponseSuccessListener,
                onResponseFailListener);
        addToRequestQueue(request, 2);
    }

    @Override
    public void postUserSchool(com.garvonix.model.Organization school, boolean makePrimary,
                               RemindRequest.OnResponseSuccessListener<com.garvonix.model.Organization> successListener,
                               RemindRequest.OnResponseFailListener errorListener) {
        // Only the school's name, type, city and state are sent. HashMap accepts null values, so a
        // school missing one of these still builds a body.
        Map<String, Object> organization = new HashMap<>();
        organization.put("name", school.getName());
        organization.put("type", school.getType());
        organization.put("city", school.getCity());
        organization.put("state", school.getState());
        Map<String, Object> body = new HashMap<>();
        body.put("organization", organization);
        // makePrimary is sent as the boolean "primary" beside the nested organization object.
        body.put("primary", makePrimary);
        // There is no ready listener, so the created Organization goes straight to successListener
        // and no local data is refreshed.
        RemindRequest<com.garvonix.model.Organization> request = new RemindRequest<>(
                Request.Method.POST,
                getBaseUri().buildUpon().appendEncodedPath("v2/user/organizations").build(),
                body,
                com.garvonix.model.Organization.class,
                null,
                successListener,
                errorListener);
        addToRequestQueue(request, 2);
    }
}
