/*
 * Builds the subscription transport for Apollo: each create call opens a new
 * WebSocketSubscriptionTransport from the stored request and WebSocket factory.
 * RemindGraphQLClient passes its OkHttpClient as the factory, so subscriptions share its
 * interceptors and cookies.
 */
package com.garvonix.network

import com.apollographql.apollo.subscription.SubscriptionTransport
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import okhttp3.Request
import okhttp3.WebSocket

internal class SubscriptionFactory(webSocketRequest: Request, webSocketConnectionFactory: WebSocket.Factory) : SubscriptionTransport.Factory {
    private val webSocketRequest: Request
    private val webSocketConnectionFactory: WebSocket.Factory
    /**
     * A new transport is built for each callback; none is shared between subscriptions.
     */
    override fun create(callback: SubscriptionTransport.Callback): SubscriptionTransport {
        requireNotNull(callback) { "callback == null" }
        return WebSocketSubscriptionTransport(webSocketRequest, webSocketConnectionFactory, callback)
    }

    init {
        this.webSocketRequest = webSocketRequest
        this.webSocketConnectionFactory = requireNotNull(webSocketConnectionFactory) { "webSocketConnectionFactory == null" }
    }
}
