/*
 * Answers attachment questions about a Uri from its scheme and authority. A camera Uri is a
 * content Uri whose authority is the MediaStore one. File sizes come from the file system for file
 * Uris and from the provider's size column for any other Uri. A file path is turned into a file
 * Uri.
 */
package com.garvonix.attachments

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

/**
 * The attachment module TeacherApp installs into AttachmentWrapper: MediaStore and content Uris
 * are asked of their provider, file Uris of the file system.
 */
class AttachmentModuleImpl : AttachmentModule {

    override fun isLocalCameraUri(uri: Uri?): Boolean =
        uri != null && uri.scheme == ContentResolver.SCHEME_CONTENT && uri.authority == MediaStore.AUTHORITY

    override fun getFileSize(uri: Uri, context: Context): Long? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            // Null when the Uri has no path or the path is not a regular file, e.g. a directory.
            return uri.path?.let { File(it) }?.takeIf { it.isFile }?.length()
        }
        return try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                val column = cursor.getColumnIndex(OpenableColumns.SIZE)
                // Null when the provider has no size column, returns no row, or leaves the size
                // empty.
                if (column >= 0 && cursor.moveToFirst() && !cursor.isNull(column)) cursor.getLong(column) else null
            }
        } catch (e: SecurityException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    override fun getUriFromFilepath(filePath: String): Uri = Uri.fromFile(File(filePath))
}
