package com.garvonix.composer.attachments

import android.net.Uri
import com.garvonix.DependencyStore
import com.garvonix.TeacherApp
import com.garvonix.utils.AttachmentUtils

/**
 * A picture's Uri as the upload can read it: a MediaStore Uri from the camera is copied to the
 * cache first (kept as it is if the copy fails); any other Uri is returned unchanged.
 */
fun Uri.toLocalImageUri(): Uri =
    if (DependencyStore.getAttachementModule().isLocalCameraUri(this)) {
        val mimeType = TeacherApp.getAppContext().contentResolver.getType(this)
        AttachmentUtils.copyMediaStoreUriToCacheDir(this, mimeType) ?: this
    } else {
        this
    }
