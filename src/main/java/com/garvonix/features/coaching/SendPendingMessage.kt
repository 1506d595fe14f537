/*
 * Sends an already pending message for the current chat, posting a failure's message, or an empty
 * string, as ShowError.
 */
package com.garvonix.features.coaching

import com.garvonix.shared.models.PendingChatMessage

internal suspend fun CoachingStreamViewModel.sendPendingMessage(pendingChatMessage: PendingChatMessage) {
        repo.sendMessage(chatUuid, pendingChatMessage).mapFailure {
            _events.value = CoachingStreamViewModel.Events.ShowError(it.message.orEmpty())
        }
}
