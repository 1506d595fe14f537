/*
 * Backs the entity stream feed screen by returning the stored stream as LiveData while a refresh
 * runs, fetching sequence items over GraphQL, relaying loader results and loading translation
 * languages. listenForNewItems has to run before the three-argument fetchSequenceItems, because
 * that overload reads the stream and listener it stores. Each fetched item is tagged with its
 * stream, saved to the database and only then reported ready. A ready response sets
 * networkReturned, which gates what the loader passes on. cleanup releases the loader and the
 * language repo.
 */
package com.garvonix.features.entitystreamfeed

import androidx.lifecycle.LiveData
import com.apollographql.apollo.api.Input
import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.database.room.StreamSectionsDBHelper
import com.garvonix.loaders.DwmAnnouncementLoader
import com.garvonix.models.Announcement
import com.garvonix.models.AnnouncementThread
import com.garvonix.models.Settings
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseReadyListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.EntityStreamSequenceItemsQuery
import com.garvonix.repos.LanguageRepo
import com.garvonix.repos.LanguageRepoImpl
import com.garvonix.repos.StreamsRepository
import com.garvonix.repos.StreamsRepositoryImpl
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.toAnnouncements
import com.garvonix.shared.network.graphql.RestQLRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature

class EntityStreamFeedRepoImpl : EntityStreamFeedRepo {

    private var sequenceItemsListener: EntityStreamFeedRepo.SequenceItemsListener? = null

    private val streamsRepository: StreamsRepository = StreamsRepositoryImpl()
    private var languageLoader: LanguageRepo? = null
    private var entityStream: EntityStream? = null
    /**
     * Becomes true once any sequence-item response is ready, and nothing in this class sets it
     * back; until then the loader's results are dropped instead of reaching the listener.
     */
    var networkReturned = false
    private var loader: DwmAnnouncementLoader? = null

    override fun getEntityStream(streamUuid: String): LiveData<EntityStream> {
        // The stored copy is returned at once, and the refresh below only updates what this
        // LiveData later emits.
        val stream = StreamSectionsDBHelper.getEntityStreamByUuidAsync(streamUuid)
        //Async call to refresh the stream
        streamsRepository.refreshStream(streamUuid)
        // Always return persisted stream. Observer must manage data updates.
        return stream
    }

    override fun listenForNewItems(
        entityStream: EntityStream,
        sequenceItemsListener: EntityStreamFeedRepo.SequenceItemsListener?
    ) {
        this.sequenceItemsListener = sequenceItemsListener
        this.entityStream = entityStream
        // With a null listener only the fields are stored and no loader is started.
        sequenceItemsListener?.let { listener ->
            loader = object : DwmAnnouncementLoader(entityStream.uuid) {
                override fun onDataLoaded(items: MutableList<Announcement>?) {
                    if (networkReturned) listener.onNewItems(items!!)
                }
            }
            loader?.start()
        }
    }

    override fun cleanup() {
        loader?.unregister()
        languageLoader?.cleanup()
    }

    override fun allLanguages(onSuccessListener: OnResponseSuccessListener<Map<String, String>>) {
        // Languages are requested only on the first call; later calls return without invoking
        // onSuccessListener because languageLoader is already set.
        if (languageLoader == null) {
            languageLoader = LanguageRepoImpl()
            languageLoader?.getAllTranslationLanguages(object :
                OnResponseSuccessListener<List<Settings.Language>> {
                override fun onResponseSuccess(body: List<Settings.Language>?) {
                    // A null body gives an empty map, and if a code repeats, the last language
                    // listed for it wins.
                    val languageMap = body?.associate { it.code to it.language } ?: emptyMap()
                    onSuccessListener.onResponseSuccess(languageMap)
                }
            })
            languageLoader?.startLoader()
        }
    }

    override fun fetchSequenceItems(
        maxSeq: Int?,
        sinceSeq: Int?,
        limit: Int?
    ) {
        // Uses the uuid stored by listenForNewItems, and each wrapper forwards its callback to the
        // stored listener, which may be null.
        this.fetchSequenceItems(
            this.entityStream!!.uuid,
            object : OnResponseSuccessListener<List<Announcement>> {
                override fun onResponseSuccess(body: List<Announcement>?) {
                    sequenceItemsListener?.onResponseSuccessful()
                }
            },
            object : OnResponseReadyListener<List<Announcement>?> {
                override fun onResponseReady(body: List<Announcement>?) {
                    sequenceItemsListener?.onResponseReady()
                }
            },
            object : OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    sequenceItemsListener?.onResponseFailure(e)
                }
            },
            maxSeq,
            sinceSeq,
            limit
        )
    }

    override fun fetchSequenceItems(
        streamUuid: String,
        successListener: OnResponseSuccessListener<List<Announcement>>?,
        readyListener: OnResponseReadyListener<List<Announcement>?>?,
        failListener: OnResponseFailListener?,
        maxSeq: Int?,
        sinceSeq: Int?,
        limit: Int?
    ) {
        // The flag is read on every request, so the query asks for translated content only while
        // the feature is enabled.
        val shouldTranslate = isEnabled(Feature.PreferredLanguageTranslation)

        RestQLRequest(
            query = EntityStreamSequenceItemsQuery(
                streamUuids = listOf(streamUuid),
                maxSeq = Input.optional(maxSeq),
                sinceSeq = Input.optional(sinceSeq),
                isPLTEnabled = shouldTranslate
            ),
            successListener = successListener,
            readyListener = object : OnResponseReadyListener<List<Announcement>> {
                override fun onResponseReady(announcements: List<Announcement>) {
                    // This is set before the items are saved, so loader deliveries from this point
                    // on are passed to the listener.
                    networkReturned = true
                    DBWrapper.getInstance().saveAnnouncements(
                        announcements,
                        null
                    )
                    readyListener?.onResponseReady(announcements)
                }
            },
            failListener = failListener,
            converter = object :
                GraphQLModelConverter<EntityStreamSequenceItemsQuery.Data, List<Announcement>> {
                override fun convert(input: EntityStreamSequenceItemsQuery.Data): List<Announcement> {
                    // When no stream has been stored, for example because this overload was called
                    // directly, the stream is read from the database synchronously.
                    if (entityStream == null) {
                        entityStream = StreamSectionsDBHelper.getEntityStreamByUuid(streamUuid)
                    }
                    // Only the first stream in the response is read, since the query sends a
                    // single uuid.
                    val items = input.entityStreams!![0].sequenceItems.toAnnouncements()
                    items.forEach {
                        it.entityStreamUuid = streamUuid
                        // Each item gets exactly one thread, whose uuid is the stream uuid and
                        // whose groupId is that uuid's String.hashCode widened to Long, so every
                        // item from a stream shares one group.
                        it.threads = listOf(
                            AnnouncementThread().apply {
                                this.uuid = entityStream!!.uuid
                                this.groupId = entityStream!!.uuid.hashCode().toLong()
                            }
                        )
                    }
                    return items
                }
            },
            true
        )
    }

}
