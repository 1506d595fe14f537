package com.garvonix.models

/**
 * An item of a message stream (a chat message or an announcement) as the stream lists show it.
 */
interface StreamItem {
    val body: String?
    val files: List<FileInfo>?
    val type: String
    val seq: Long
    val canReact: Boolean?
    val linkPreviews: List<LinkPreviewInfo>?
    val translationDetails: TranslationDetails?
    val hasReactions: Boolean

    fun getFileInfo(): FileInfo?

    fun getReactions(): List<Reaction>?

    fun getSenderUuid(): String?
}
