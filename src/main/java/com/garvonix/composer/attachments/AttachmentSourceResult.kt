/*
 * Models what each attachment source returns as a sealed hierarchy that always exposes a Uri and
 * an optional size, whichever subclass holds them. The request-code factory and the Intent-reading
 * factories build these results after an attachment screen returns. Picked files get their MIME
 * type, size and extension from the ContentResolver, and their Uri is turned into a local media
 * Uri. Files whose simplified type is an image or GIF are then rebuilt as Gallery pictures. Camera
 * and Gallery pictures pass their Uri through toLocalImageUri before it reaches the base class.
 */
package com.garvonix.composer.attachments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.garvonix.DependencyStore
import com.garvonix.features.streams.chat.toLocalMediaUri
import com.garvonix.models.FileContentType
import com.garvonix.utils.AttachmentUtils

sealed class AttachmentSourceResult(val uri: Uri, val fileSize: Long?) {
    companion object {
        const val MAX_ATTACHMENT_SIZE = 10000000L


        /**
         * Each branch returns from within let, so a matching code with a null data or path falls
         * through to null. An unknown code also gives null. Sizes are always left null here.
         */
        fun new(
            requestCode: Int,
            data: Uri?,
            savedPhotoPath: String?,
        ): AttachmentSourceResult? {
            when (requestCode) {
                140 -> data?.let { return FilePicker(data, null, null) }
                // Take Photo
                AttachmentUtils.TAKE_PICTURE_REQUEST -> savedPhotoPath?.let { return Picture.Camera(it, null) }
                // Gallery
                AttachmentUtils.CHOOSE_PICTURE_REQUEST -> data?.let { return Picture.Gallery(it, null ) }
            }
            return null
        }
    }

    data class AudioRecorder(val audioUri: Uri, val audioFileSize: Long? = null):
        AttachmentSourceResult(audioUri, audioFileSize) {}

    data class FilePicker(val fileUri: Uri, val sizeOfFile: Long? = null, val fileExtension: String? = null): AttachmentSourceResult(fileUri, sizeOfFile) {
        companion object {
            /**
             * Multi-select clipData takes precedence over the single data Uri. A null Intent, or
             * one with neither, gives an empty list. Type and size are read from the source Uri,
             * but the result holds its local media copy.
             */
            fun fromData(data: Intent?, context: Context): List<AttachmentSourceResult> {
                val results = mutableListOf<AttachmentSourceResult>()

                if(data?.clipData != null) {
                    data.clipData?.let { clipData ->
                        for (i in 0 until clipData.itemCount) {
                            val clip = clipData.getItemAt(i)

                            // A null MIME type leaves the extension null and is still passed to
                            // simplifyMimeType.
                            val fileType = context.contentResolver.getType(clip.uri)
                            val contentFile = clip.uri.toLocalMediaUri(context)

                            val fileSize = DependencyStore.getAttachementModule().getFileSize(clip.uri, context)

                            val fileExtension = fileType?.let {
                                // Maps the MIME type to its usual extension, so "application/pdf"
                                // gives "pdf", and an unknown type gives null.
                                MimeTypeMap.getSingleton().getExtensionFromMimeType(
                                    it
                                )
                            }

                            val fileDataResult = FilePicker(contentFile, fileSize, fileExtension)
                            val contentType = FileContentType.simplifyMimeType(fileType)
                            // One result per clip item, in clip order.
                            results.add(
                                fileDataResult.toMoreSpecificTypeIfPossible(
                                    contentType
                                )
                            )
                        }
                    }
                } else {
                    data?.data?.let { uri ->
                        val fileType = context.contentResolver.getType(uri)
                        val toLocalMediaUri = uri.toLocalMediaUri(context)
                        val sizeOfFile = DependencyStore.getAttachementModule().getFileSize(uri, context)
                        // Queries the type a second time rather than reusing fileType, with the
                        // same extension mapping as above.
                        val fileExtension = context.contentResolver.getType(uri)?.let {
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
                        }

                        val fileDataResult = FilePicker(toLocalMediaUri, sizeOfFile, fileExtension)
                        val contentType = FileContentType.simplifyMimeType(fileType)

                        results.add(fileDataResult.toMoreSpecificTypeIfPossible(contentType))
                    }
                }
                return results
            }
        }
        /**
         * Image and GIF files become a Gallery with the same Uri and size, and the extension is
         * dropped. The Gallery constructor applies toLocalImageUri to the already converted Uri.
         * All other types return this unchanged.
         */
        fun toMoreSpecificTypeIfPossible(contentType: FileContentType): AttachmentSourceResult {
            return when (contentType) {
                FileContentType.IMAGE, FileContentType.IMAGE_GIF -> Picture.Gallery(this.uri, this.fileSize)
                else -> {
                    this
                }
            }
        }
    }

    sealed class Picture(uri: Uri, fileSize: Long?): AttachmentSourceResult(uri, fileSize) {
        /**
         * The file path goes to a Uri through the attachment module, then through toLocalImageUri,
         * before the base class stores it.
         */
        data class Camera(private val savedPhotoPath: String, private val photoFileSize: Long? = null): Picture(
            DependencyStore.getAttachementModule().getUriFromFilepath(savedPhotoPath).toLocalImageUri(), photoFileSize
        ) {}

        data class Gallery(private val uriFromIntent: Uri, private val photoFileSize: Long? = null): Picture(uriFromIntent.toLocalImageUri(), photoFileSize) {
            companion object {
                /**
                 * Does the same as FilePicker.fromData but skips the MIME check, so every item
                 * becomes a Gallery picture.
                 */
                fun fromData(data: Intent?, context: Context): List<Gallery> {
                    val results = mutableListOf<Gallery>()

                    if(data?.clipData != null) {
                        val clipData = data.clipData!!

                        for (i in 0 until clipData.itemCount) {
                            val clip = clipData.getItemAt(i)

                            val contentFile = clip.uri.toLocalMediaUri(context)
                            val fileSize = DependencyStore.getAttachementModule().getFileSize(clip.uri, context)
                            results.add(Gallery(contentFile, fileSize))
                        }
                    } else {
                        data?.data?.let { uri ->
                            val toLocalMediaUri = uri.toLocalMediaUri(context)
                            val sizeOfFile = DependencyStore.getAttachementModule().getFileSize(uri, context)
                            results.add(Gallery(toLocalMediaUri, sizeOfFile))
                        }
                    }
                    return results
                }
                /**
                 * Gives one Gallery per input Uri in the same order, and an empty list for empty
                 * input. Each size is read from the original Uri.
                 */
                fun fromUris(uris: List<Uri>, context: Context): List<Gallery> {
                    return uris.map { Gallery(it.toLocalMediaUri(context), DependencyStore.getAttachementModule().getFileSize(it, context)) }
                }
            }
        }
    }

}
