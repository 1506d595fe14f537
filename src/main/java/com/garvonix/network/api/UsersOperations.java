package com.garvonix.network.api;

import com.garvonix.models.OfficeHours;
import com.garvonix.models.User;
import com.garvonix.models.UserWithToken;
import com.garvonix.shared.models.ParentResponse;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.shared.network.responses.RelatedUserFindResult;

import java.util.Map;

/**
 * The signed-in user's account: fetch and edit it, sign up, office hours, preferences.
 * Every call that returns the current user saves it locally before the listener runs.
 */
public interface UsersOperations {

    void getCurrentUser(RemindRequest.OnResponseSuccessListener<User> successListener,
                        RemindRequest.OnResponseFailListener failListener);

    /**
     * Creates an account. A 202 means the email is already registered.
     */
    void postUser(PendingUser user,
                  RemindRequest.OnResponseSuccessListener<User> successListener,
                  RemindRequest.OnResponseFailListener failListener);

    void patchCurrentUser(PendingUser user,
                          RemindRequest.OnResponseSuccessListener<User> successListener,
                          RemindRequest.OnResponseFailListener failListener);

    /**
     * Sets the profile picture to an uploaded file.
     */
    void patchCurrentUserProfilePicture(String fileId,
                                        RemindRequest.OnResponseSuccessListener<User> successListener,
                                        RemindRequest.OnResponseFailListener failListener);

    /**
     * Removes the user's school.
     */
    void deleteSchool(RemindRequest.OnResponseSuccessListener<User> successListener,
                      RemindRequest.OnResponseFailListener failListener);

    /**
     * Deletes the account; reason is the code the user picked.
     */
    void deleteUser(String reason,
                    RemindRequest.OnResponseSuccessListener<Void> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    void patchUserPreferences(long userId,
                              Map<String, Object> preferences,
                              boolean useNewEndpoint,
                              RemindRequest.OnResponseSuccessListener<User> successListener,
                              RemindRequest.OnResponseFailListener failListener);

    void getOfficeHours(long userId,
                        RemindRequest.OnResponseSuccessListener<OfficeHours> successListener,
                        RemindRequest.OnResponseFailListener failListener);

    void patchOfficeHours(long userId,
                          OfficeHours officeHours,
                          RemindRequest.OnResponseSuccessListener<OfficeHours> successListener,
                          RemindRequest.OnResponseFailListener failListener);

    /**
     * Finds users by address ("email://..." or "sms://...").
     */
    void find(String address,
              RemindRequest.OnResponseSuccessListener<RelatedUserFindResult> successListener,
              RemindRequest.OnResponseFailListener failListener);

    /**
     * Confirms an email address with the token from the confirmation link.
     */
    void confirmEmail(String emailToken,
                      RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                      RemindRequest.OnResponseFailListener failListener);

    /**
     * Asks a parent (by email or phone) to approve a child's account.
     */
    void postParent(String emailOrPhone,
                    String name,
                    RemindRequest.OnResponseSuccessListener<ParentResponse> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    /**
     * Signs in or up with a Google authorization code; mergeToken, when set, merges accounts.
     */
    void postGUser(String code,
                   String mergeToken,
                   RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                   RemindRequest.OnResponseFailListener failListener);
}
