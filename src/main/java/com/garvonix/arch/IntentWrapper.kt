package com.garvonix.arch

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object IntentWrapper {

    @JvmStatic
    fun get(): IntentWrapper = this

    /**
     * A view intent for a local file, shared through the given content provider authority with
     * read permission granted to the app that opens it.
     */
    fun getUriPermissionIntent(context: Context, file: File, authority: String, mimeType: String): Intent {
        val uri = FileProvider.getUriForFile(context, authority, file)
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }
}
