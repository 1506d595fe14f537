/*
 * Adds account actions to group and user repository access: bulk chat-state updates through
 * success and fail listeners, and deletion with a nullable reason code.
 */
package com.garvonix.features.settings.about

import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.UserRepo

interface AccountSettingsRepository : GroupRepo, UserRepo {
    fun bulkSetChatState(setting: String, responseSuccessListener: OnResponseListeners.OnResponseSuccessListener<Void>, responseFailListener: OnResponseListeners.OnResponseFailListener)

    fun deleteAccount(reasonCode: String?)

    companion object {
        const val REASON_PII_CONSENT = "pii_consent"
    }
}
