/*
 * Implements the bubble repo by passing every reaction call, with its arguments unchanged, to the
 * classes group of the shared V2 instance. No state is kept here. Results reach the caller only
 * through the success and fail listeners, because neither method returns anything.
 */
package com.garvonix.features.classfeed

import com.garvonix.models.Announcement
import com.garvonix.models.ReactionSummary
import com.garvonix.network.V2
import com.garvonix.shared.network.requests.RemindRequest

class ClassFeedBubbleRepoImpl : ClassFeedBubbleRepo {

    override fun addReaction(
        announcement: Announcement,
        uuid: String,
        threadUuid: String,
        reactionName: String,
        responseSuccessListener: RemindRequest.OnResponseSuccessListener<ReactionSummary?>,
        errorListener: RemindRequest.OnResponseFailListener
    ) {
        // V2.getInstance() is looked up on each call rather than held in a field. Completion is
        // known only when one of the listeners fires.
        V2.getInstance()
            .classes()
            .addReaction(
                announcement,
                uuid,
                threadUuid,
                reactionName,
                responseSuccessListener,
                errorListener
            )
    }

    override fun removeReaction(
        announcement: Announcement,
        uuid: String,
        threadUuid: String,
        reactionName: String,
        responseSuccessListener: RemindRequest.OnResponseSuccessListener<ReactionSummary?>,
        errorListener: RemindRequest.OnResponseFailListener
    ) {
        // Mirrors addReaction, forwarding the same six arguments to the removal endpoint.
        V2.getInstance()
            .classes()
            .removeReaction(
                announcement,
                uuid,
                threadUuid,
                reactionName,
                responseSuccessListener,
                errorListener
            )
    }
}
