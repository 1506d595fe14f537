package com.garvonix.features.home.inbox

import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.models.AnnouncementThread
import com.garvonix.models.Chat
import com.garvonix.models.Group

interface StreamSourceListener {

    /**
     * Called with the sources gathered by a stream source.
     *
     * @param sources the Sources that were fetched together
     */
    fun onSourcesRetrieved(sources: Sources)

    /**
     * Fields are mutable and default to null, so a source can fill them one at a time as each
     * request returns.
     */
    data class Sources(
        var group: Group? = null,
        var threads: List<AnnouncementThread>? = null,
        var broadcastEntityStreams: List<EntityStream>? = null,
        var chats: List<Chat>? = null,
        var chatEntityStreams: List<EntityStream>? = null
    )

}
