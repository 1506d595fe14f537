/*
 * Builds and holds the shared Apollo GraphQL client and its OkHttp stack. init stores the endpoint
 * and cookie manager, and reset or resetBaseUrl builds a new client from them. createApolloClient
 * reads both values each time it runs. HTTP queries and WebSocket subscriptions share the same
 * OkHttpClient.
 */
package com.garvonix.network

import android.util.Log
import com.apollographql.apollo.ApolloClient
import com.datadog.android.DatadogInterceptor
import com.datadog.android.tracing.TracingInterceptor
import com.garvonix.core.DataDogHolder
import com.garvonix.users.UserWrapper
import com.garvonix.utils.Feature
import java.net.CookieManager
import net.gotev.cookiestore.okhttp.JavaNetCookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

object RemindGraphQLClient {
    private var cookieManager: CookieManager? = null
    @get:JvmName("apolloClient")
    var apolloClient = createApolloClient()
    private var defaultEndpoint: String = ""

    /**
     * With no cookie manager, the builder is returned unchanged and no cookie jar is set.
     */
    private fun addCookieManager(builder: OkHttpClient.Builder, cookieManager: CookieManager?) = cookieManager?.let { builder.cookieJar(JavaNetCookieJar(it)) } ?: builder

    private fun createApolloClient(): RemindApolloClient {
        val serverUrl = "https://api.$defaultEndpoint"
        val webSocketServerUrl = "wss://api.$defaultEndpoint/subscriptions"
        val okHttpClient = getOkHttp(true)
        val webSocketRequest: Request = Request
            .Builder()
            .url(requireNotNull(webSocketServerUrl) { "webSocketUrl == null" })
            .addHeader("Sec-WebSocket-Protocol", "graphql-ws")
            .addHeader("Origin", serverUrl)
            .build()
        // The auth header is added once, when the client is built, so new credentials reach
        // subscriptions only after reset.
        val authenticatedWebSocketRequest = AuthenticatedRemindRequestHelperImpl().injectAuthHeader(webSocketRequest)
        val apolloClient = ApolloClient.builder()
            .serverUrl("$serverUrl/graphql")
            .okHttpClient(okHttpClient)
            .subscriptionTransportFactory(
                SubscriptionFactory(
                    authenticatedWebSocketRequest,
                    okHttpClient
                )
            )
            .build()
        return RemindApolloClientImpl(apolloClient)
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val logginInterceptor = HttpLoggingInterceptor()
        // BODY level logs full request and response headers and bodies, only where OkHttp
        // debug logging is enabled.
        logginInterceptor.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return logginInterceptor
    }

    private fun getOkHttp(hasAuth: Boolean): OkHttpClient {
        if (hasAuth) {
            val builder = OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
            // The feature flag is read only when the client is built, so turning on tracing needs
            // a reset.
            if (UserWrapper.getInstance().isFeatureEnabled(Feature.DatadogTraces)) {
                val remindEndPoints = listOf("api.service.example", "legacy.service.example")
                // Application interceptors run once per call, while network interceptors see each
                // request that goes out, redirects included.
                builder.addInterceptor(DatadogInterceptor(remindEndPoints))
                    .addNetworkInterceptor(TracingInterceptor(remindEndPoints))
            }
            return addCookieManager(builder.addInterceptor(getLoggingInterceptor())
                .addInterceptor(getRequestLoggingInterceptor())
                .addNetworkInterceptor(getRemindHeaderInterceptor()), cookieManager)
                .build()
        }
        // Without auth, the client has only logging and cookies: no tracing, request logging or
        // header injection.
        return addCookieManager(OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .addInterceptor(getLoggingInterceptor()), cookieManager)
            .build()
    }

    private fun getRequestLoggingInterceptor(): Interceptor {
        // The two headers are read before proceeding, and an error is logged for any response
        // outside 200–299. For example, a 404 logs the resource name and rid, and a missing header
        // shows as null.
        return Interceptor { chain ->
            val request = chain.request()
            val headers = request.headers
            val resourceName = headers.get("x-remind-resource-name")
            val requestId = headers.get("x-request-id")
            val response = chain.proceed(request)
            if (!response.isSuccessful) {
                DataDogHolder.logger.log(Log.ERROR, "Error completing mapped operation: $resourceName; rid: $requestId")
            }
            response
        }
    }

    @JvmStatic
    /**
     * The client now in use (for callers that ask for it by a call).
     */
    fun getApolloClient(): RemindApolloClient = apolloClient

    /**
     * Only stores values and does not rebuild the client; call reset afterward for them to take
     * effect.
     */
    fun init(defaultEndpoint: String, cookieManager: CookieManager? = null) {
        this.defaultEndpoint = defaultEndpoint
        this.cookieManager = cookieManager
    }

    fun getRemindHeaderInterceptor(): RemindHeaderInterceptor {
        return RemindHeaderInterceptor(
            AuthenticatedRemindRequestHelperImpl(), UnAuthenticatedRemindRequestHelperImpl()
        )
    }

    fun reset() {
        apolloClient = createApolloClient()
    }

    /**
     * Sets the new endpoint, then builds a fresh client with it.
     */
    fun resetBaseUrl(defaultEndpoint: String) {
        this.defaultEndpoint = defaultEndpoint
        reset()
    }
}
