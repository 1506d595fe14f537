package com.garvonix.network;

/**
 * Supplies the current access token and the matching authorization header.
 */
public interface AccessTokenManager {
    String getAccessToken();

    String getAuthorizationHeader();

    boolean isUserAuthenticated();

    /**
     * @param token The user's access token.
     */
    void setAccessToken(String token);
}
