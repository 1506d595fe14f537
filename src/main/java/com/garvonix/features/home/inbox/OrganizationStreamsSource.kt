/*
 * Fills an organization's inbox from two inputs: a one-shot chat load and a stream-section
 * LiveData observed with observeForever. Each input writes its share into the inherited sources
 * and then calls onSourcesUpdated. cleanup removes the observer, because nothing else detaches it.
 */
package com.garvonix.features.home.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ixvevik.streamsections.model.StreamSectionWithStreams
import com.garvonix.features.home.InboxRepository
import com.garvonix.models.Chat
import com.garvonix.network.OnResponseListeners

class OrganizationStreamsSource(
    private val inboxFilter: InboxFilter
) : InboxStreamSource() {

    companion object {
        const val BROADCASTS = "broadcasts"
        const val CHATS = "chats"
    }

    private lateinit var repository: InboxRepository
    private lateinit var streamSourceListener: StreamSourceListener
    private var streamSectionLiveData: LiveData<MutableList<StreamSectionWithStreams>?>? = null

    /**
     * Sections are matched by a substring of their id. A section that is not found yields an empty
     * list, not null.
     */
    private val streamSectionObserver = Observer<List<StreamSectionWithStreams>?> {
        sources.broadcastEntityStreams = it?.find { section ->
            section.streamSection!!.id.contains(BROADCASTS)
        }?.streams().orEmpty()

        sources.chatEntityStreams = it?.find { section ->
            section.streamSection!!.id.contains(CHATS)
        }?.streams().orEmpty()

        onSourcesUpdated()
    }

    override fun loadBroadcasts(
        repository: InboxRepository,
        streamSourceListener: StreamSourceListener
    ) {
        super.loadBroadcasts(repository, streamSourceListener)
        this.repository = repository

        sources.threads = listOf()
        repository.loadChats(OnResponseListeners.OnResponseSuccessListener<List<Chat>> {
            sources.chats = it ?: listOf()
            onSourcesUpdated()
        })

        this.streamSourceListener = streamSourceListener

        // The previous observer is removed first so that repeated loads do not stack observers on
        // the old LiveData.
        streamSectionLiveData?.removeObserver(streamSectionObserver)

        val orgId = inboxFilter.org!!.uuid!!
        streamSectionLiveData = repository.getStreamSections(orgId)
        streamSectionLiveData!!.observeForever(streamSectionObserver)

        // This starts a refresh whose results arrive through the observed LiveData. Failures are
        // only printed.
        repository.fetchStreamSectionsForOrg(inboxFilter.org!!.uuid!!) { e -> e.printStackTrace() }
    }

    override fun cleanup() {
        super.cleanup()
        streamSectionLiveData?.removeObserver(streamSectionObserver)
        streamSectionLiveData = null
    }

}
