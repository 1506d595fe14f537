/*
 * Picks the call-to-action for a message header. Messages sent by the user get a delivery summary,
 * even if they have reactions. Other messages get a reaction summary when they have reactions and
 * some reactions are active. All remaining messages get none.
 */
@file:JvmName("ViewportTrackingModuleKt")

package com.garvonix.features.eventtracking

import com.garvonix.features.reactions.ReactionsCache
import com.garvonix.models.AnnouncementHeaderCta
import com.garvonix.models.ChatMessage
import com.garvonix.utils.isSentByUser

fun ChatMessage.getAnnouncementHeaderCta(): AnnouncementHeaderCta {
    return when {
        this.isSentByUser() -> {
            AnnouncementHeaderCta.DELIVERY_SUMMARY
        }
        hasReactions() && ReactionsCache.getInstance().getActiveAvailableReactions().isNotEmpty() -> {
            AnnouncementHeaderCta.REACTION_SUMMARY
        }
        else -> {
            AnnouncementHeaderCta.EMPTY
        }
    }
}
