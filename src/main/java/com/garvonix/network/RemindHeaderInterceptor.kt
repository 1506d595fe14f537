package com.garvonix.network

import com.garvonix.users.AccessTokenWrapper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor that puts the client headers on every call, and the Authorization header
 * while a user is signed in.
 */
class RemindHeaderInterceptor(
    private val authenticatedHelper: AuthenticatedRemindRequestHelperImpl,
    private val unAuthenticatedHelper: UnAuthenticatedRemindRequestHelperImpl
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val helper = if (AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated) {
            authenticatedHelper
        } else {
            unAuthenticatedHelper
        }
        return chain.proceed(helper.injectAuthHeader(request))
    }
}
