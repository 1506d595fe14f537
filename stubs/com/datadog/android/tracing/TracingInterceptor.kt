// Stand-in for the Datadog SDK's com.datadog.android.tracing.TracingInterceptor: tracing is not
// rebuilt, so the interceptor passes every request on unchanged.
package com.datadog.android.tracing

import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor(private val tracedHosts: List<String>) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
