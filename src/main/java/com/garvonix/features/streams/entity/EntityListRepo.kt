/*
 * Supplies an entity stream's announcements to the chat list, both as a live flow and through
 * fetch, query and update calls. dataSource wraps a DwmAnnouncementLoader in a channel flow and
 * adds the stream's section name to each emission. fetchMessages pulls announcements over the
 * network, tags them with the stream uuid and saves them through dbProcessor. queryMessage and
 * updateMessageWith read and write those stored rows, while the delivery, detail and reaction
 * hooks do nothing here.
 */
package com.garvonix.features.streams.entity

import com.ixvevik.streamsections.StreamSectionsDao
import com.garvonix.database.room.RemindDBWrapper
import com.garvonix.features.streams.EntityStreamListQuery
import com.garvonix.features.streams.viewmodel.ChatDataType
import com.garvonix.features.streams.viewmodel.ChatListRepo
import com.garvonix.features.streams.viewmodel.ChatListViewModel
import com.garvonix.features.streams.viewmodel.ChatPresentableTransformer
import com.garvonix.loaders.DwmAnnouncementLoader
import com.garvonix.loaders.offerSafely
import com.garvonix.models.Announcement
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.ReactionSummary
import com.garvonix.models.StreamItem
import com.garvonix.shared.database.DBProcessor
import com.garvonix.shared.database.DBWrapper
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class EntityListRepo(
    override val chatPresentableTransformer: ChatPresentableTransformer<ChatDataType.EntityStreamData>,
    private val dbProcessor: DBProcessor = DBWrapper.getInstance(),
    private val streamSectionsDao: StreamSectionsDao = RemindDBWrapper.getAppDatabase().streamSectionsDao()
) : ChatListRepo<ChatDataType.EntityStreamData>() {

    /**
     * Data Listener, Data changes are pushed into channel flows.
     */
    override fun dataSource(streamUuid: String): Flow<ChatDataType.EntityStreamData> {
        return channelFlow {
            object : DwmAnnouncementLoader(streamUuid = streamUuid) {
                override fun onDataLoaded(data: List<Announcement>?) {
                    // A null list from the loader is dropped rather than emitted as an empty
                    // stream.
                    data?.let {
                        offerSafely(ChatDataType.EntityStreamData(it))
                    }
                }
            }.apply {
                start()
            }.let {
                // Suspends until the collector cancels, then unregisters the loader so it stops
                // delivering into a closed channel.
                awaitClose {
                    it.unregister()
                    close()
                }
            }
        }.map {
            // The name is looked up again for every emission and stays null when no section row
            // matches streamUuid.
            val name = streamSectionsDao.queryEntityStreamByUuid(streamUuid)?.name
            it.copy(name = name)
        }
    }

    override suspend fun fetchMessages(sinceSeq: Long?, maxSeq: Long?) {
        // Does nothing while the inherited streamUuid is null, so no request is made.
        streamUuid?.also { uuid ->
            EntityStreamListQuery(
                streamUuid = uuid,
                maxSeq = maxSeq?.toInt(),
                sinceSeq = sinceSeq?.toInt()
            ).performRequest().map { announcements ->
                announcements.map {
                    // Each fetched announcement is stamped with the stream uuid before saving, so
                    // the stored rows link back to this stream.
                    it.entityStreamUuid = uuid
                    it
                }
            }.suspendMap {
                // The database write is moved to the IO dispatcher.
                withContext(IO) {
                    dbProcessor.saveAnnouncements(it, uuid)
                }
            }
        }

    }

    suspend fun queryMessage(messageUuid: String): Announcement? {
        return withContext(IO) {
            streamUuid?.let {
                // Scans every stored announcement of the current stream for a uuid match and
                // returns null if none matches or no stream is set.
                dbProcessor.getAnnouncementsForDwmStream(it).find { it.uuid == messageUuid }
            }
        }
    }

    /**
     * Uses the streamUuid argument, not the repository's own property.
     */
    override suspend fun queryReceivedStreamItems(streamUuid: String): List<StreamItem> {
        return withContext(IO) {
            dbProcessor.getAnnouncementsForDwmStream(streamUuid)
        }
    }

    override suspend fun updateMessageWith(linkPreviewInfo: LinkPreviewInfo, messageUuid: String) {
        withContext(IO) {
            // Replaces the message's previews with this one preview and saves it; a missing
            // message means nothing is written.
            queryMessage(messageUuid)?.also {
                it.setLinkPreviews(listOf(linkPreviewInfo))
            }?.also {
                dbProcessor.saveAnnouncement(it)
            }
        }
    }

    /**
     * Returns null, so no delivery summary is offered for entity streams.
     */
    override fun deliverySummaryIntent(messageUuid: String): ChatListViewModel.DeliverySummaryType? {
        return null
    }

    override suspend fun messageDetail(messageUuid: String): ChatListViewModel.MessageDetail? {
        return null
    }

    override suspend fun reactionSummaryIntent(messageUuid: String): ReactionSummary? {
        return null
    }

    /**
     * Reactions are ignored for entity streams.
     */
    override suspend fun updateReactions(
        messageUuid: String,
        reactionName: String,
        isAdd: Boolean
    ) {

    }
}
