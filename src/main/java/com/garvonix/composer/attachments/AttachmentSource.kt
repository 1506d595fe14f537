package com.garvonix.composer.attachments

import com.garvonix.utils.PermissionManager

/**
 * The sources the user can attach from are the ones the compose screen already knows.
 */
typealias AttachmentSource = com.garvonix.composer.compose.AttachmentSource

/**
 * The permission request whose request code this is (the code a permission result comes back
 * with). Throws for a code no request uses.
 */
fun Int.toPermissionReq(): PermissionManager.PermissionReq =
    PermissionManager.PermissionReq.values().firstOrNull { it.requestCode() == this }
        ?: throw IllegalArgumentException("No permission request has the request code $this")

/**
 * The attachment source a granted permission request opens. Throws for a request that opens none.
 */
fun PermissionManager.PermissionReq.toAttachmentSource(): AttachmentSource = when (this) {
    PermissionManager.PermissionReq.EXTERNAL_CAMERA -> AttachmentSource.Camera
    PermissionManager.PermissionReq.WRITE_EXTERNAL_STORAGE -> AttachmentSource.Gallery
    PermissionManager.PermissionReq.ATTACH_FILE -> AttachmentSource.FilePicker
    PermissionManager.PermissionReq.RECORD_AUDIO -> AttachmentSource.AudioRecorder
    else -> throw IllegalArgumentException("$this opens no attachment source")
}
