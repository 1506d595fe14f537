package com.garvonix.features.home.files.details

import com.garvonix.models.Chat

/**
 * What the file details screen fetches beyond the file itself.
 */
interface FileDetailsRepo {

    /**
     * Looks up the chat between the current user and the given user; onSuccess gets null when
     * there is none.
     */
    fun fetchChatStreamByUserUuid(userUuid: String, onSuccess: (Chat?) -> Unit, onFail: (Exception) -> Unit)
}
