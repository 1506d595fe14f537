package com.garvonix.eventtracking.features

import com.garvonix.eventtracking.RemindEventHelper

/**
 * Tracking events of linking outside accounts to the user's account.
 */
object AccountLinkingEventHelper {
    @JvmStatic
    fun sendConnectedAccountsClickEvent() {
        RemindEventHelper.sendEventKey("account.settings.connected.accounts.click")
    }
}
