package com.garvonix.features.coaching

import com.garvonix.features.chatfeed.ReactionPresentable
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.models.Reaction

/**
 * The reactions of a message as the chat stream shows them: name, count and whether the user gave
 * it, in the given order.
 */
internal fun List<Reaction>.toReactionPresentables(): List<ReactionPresentable> =
    map { ReactionPresentable(it.name, it.count, it.hasReacted) }

/**
 * One link preview as the list a chat stream message holds; null when there is none.
 */
internal fun LinkPreviewInfo?.toLinkPreviewPresentables(): List<LinkPreviewPresentable>? =
    this?.let { listOf(it) }
