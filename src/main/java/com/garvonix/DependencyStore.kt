package com.garvonix

import com.garvonix.attachments.AttachmentModule
import com.garvonix.attachments.AttachmentWrapper
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.V2

/**
 * One place to reach the app-wide clients and modules: the REST operations, the GraphQL client,
 * the attachment module and the last user the server returned.
 */
object DependencyStore {

    @JvmField
    val userCache = UserCache

    @JvmStatic
    fun getV2(): V2 = V2.getInstance()

    @JvmStatic
    fun getApolloClient(): RemindApolloClient = RemindGraphQLClient.apolloClient

    @JvmStatic
    fun getAttachementModule(): AttachmentModule = AttachmentWrapper.get()
}
