package com.garvonix.features.composer

import androidx.lifecycle.LiveData
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.ComposerContentSourcesQuery

/**
 * Where the announcement composer gets the third-party content sources it offers as attachments.
 */
interface AnnouncementComposerRepo {
    /**
     * The content providers with the user's linked accounts, as stored; asking also refreshes them
     * from the server ([isPreview] asks for the providers still in preview too).
     */
    fun getContentSourceProviders(isPreview: Boolean): LiveData<List<ContentSourceProviderWithLinkedAccountModel>>?

    /** Fetches the composer's content sources once, answering through the listeners. */
    fun getContentSources(
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<ComposerContentSourcesQuery.Data>,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener
    )
}
