/*
 * Models a link posted with a class message. Every list-facing property is read from the optional
 * preview, so without one, the name and metadata are empty and the URLs and host are null.
 */
package com.garvonix.features.home.files.models

import android.annotation.SuppressLint
import android.net.Uri

import com.garvonix.models.LinkPreviewInfo

/**
 * A link posted with a class message, with the preview the server made of it when there is one.
 */
@SuppressLint("ParcelCreator")
data class LinkContent(
    val baseClassMessageContent: BaseClassMessageContent,
    val linkPreviewInfo: LinkPreviewInfo?
) : ClassMessageContent() {

    override fun baseClassMessageContent(): BaseClassMessageContent = baseClassMessageContent

    override val contentType: String
        get() = LINK_CONTENT_TYPE

    override val fileName: String
        get() = linkPreviewInfo?.title.orEmpty()

    override val fileMetadata: String
        get() = linkPreviewInfo?.description.orEmpty()

    /**
     * Uri.parse gives a null host for a url that has none, such as a relative path.
     */
    override val fileProviderName: String?
        get() = linkPreviewInfo?.url?.let { Uri.parse(it).host }

    override val fileContentUrl: String?
        get() = linkPreviewInfo?.url

    override val filePreviewUrl: String?
        get() = linkPreviewInfo?.image
}
