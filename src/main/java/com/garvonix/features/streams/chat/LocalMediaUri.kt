package com.garvonix.features.streams.chat

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import com.garvonix.utils.AttachmentUtils

/**
 * A picked file's Uri as the upload can read it later: a file Uri is already local and is returned
 * as it is; content from a provider is copied to the app's cache first (kept as it is if the copy
 * fails).
 */
fun Uri.toLocalMediaUri(context: Context): Uri =
    if (ContentResolver.SCHEME_FILE == scheme) {
        this
    } else {
        AttachmentUtils.copyMediaStoreUriToCacheDir(this, context.contentResolver.getType(this)) ?: this
    }
