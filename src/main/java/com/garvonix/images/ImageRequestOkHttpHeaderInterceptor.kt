package com.garvonix.images

import com.garvonix.network.UnAuthenticatedRemindRequestHelperImpl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the client headers of the given helper on each image download.
 */
class ImageRequestOkHttpHeaderInterceptor(
    private val requestHelper: UnAuthenticatedRemindRequestHelperImpl
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(requestHelper.injectAuthHeader(chain.request()))
}
