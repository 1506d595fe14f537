/*
 * Implements the inbox repository by handing group and org calls to the two injected repos and
 * stream-section calls to a StreamSectionsRepositoryImpl, while fetching chats itself. Chat pages
 * come from one of two GraphQL queries, chosen by whether a group UUID is given. Each response is
 * converted to ChatsWithMessages, written through DBWrapper and passed to the caller's listeners.
 * The chatsLoader field is shared by loadChats, reloadChats and unregisterChatsLoader. The last
 * two do nothing until loadChats has set that field.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.apollographql.apollo.api.Input
import com.ixvevik.streamsections.model.EntityStream
import com.ixvevik.streamsections.model.StreamSectionWithStreams
import com.garvonix.database.room.StreamSectionsDBHelper
import com.garvonix.features.inboxv2.StreamSectionsRepositoryImpl
import com.garvonix.loaders.BaseDataLoadedLoader
import com.garvonix.loaders.CallBack
import com.garvonix.loaders.ChatsLoader
import com.garvonix.models.Chat
import com.garvonix.models.ChatsWithMessages
import com.garvonix.models.Group
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.network.V2
import com.garvonix.network.graphql.ChatStreamsPageQuery
import com.garvonix.network.graphql.ClassStreamSectionsQuery
import com.garvonix.network.graphql.queries.ConnectedGroupQuery
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.toChatsWithMessages
import com.garvonix.shared.network.graphql.RestQLRequest
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.Feature
import com.garvonix.utils.HandlerUtils

import java.util.Date

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * GroupRepo and OrgRepo members not overridden below are forwarded by Kotlin delegation to
 * groupRepo and orgRepo. The default arguments build a new instance of each when the caller passes
 * none.
 */
class InboxRepositoryImpl(
    private val groupRepo: GroupRepo = GroupRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl(),
) : InboxRepository,
    GroupRepo by groupRepo,
    OrgRepo by orgRepo {

    private val streamSectionsRepository = StreamSectionsRepositoryImpl()
    /**
     * Stays null until loadChats assigns it, and loadChats replaces it on each call.
     */
    private var chatsLoader: BaseDataLoadedLoader<*>? = null

    override fun unregisterChatsLoader() {
        chatsLoader?.unregister()
    }

    /**
     * Cleans up both delegates, org first, then group.
     */
    override fun cleanup() {
        orgRepo.cleanup()
        groupRepo.cleanup()
    }

    override fun reloadChats() {
        chatsLoader?.reload()
    }

    override fun refreshUnreads() {
        // Only starts the unread fetch; nothing is returned to the caller here.
        V2.getInstance().notifications().getUnreads(null, null)
    }

    override fun refreshGroup(group: Group) {
        // Each call builds a new main-thread coroutine scope to run the suspending request, and
        // the returned value is not read here.
        MainScope().launch {
            request(ConnectedGroupQuery(group.getUuid()))
        }
    }

    override fun getEntityStreamByUuid(uuid: String, result: (EntityStream) -> Unit) {
        // The value comes from the local database through LiveData, not from the network.
        val liveData = StreamSectionsDBHelper.getEntityStreamByUuidAsync(uuid)
        // Delivers the first value only, then stops observing.
        liveData.observeForever(object : Observer<EntityStream> {
            override fun onChanged(entityStream: EntityStream) {
                result(entityStream)
                // Removing the observer inside onChanged stops later database emissions from
                // reaching result. If no value is ever emitted, the observer stays registered.
                liveData.removeObserver(this)
            }
        })
    }

    /**
     * This and the next four methods pass their arguments straight to streamSectionsRepository and
     * return its result unchanged.
     */
    override fun fetchStreamSectionsForClass(classUuid: String, failListener: RemindRequest.OnResponseFailListener) {
        streamSectionsRepository.fetchStreamSectionsForClass(classUuid, failListener)
    }

    override fun getStreamSections(ownerUuid: String): LiveData<MutableList<StreamSectionWithStreams>?> {
        return streamSectionsRepository.getStreamSections(ownerUuid)
    }

    override fun getEntityStreamsForStreamSections(streamSectionIds: Array<String?>): LiveData<List<EntityStream>?> {
        return streamSectionsRepository.getEntityStreamsForStreamSections(streamSectionIds)
    }

    override fun getEntityStreamsForStreamSection(streamSectionId: String): LiveData<List<EntityStream>?> {
        return streamSectionsRepository.getEntityStreamsForStreamSection(streamSectionId)
    }

    override fun fetchStreamSectionsForOrg(orgUuid: String, failListener: RemindRequest.OnResponseFailListener) {
        streamSectionsRepository.fetchStreamSectionsForOrg(orgUuid, failListener)
    }

    /**
     * Starts both delegate loaders, org first.
     */
    override fun startLoader() {
        orgRepo.startLoader()
        groupRepo.startLoader()
    }

    override fun getChatsWithMessages(
        mostRecentUpdated: Long?,
        leastRecentUpdated: Long?,
        groupId: Long?,
        groupUuid: String?,
        responseReadyListener: RemindRequest.OnResponseReadyListener<ChatsWithMessages>?,
        responseListener: RemindRequest.OnResponseSuccessListener<ChatsWithMessages>?,
        errorListener: RemindRequest.OnResponseFailListener,
    ) {
        // A non-null groupUuid selects the class query, which ignores mostRecentUpdated,
        // leastRecentUpdated and groupId. Otherwise the paged chat-streams query uses those three
        // values.
        if (groupUuid != null) {
            val query = ClassStreamSectionsQuery(groupUuid, isEnabled(Feature.PreferredLanguageTranslation))
            // The !! makes conversion throw whenever toChatsWithMessages returns null.
            val convertBlock = GraphQLModelConverter<ClassStreamSectionsQuery.Data, ChatsWithMessages> { queryData ->
                val returnVal = queryData.toChatsWithMessages(isEnabled(Feature.DistanceLearning))
                returnVal!!
            }

            // The success callback always reports status 200 with an empty bundle, whatever the
            // actual response.
            RestQLRequest(
                query,
                OnResponseListeners.OnResponseSuccessListener { result: ChatsWithMessages? ->
                    responseListener?.onResponseSuccess(200, result, RmdBundle.EMPTY)
                },
                OnResponseListeners.OnResponseReadyListener { result: ChatsWithMessages? ->
                    result?.let {
                        // In this branch the caller is notified before the chats and messages are
                        // saved. The other branch saves first.
                        responseReadyListener?.onResponseParsed(it, null)
                        DBWrapper.getInstance().saveChats(it.chats)
                        DBWrapper.getInstance().saveChatMessages(it.messages)
                    }
                },
                OnResponseListeners.OnResponseFailListener { error: RemindRequestException -> errorListener.onResponseFail(error) },
                convertBlock,
                true
            )
        } else {
            // groupId?.toInt() keeps only the low 32 bits, so 42L becomes 42. Input.optional sends
            // the variable even when groupId is null. A null timestamp becomes Input.absent() and
            // is left out. A non-null one is read as epoch milliseconds, wrapped in a Date and
            // sent as an ISO-8601 string.
            val query = ChatStreamsPageQuery(
                Input.optional(groupId?.toInt()),
                mostRecentUpdated?.let { Input.optional(DateWrapper.get().getISO8601StringFromDate(Date(it))) } ?: Input.absent(),
                leastRecentUpdated?.let { Input.optional(DateWrapper.get().getISO8601StringFromDate(Date(it))) } ?: Input.absent(),
                isEnabled(Feature.PreferredLanguageTranslation)
            )
            // Same null handling as the class converter: a null result throws.
            val converterBlock = GraphQLModelConverter<ChatStreamsPageQuery.Data, ChatsWithMessages> { gqlData ->
                val returnVal = gqlData.toChatsWithMessages(isEnabled(Feature.DistanceLearning))
                returnVal!!
            }
            RestQLRequest(query,
                OnResponseListeners.OnResponseSuccessListener { result: ChatsWithMessages? ->
                    responseListener?.onResponseSuccess(200, result, RmdBundle.EMPTY)
                },
                OnResponseListeners.OnResponseReadyListener { result: ChatsWithMessages? ->
                    result?.let {
                        // Saving before onResponseParsed means the database already holds this
                        // page when the caller reacts.
                        DBWrapper.getInstance().saveChats(it.chats)
                        DBWrapper.getInstance().saveChatMessages(it.messages)
                        responseReadyListener?.onResponseParsed(it, null)
                    }
                },
                OnResponseListeners.OnResponseFailListener { error: RemindRequestException ->
                    errorListener.onResponseFail(error)
                },
                converterBlock,
                true
            )
        }
    }

    override fun loadChats(successListener: OnResponseListeners.OnResponseSuccessListener<List<Chat>>) {
        // Unregisters the previous loader so it does not stay registered after the field is
        // replaced.
        unregisterChatsLoader()
        // The !! throws if the loader delivers a null result.
        chatsLoader = ChatsLoader(CallBack<ChatsLoader.Result> { result -> successListener.onResponseSuccess(result!!.chats) }, null)
        // Start is deferred 100 ms on the main thread. The lambda reads chatsLoader when it runs,
        // not when it is posted.
        HandlerUtils.mainThreadHandler().postDelayed({ chatsLoader?.start() },100)
    }
}
