package com.garvonix.notification

/**
 * An interface representing a stream item that might be displayed on a notification.
 */
interface NotificationStreamItem {
    /**
     * The UUID of this stream item.
     */
    val uuid: String

    /**
     * The UUID of the stream this item belongs to.
     */
    val streamUuid: String

    /**
     * The plaintext body of this notification. If no body exists, this may be blank.
     */
    val body: String

    /**
     * The text for the second line of the notification. Will be the body if it exists,
     * or a placeholder if not
     */
    val chatMessageTextLine: String

    /**
     * @return true if this notification has an image file.
     */
    fun hasImageFile(): Boolean

    /**
     * The URL of the image file associated with this notification. Only valid if
     * #hasImageFile() is true.
     */
    val imageFileUrl: String

    /**
     * The name of the sender of this notification.
     */
    val senderName: String
}
