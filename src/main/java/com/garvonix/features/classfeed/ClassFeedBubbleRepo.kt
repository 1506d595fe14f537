/*
 * Declares the two reaction calls that a class-feed bubble uses to add or remove a named reaction
 * on an announcement. Both report a nullable ReactionSummary on success, or a failure, only
 * through the listeners.
 */
package com.garvonix.features.classfeed

import com.garvonix.models.Announcement
import com.garvonix.models.ReactionSummary
import com.garvonix.shared.network.requests.RemindRequest

interface ClassFeedBubbleRepo {
    fun addReaction(
        announcement: Announcement,
        uuid: String,
        threadUuid: String,
        reactionName: String,
        responseSuccessListener: RemindRequest.OnResponseSuccessListener<ReactionSummary?>,
        errorListener: RemindRequest.OnResponseFailListener
    )

    /**
     * Takes the same arguments as addReaction, so callers can switch between the two on a single
     * flag.
     */
    fun removeReaction(
        announcement: Announcement,
        uuid: String,
        threadUuid: String,
        reactionName: String,
        responseSuccessListener: RemindRequest.OnResponseSuccessListener<ReactionSummary?>,
        errorListener: RemindRequest.OnResponseFailListener
    )
}
