/*
 * Loads chat streams and their memberships from the network, stores fetched chats in the local
 * database and reports fetch outcomes to the performance tracker. fetchChatStream runs a single
 * pipeline: query, pick the chat, record success, save it off the main thread, then record any
 * failure. fetchChatMembership wraps a callback-based call as a suspend function.
 * queryChatMembershipsByChatUuid reads only local data, so it returns what earlier saves left
 * there.
 */
package com.garvonix.features.streams

import com.garvonix.DependencyStore
import com.garvonix.eventtracking.PerformanceTracker
import com.garvonix.eventtracking.ScreenTrace
import com.garvonix.eventtracking.updatePerformanceTrackerNetworkFetchError
import com.garvonix.eventtracking.updatePerformanceTrackerNetworkFetchSuccess
import com.garvonix.models.ChatMembership
import com.garvonix.network.Error
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.api.ChatOperations
import com.garvonix.network.graphql.queries.GetChatStreamQuery
import com.garvonix.shared.database.DBProcessor
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.toChat
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.shared.network.responses.ChatMemberships
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatStreamRepoImpl(
  internal val dbProcessor: DBProcessor = DBWrapper.getInstance(),
  private val apolloClient: RemindApolloClient = DependencyStore.getApolloClient(),
  private val chatOperations: ChatOperations = DependencyStore.getV2().chat,
  internal val performanceTracker: PerformanceTracker = PerformanceTracker.getInstance(),
) : ChatStreamRepo {
  /**
   * Success and failure are both recorded against every resource in this list, whichever screen
   * started the fetch.
   */
  internal fun getPerformanceTraceResourcesOfInterest(): List<ScreenTrace.Resource> = listOf(
    ScreenTrace.Resource.ChatStreamFromGroupChatComposer,
    ScreenTrace.Resource.ChatStreamFromFileDetails,
    ScreenTrace.Resource.ChatStreamFromInboxSearch,
    ScreenTrace.Resource.ChatStreamFromDeepLink,
    ScreenTrace.Resource.ChatStreamFromStreamsList,
    ScreenTrace.Resource.GroupAnnouncementStreamFromStreamsList,
    ScreenTrace.Resource.GroupAnnouncementStreamFromDeepLink,
    ScreenTrace.Resource.OrgAnnouncementStreamFromStreamsList,
    ScreenTrace.Resource.OrgAnnouncementStreamFromDeepLink,
  )

  /**
   * The deferred turns the callback call into a suspend call: await() suspends until the success
   * or failure callback completes it, and only the first completion counts.
   */
  override suspend fun fetchChatMembership(chatUuid: String): Result<ChatMemberships, Exception> =
    CompletableDeferred<Result<ChatMemberships, Exception>>().apply {
      chatOperations.getChatMemberships(
        chatUuid,
        { _, chatMemberships, _ ->
          complete(Success(chatMemberships))
        },
        {
          complete(Error(it))
        },
      )
    }.await()

  override suspend fun fetchChatStream(chatUuid: String) {
    apolloClient.query(GetChatStreamQuery(chatId = chatUuid))
      .performRequest()
      .suspendFlatMap { data ->
        val chat = data.chatStreams?.firstOrNull()?.fragments?.chatStreamFragment?.toChat()
        if (chat != null) {
          updatePerformanceTrackerNetworkFetchSuccess(
            resources = getPerformanceTraceResourcesOfInterest(),
            performanceTracker = performanceTracker,
          )
          Success(chat)
        } else {
          Error(Exception("No chat found"))
        }
      }
      .suspendMap { chat ->
        withContext(Dispatchers.IO) {
          // The save runs on the IO dispatcher so database work stays off the caller's thread.
          dbProcessor.saveChats(listOf(chat))
        }
        chat
      }
      .mapFailure { error ->
        updatePerformanceTrackerNetworkFetchError(
          resources = getPerformanceTraceResourcesOfInterest(),
          performanceTracker = performanceTracker,
        )
        // The chain's result is discarded, so callers see the outcome only through the database
        // and the tracker.
        error
      }
  }

  override suspend fun queryChatMembershipsByChatUuid(chatUUid: String): List<ChatMembership> {
    return withContext(Dispatchers.IO) {
      // This reads the local database only; nothing here calls the network.
      dbProcessor.getChatMemberships(chatUUid)
    }
  }
}
