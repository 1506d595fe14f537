/*
 * Sends the share_on_remind.not_logged_in event through RemindEventHelper with the client UUID
 * and, when one is available, the referrer.
 */
package com.garvonix.eventtracking.features

import com.garvonix.eventtracking.RemindEventHelper

object ShareOnRemindEventHelper
{
    @JvmStatic
    fun sendShareOnRemindNotLoggedInEvent(clientUuid: String, referrer: String?)
    {
        val clientProperties: MutableMap<String, String> = hashMapOf<String, String>().apply {
            put("client_uuid", clientUuid)

            // A null or empty referrer leaves the key out instead of sending a blank value.
            if (referrer != null && referrer.isNotEmpty())
            {
                put("referrer", referrer)
            }
        }

        RemindEventHelper.sendEvent("share_on_remind.not_logged_in", clientProperties)
    }
}
