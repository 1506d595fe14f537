/*
 * A two-value state, Done or Loading, with no data attached to either value.
 */
package com.garvonix.composer.compose

enum class UploadableAttachmentState {
    Done,
    Loading,
}
