package com.garvonix.features.home.files.models

import android.annotation.SuppressLint

import io.mironov.smuggler.AutoParcelable

/**
 * One item of the class files list: a file or a link that came with a class message. What the
 * list and the details screen show of it depends on the kind.
 */
@SuppressLint("ParcelCreator")
abstract class ClassMessageContent : AutoParcelable {

    /**
     * The message the content came with.
     */
    abstract fun baseClassMessageContent(): BaseClassMessageContent

    /**
     * A file's mime type, or LINK_CONTENT_TYPE for a link.
     */
    abstract val contentType: String

    /**
     * Empty when the content has no name or title.
     */
    abstract val fileName: String

    /**
     * A line about the content (a file's kind and size, a link's description); empty when none.
     */
    abstract val fileMetadata: String

    /**
     * Where the content lives, for links (their host); null for files.
     */
    abstract val fileProviderName: String?

    /**
     * What opening the content opens; null when there is nothing to open.
     */
    abstract val fileContentUrl: String?

    /**
     * What the preview shows; null shows the default preview.
     */
    abstract val filePreviewUrl: String?

    companion object {
        const val LINK_CONTENT_TYPE = "link"
    }
}
