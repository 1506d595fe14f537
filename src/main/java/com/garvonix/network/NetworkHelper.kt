/*
 * Builds the HTTP and GraphQL clients for one base domain held in defaultEndpoint, which init or
 * resetBaseUrl must set before any client is built. Signed-in OkHttp clients report failed
 * responses to DatadogLogger and add headers through a network interceptor, while signed-out ones
 * only log. Each of the two Apollo clients is cached in a sealed-class object, created on first
 * access. resetBaseUrl rebuilds both after changing the domain, while getApiService builds a new
 * Retrofit service on every call.
 */
package com.garvonix.network

import android.util.Log
import com.apollographql.apollo.ApolloClient
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkHelper {

    /**
     * Reading this before init or resetBaseUrl throws UninitializedPropertyAccessException.
     */
    lateinit var defaultEndpoint: String

    @JvmStatic
    fun init(defaultEndpoint: String) {
        this.defaultEndpoint = defaultEndpoint
    }

    /**
     * Calling reset here also forces the creation of any client object not yet created; Retrofit
     * services already handed out keep the old domain.
     */
    fun resetBaseUrl(defaultEndpoint: String) {
        this.defaultEndpoint = defaultEndpoint
        ApolloClients.Authenticated.reset()
        ApolloClients.UnAuthenticated.reset()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        // Bodies are logged only when the "OkHttp" tag is loggable at DEBUG.
        interceptor.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }

        return interceptor
    }

    private fun getDatadogInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            // Added as an application interceptor, this sees the request before the network
            // interceptor adds its headers; a missing header prints as "null".
            val resourceName = request.headers["x-remind-resource-name"]
            val rids = request.headers["x-request-id"]

            val response = chain.proceed(request)

            // isSuccessful is false for codes outside 200 to 299; exceptions from proceed pass
            // through without being logged.
            if (!response.isSuccessful) {
                DatadogLogger.log(
                    Log.ERROR,
                    "Error completing mapped operation: $resourceName; rid: $rids"
                )
            }

            return@Interceptor response
        }
    }

    fun getRemindHeaderInterceptor(): RemindHeaderInterceptor =
        RemindHeaderInterceptor(
            AuthenticatedRemindRequestHelperImpl(),
            UnAuthenticatedRemindRequestHelperImpl()
        )

    fun getOkHttp(hasAuth: Boolean): OkHttpClient {

        if (!hasAuth) {
            return OkHttpClient.Builder()
                .retryOnConnectionFailure(false)
                .addInterceptor(getLoggingInterceptor())
                .build()
        }

        return OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .addInterceptor(getLoggingInterceptor())
            .addInterceptor(getDatadogInterceptor())
            .addNetworkInterceptor(getRemindHeaderInterceptor())
            .build()
    }

    /**
     * The Retrofit service of the calls that pass their whole URL (account linking), signed in.
     */
    @JvmStatic
    fun getApiService(): RemindApiService = Retrofit.Builder()
        .baseUrl("https://api.$defaultEndpoint/")
        .client(getOkHttp(true))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RemindApiService::class.java)

    /**
     * Each call builds a new OkHttpClient as well.
     */
    private fun getApolloClient(hasAuth: Boolean): ApolloClient =
        ApolloClient.builder()
            .serverUrl("https://api.$defaultEndpoint/graphql")
            .okHttpClient(getOkHttp(hasAuth))
            .build()

    @JvmStatic
    fun getApolloClientType(hasAuth: Boolean): ApolloClients =
        if (hasAuth) ApolloClients.Authenticated else ApolloClients.UnAuthenticated

    sealed class ApolloClients(val isAuthenticated: Boolean) {

        /**
         * Built from defaultEndpoint as it is when the object first initializes, until reset.
         */
        private var _client = getApolloClient(isAuthenticated)
        val client get() = _client

        object Authenticated : ApolloClients(true)

        object UnAuthenticated : ApolloClients(false)

        fun reset() {
            _client = getApolloClient(isAuthenticated)
        }
    }
}
