package com.garvonix.network.requests;

import android.net.Uri;

import com.garvonix.model.UserWithToken;

/**
 * Signs in or up with a Google authorization code: a POST of the code (and the device
 * verification token, when there is one) that answers with the user and a token.
 */
public class GPlusSignUpRequest extends DevicePollRequest<UserWithToken> {

    public GPlusSignUpRequest(Uri uri,
                              Object requestBody,
                              OnResponseReadyListener<UserWithToken> onResponseReadyListener,
                              OnResponseSuccessListener<UserWithToken> successListener,
                              OnResponseFailListener errorListener) {
        super(Method.POST, uri, requestBody, UserWithToken.class, onResponseReadyListener, successListener, errorListener);
    }
}
