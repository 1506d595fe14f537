/*
 * Supplies the announcement composer with content providers and content sources over GraphQL.
 * getContentSourceProviders starts a refresh query and at once returns the database's LiveData, so
 * observers first see the stored rows and later the refreshed ones once the background save lands.
 * getContentSources is a single query whose answer goes straight to the caller's listeners, and
 * nothing is stored. Two private mappers turn query results into the database models.
 */
package com.garvonix.features.composer

import androidx.lifecycle.LiveData
import com.garvonix.contentsource.ContentSourceProviderModel
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel
import com.garvonix.contentsource.LinkedAccountInfoModel
import com.garvonix.database.room.ContentSourceProviderDB
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.ComposerContentSourcesQuery
import com.garvonix.network.graphql.ContentSourcesInfinityQuery
import com.garvonix.shared.network.graphql.GraphQLRequest

/**
 * Content providers come from the local database, which each request refreshes from the server in
 * the background; the composer's content sources come straight from the server.
 */
class AnnouncementComposerRepoImpl : AnnouncementComposerRepo {

    override fun getContentSourceProviders(isPreview: Boolean): LiveData<List<ContentSourceProviderWithLinkedAccountModel>> {
        // isPreview is passed to the query as withAuthOnly. No fail listener is given, and nothing
        // here writes on failure, so a failed refresh leaves the stored providers as they were.
        GraphQLRequest(
            ContentSourcesInfinityQuery(withAuthOnly = isPreview),
            onResponseSuccessListener = OnResponseListeners.OnResponseSuccessListener { data ->
                // Without data the stored providers stay as they are.
                data?.me?.composer?.contentSourcesInfinity?.let { sources ->
                    ContentSourceProviderDB.background {
                        // Providers are saved before their linked account info, both inside one
                        // background block; a provider without linkedAccountInfo adds no account
                        // row.
                        ContentSourceProviderDB.saveContentSourceProviders(sources.map { it.toModel() })
                        ContentSourceProviderDB.saveLinkedAccountsInfo(sources.mapNotNull { it.linkedAccountInfo?.toModel() })
                    }
                }
            }
        )
        // Returned before the request answers, so the first value observed is whatever is already
        // stored.
        return ContentSourceProviderDB.getContentSourceProviders()
    }

    override fun getContentSources(
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<ComposerContentSourcesQuery.Data>,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener
    ) {
        GraphQLRequest(ComposerContentSourcesQuery(), onResponseSuccessListener, onResponseFailListener)
    }

    /**
     * Renames iconURL to the model's iconUrl; every other field is copied by the same name.
     */
    private fun ContentSourcesInfinityQuery.ContentSourcesInfinity.toModel() = ContentSourceProviderModel(
        providerKey = providerKey,
        title = title,
        productShortDescription = productShortDescription,
        productLongDescription = productLongDescription,
        iconUrl = iconURL
    )

    /**
     * Renames authUrl to the model's authURL; every other field is copied by the same name.
     */
    private fun ContentSourcesInfinityQuery.LinkedAccountInfo.toModel() = LinkedAccountInfoModel(
        providerKey = providerKey,
        providerUID = providerUID,
        isLinked = isLinked,
        authURL = authUrl
    )
}
