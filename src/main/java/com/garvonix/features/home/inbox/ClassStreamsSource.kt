/*
 * Gathers the chat list and, when a group filter is set, that group's sorted threads into the
 * shared sources, emitting after each update.
 */
package com.garvonix.features.home.inbox

import com.garvonix.features.home.InboxRepository
import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners

class ClassStreamsSource(private val filterGroup: Group?) : InboxStreamSource() {

    private var repository: InboxRepository? = null

    override fun cleanup() {
        super.cleanup()
        repository?.cleanup()
    }

    override fun loadBroadcasts(repository: InboxRepository, streamSourceListener: StreamSourceListener) {
        super.loadBroadcasts(repository, streamSourceListener)
        this.repository = repository

        // Reset Possibly Cached Sources
        sources.broadcastEntityStreams = emptyList()
        sources.chatEntityStreams = emptyList()

        // Load Chats
        repository.loadChats(OnResponseListeners.OnResponseSuccessListener {
            sources.chats = it ?: emptyList()
            onSourcesUpdated()
        })

        // Load Group Threads
        if (filterGroup != null) {
            repository.getUpdateForGroupById(filterGroup.getId(), object : OnResponseListeners.OnResponseSuccessListener<Group> {
                override fun onResponseSuccess(group: Group?) {
                    sources.group = group
                    // Threads are sorted by AnnouncementThreadComparator with EVERYONE first, and
                    // a null group yields an empty list.
                    sources.threads = (group?.threads ?: listOf()).sortedWith(AnnouncementThreadComparator())
                    onSourcesUpdated()
                }
            })

            // Start the Loader
            repository.startLoader()
        } else {
            // Without a group filter, threads are set to empty so that emissions do not wait on
            // them.
            sources.threads = emptyList()
        }

        // Emit the current sources
        onSourcesUpdated()
    }
}
