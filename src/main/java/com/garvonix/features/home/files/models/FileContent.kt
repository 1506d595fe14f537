/*
 * Models a file posted with a class message and maps it onto the list-facing properties of
 * ClassMessageContent. Those properties are computed from the constructor values on every read.
 * fileMetadata builds its text from contentType and from readableSize's formatting of the byte
 * count. The companion CREATOR rebuilds an instance from a Parcel.
 */
package com.garvonix.features.home.files.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * A file posted with a class message. size is in bytes, 0 when unknown.
 */
@SuppressLint("ParcelCreator")
data class FileContent(
    val baseClassMessageContent: BaseClassMessageContent,
    val fileUuid: String?,
    val name: String,
    val size: Int,
    val url: String,
    override val contentType: String
) : ClassMessageContent() {

    override fun baseClassMessageContent(): BaseClassMessageContent = baseClassMessageContent

    override val fileName: String
        get() = name

    override val fileMetadata: String
        get() {
            // Uses the subtype after the last slash, so "image/png" gives "PNG"; a type with no
            // slash gives "".
            val kind = contentType.substringAfterLast('/', "").uppercase()
            val sizeText = if (size > 0) readableSize(size.toLong()) else ""
            // Empty parts are dropped, so the separator only appears between two parts: "PDF · 2.0
            // MB", or just "PDF" when size is 0.
            return listOf(kind, sizeText).filter { it.isNotEmpty() }.joinToString(" · ")
        }

    override val fileProviderName: String?
        get() = null

    /**
     * An empty url counts as nothing to open, and likewise as no preview below.
     */
    override val fileContentUrl: String?
        get() = url.ifEmpty { null }

    override val filePreviewUrl: String?
        get() = url.ifEmpty { null }

    private fun readableSize(bytes: Long): String {
        val units = listOf("B", "KB", "MB", "GB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 until the value is under 1024 or the unit reaches GB. For example, 1536
        // bytes becomes 1.5 KB, and 5,000,000 bytes becomes about 4.8 MB. Values of 1024 GB or
        // more stay in GB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Counts under 1024 keep the exact byte number, e.g. "512 B". String.format uses the
        // default locale, so the decimal mark may be a comma.
        return if (unit == 0) "$bytes B" else String.format("%.1f %s", value, units[unit])
    }

    companion object {
        /** Reads what AutoParcelable wrote: the properties in their declaration order. */
        @JvmField
        val CREATOR: Parcelable.Creator<FileContent> = object : Parcelable.Creator<FileContent> {
            // The `!!` reads throw if baseClassMessageContent, name, url or contentType come back
            // null.
            override fun createFromParcel(source: Parcel): FileContent = FileContent(
                source.readParcelable(BaseClassMessageContent::class.java.classLoader)!!,
                source.readString(),
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<FileContent?> = arrayOfNulls(size)
        }
    }
}
