// Stand-in for the Datadog SDK's com.datadog.android.DatadogInterceptor: the log service is not
// rebuilt, so the interceptor passes every request on unchanged.
package com.datadog.android

import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor(private val tracedHosts: List<String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
