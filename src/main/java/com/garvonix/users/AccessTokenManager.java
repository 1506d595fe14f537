package com.garvonix.users;

import androidx.annotation.Nullable;

/**
 * Holds the signed-in user's access token, which authenticates every request.
 */
public interface AccessTokenManager extends com.garvonix.network.AccessTokenManager {
    @Nullable
    String getAccessToken();

    /**
     * The value of the Authorization header for the token.
     */
    @Nullable
    String getAuthorizationHeader();

    boolean isUserAuthenticated();

    /**
     * Stores the token; null or empty signs the user out of the server.
     */
    void setAccessToken(@Nullable String token);
}
