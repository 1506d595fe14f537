/*
 * Caches an outgoing message for the current chat, then sends the cached copy, posting any failure
 * as a ShowError event.
 */
package com.garvonix.features.coaching

import com.garvonix.models.FileInfo

internal suspend fun CoachingStreamViewModel.cacheAndSendMessage(formattedMessage: String?, fileInfo: FileInfo?) {
        // A null cache result ends the call, so nothing is sent.
        val cachedChatMessage = repo.cacheMessage(chatUuid, formattedMessage, fileInfo) ?: return
        repo.sendMessage(chatUuid, cachedChatMessage).mapFailure {
            _events.value = CoachingStreamViewModel.Events.ShowError(it.message.orEmpty())
        }
}
