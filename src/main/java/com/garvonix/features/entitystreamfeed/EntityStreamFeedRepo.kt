package com.garvonix.features.entitystreamfeed

import androidx.lifecycle.LiveData
import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.models.Announcement
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseReadyListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException

/**
 * The data behind an entity stream feed: the stream, its items as they are stored, the fetch of
 * more items, and the names of the translation languages.
 */
interface EntityStreamFeedRepo {

    /**
     * What a feed hears about its stream's items: new items from the database, and how a fetch
     * went.
     */
    interface SequenceItemsListener {
        fun onNewItems(items: List<Announcement>)
        fun onResponseSuccessful()
        fun onResponseReady()
        fun onResponseFailure(e: RemindRequestException)
    }

    fun getEntityStream(streamUuid: String): LiveData<EntityStream>

    fun listenForNewItems(entityStream: EntityStream, sequenceItemsListener: SequenceItemsListener?)

    fun cleanup()

    /**
     * Language names by language code.
     */
    fun allLanguages(onSuccessListener: OnResponseSuccessListener<Map<String, String>>)

    /**
     * Fetches items of the stream given to listenForNewItems; the outcome goes to its listener.
     */
    fun fetchSequenceItems(maxSeq: Int?, sinceSeq: Int?, limit: Int?)

    fun fetchSequenceItems(
        streamUuid: String,
        successListener: OnResponseSuccessListener<List<Announcement>>?,
        readyListener: OnResponseReadyListener<List<Announcement>?>?,
        failListener: OnResponseFailListener?,
        maxSeq: Int?,
        sinceSeq: Int?,
        limit: Int?
    )
}
