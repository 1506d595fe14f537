package com.garvonix.network.api;

import com.garvonix.models.AuthCredentials;
import com.garvonix.models.UserWithToken;
import com.garvonix.models.User;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Map;

/**
 * Sign-in, sign-out and password recovery.
 */
public interface SessionOperations {

    /**
     * Exchanges credentials (email or phone and password, or a one-time auth token) for an access
     * token. On success the token is stored and the user saved before the listener runs. A 403
     * means the device must be confirmed first.
     */
    void getToken(AuthCredentials credentials,
                  RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                  RemindRequest.OnResponseFailListener failListener);

    /**
     * As above; isMerge asks the server to merge the signed-in account into the one signed in to.
     */
    void getToken(AuthCredentials credentials,
                  boolean isMerge,
                  RemindRequest.OnResponseSuccessListener<UserWithToken> successListener,
                  RemindRequest.OnResponseFailListener failListener);

    /**
     * Ends the session on the server and forgets the local access token at once, and what the user
     * left in the app's stores.
     */
    void destroySession();

    /**
     * Sends a password reset link to the email (or phone) given.
     */
    void resetPassword(String login,
                       RemindRequest.OnResponseSuccessListener<Void> successListener,
                       RemindRequest.OnResponseFailListener failListener);

    /**
     * Texts a password reset code to the phone number given.
     */
    void getSmsVerificationCode(String phoneNumber,
                                RemindRequest.OnResponseSuccessListener<Map> successListener,
                                RemindRequest.OnResponseFailListener failListener);

    /**
     * Sets a new password, authorized by the code texted by getSmsVerificationCode.
     */
    void setPasswordUsingSmsVerificationCode(String userIdentifier,
                                             String code,
                                             String password,
                                             RemindRequest.OnResponseSuccessListener<User> successListener,
                                             RemindRequest.OnResponseFailListener failListener);
}
