/*
 * Starts a fetch of the chat, then feeds each non-null update from the repository's listener into
 * onDatabaseUpdate.
 */
package com.garvonix.features.coaching

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal suspend fun CoachingStreamViewModel.syncChatWithRepo(scope: CoroutineScope) {
    // Launched separately so the fetch does not delay collecting; collect suspends until the flow
    // ends.
    scope.launch {
        repo.fetchChatWithMessage(chatUuid)
    }
    repo.listenForChatWithMessages(chatUuid)
        .collect{
            it?.let { onDatabaseUpdate(it) }
        }
}
