package com.garvonix.network.api;

import androidx.annotation.NonNull;

import com.garvonix.model.OfficeHours;
import com.garvonix.model.ParentResponse;
import com.garvonix.model.PendingUser;
import com.garvonix.model.User;
import com.garvonix.model.UserWithToken;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;
import java.util.Map;

/**
 * User and account endpoints. All calls return nothing and report through the listeners they are
 * given. Office hours are read and written per user ID. Preferences can be merged or replaced,
 * depending on isUpdate. patchUserSchool takes a boxed Long, unlike the primitive IDs elsewhere,
 * so a null school ID can be passed through.
 */
public interface UserOperations {
    /**
     * Interface fields are implicitly public static final, so these string constants are shared by
     * every implementer and caller.
     */
    String EMAIL_ALREADY_REGISTERED = "email_already_registered";
    String ERROR_MESSAGE = "error_message";

    /**
     * Confirms the user's email.
     *
     * @param confirmationToken The confirmation token.
     * @param successListener   The listener that will be called in case of success.
     * @param errorListener     The listener that will be called in case of error.
     */
    void confirmEmail(String confirmationToken, RemindRequest.OnResponseSuccessListener<User> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Deletes the school association of the authenticated user.
     *
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void deleteSchool(RemindRequest.OnResponseSuccessListener<User> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Retrieves office hours for the authenticated user.
     *
     * @param userId          The ID of the user for which to retrieve office hours for.
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void getOfficeHours(long userId, RemindRequest.OnResponseSuccessListener<OfficeHours> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Retrieves the authenticated user.
     *
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void getUser(RemindRequest.OnResponseSuccessListener<User> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Sets office hours for the authenticated user.
     *
     * @param userId          The ID of the user for which to set office hours.
     * @param body            The body of the request.
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void patchOfficeHours(long userId, OfficeHours body, RemindRequest.OnResponseSuccessListener<OfficeHours> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Edits the user's profile information.
     *
     * @param body              The body of the request.
     * @param successListener   The listener that will be called in case of success.
     * @param errorListener     The listener that will be called in case of error.
     */
    void patchUser(PendingUser body, RemindRequest.OnResponseSuccessListener<User> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Patch for the preferences of a User
     * @param userId: The id of the user for which we want to change some preferences
     * @param newPreferences: New preferences in the form of a mapping from String (name of the preference) to Object (int / boolean)
     * @param isUpdate: Whether it is an update (simple update of the preferences if true) or a complete replacement of the preferences if false
     * @param successListener: OnSuccess callback
     * @param errorListener: OnFail callback
     */
    void patchUserPreferences(long userId,
                              Map<String, Object> newPreferences,
                              boolean isUpdate,
                              RemindRequest.OnResponseSuccessListener<User> successListener,
                              RemindRequest.OnResponseFailListener errorListener);

    /**
     * Edits the user's current school and/or groups.
     *
     * @param schoolId          The school to be used.
     * @param organizationIds   A list of the user's organization IDs.
     * @param successListener   The listener that will be called in case of success.
     * @param errorListener     The listener that will be called in case of error.
     */
    void patchUserSchool(Long schoolId, List<Long> organizationIds, RemindRequest.OnResponseSuccessListener<User> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Signs in with a Google account.
     *
     * @param gPlusToken            The server auth code of the Google account to connect
     * @param mergeToken            The token of the account to merge, or null
     */
    void postGUser(String gPlusToken, String mergeToken, RemindRequest.OnResponseSuccessListener<UserWithToken> onSuccess, RemindRequest.OnResponseFailListener onError);

    /**
     * Sends request to send email to default parent with a link to create parent account.
     *
     * @param emailOrPhone      The email or phone number of the default parent.
     * @param firstName         The first name of the default parent.
     * @param onSuccess         Called if posting user succeeds from server.
     * @param onError           Called if post fails.
     */
    void postParent(@NonNull String emailOrPhone, @NonNull String firstName, RemindRequest.OnResponseSuccessListener<ParentResponse> onSuccess, RemindRequest.OnResponseFailListener onError);

    /**
     * Posts a user (Sign up request).
     *
     * @param body      The body of the POST request.
     * @param onSuccess Called if posting user succeeds from server.
     * @param onError   Called if post fails.
     */
    void postUser(PendingUser body, RemindRequest.OnResponseSuccessListener<User> onSuccess, RemindRequest.OnResponseFailListener onError);

    /**
     * Sends a report against a user
     */
    void reportUser(long userId, String reason, RemindRequest.OnResponseSuccessListener<Void> onSuccess, RemindRequest.OnResponseFailListener onError);

    /**
     * Sends a request for joining a public groups to the admin.
     *
     * @param teacherId       The ID of the target teacher.
     * @param successListener The listener that will be called in case of success.
     * @param errorListener   The listener that will be called in case of error.
     */
    void requestForPublicGroups(long teacherId, RemindRequest.OnResponseSuccessListener<Void> successListener, RemindRequest.OnResponseFailListener errorListener);

    /**
     * Adds a school that the search did not find (name, city, state) and links it to the user,
     * as the user's primary school when makePrimary is set.
     */
    void postUserSchool(com.garvonix.model.Organization school, boolean makePrimary,
                        RemindRequest.OnResponseSuccessListener<com.garvonix.model.Organization> successListener,
                        RemindRequest.OnResponseFailListener errorListener);
}
