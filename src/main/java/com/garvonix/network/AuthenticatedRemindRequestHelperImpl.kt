package com.garvonix.network

import com.garvonix.users.AccessTokenManager
import com.garvonix.users.AccessTokenWrapper
import okhttp3.Request

/**
 * Adds the client headers and, while a user is signed in, the Authorization header made from the
 * stored access token. The token is read on every call, so a request built before sign-in goes out
 * with the token current at send time.
 */
class AuthenticatedRemindRequestHelperImpl @JvmOverloads constructor(
    private val accessTokenManager: () -> AccessTokenManager = { AccessTokenWrapper.getAccessTokenManager() }
) : UnAuthenticatedRemindRequestHelperImpl() {

    override fun injectAuthHeader(request: Request): Request {
        val withClientHeaders = super.injectAuthHeader(request)
        val manager = accessTokenManager()
        val authorization = manager.authorizationHeader
        if (!manager.isUserAuthenticated || authorization == null) {
            return withClientHeaders
        }
        return withClientHeaders.newBuilder()
            .header(HEADER_AUTHORIZATION, authorization)
            .build()
    }
}
