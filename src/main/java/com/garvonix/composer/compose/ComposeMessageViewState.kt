/*
 * State of the message being composed; every field defaults to empty, null or false, so
 * ComposeMessageViewState() describes a blank message.
 */
package com.garvonix.composer.compose

import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState
import com.garvonix.models.LinkPreviewPresentable

data class ComposeMessageViewState(
    val attachments: List<ComposeMessageAttachmentViewState> = emptyList(),
    val linkPreviews: List<LinkPreviewPresentable> = emptyList(),
    val translateOptionVisible:Boolean = false,
    val scheduleDate: String? = null,
    val sendingAsText: String? = null
)
