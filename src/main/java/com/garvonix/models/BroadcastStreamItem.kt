package com.garvonix.models

/**
 * A stream item sent to many people at once, shown with the sender's icon, a title and a subtitle
 * (e.g. the class it went to).
 */
interface BroadcastStreamItem {
    fun getIconUrl(): String

    fun getSubtitle(): String

    fun getTitle(): String
}
