/*
 * Holds the attachment source for composing; null means none is chosen.
 */
package com.garvonix.composer.compose

import com.garvonix.composer.attachments.AttachmentSource

data class ComposeAttachViewState(val attachmentSource: AttachmentSource? = null)
