package com.garvonix.feed.presenters

import com.garvonix.models.ContactabilityState

/**
 * Defines APIs that may be required to display the feed, for both group feeds
 * and DWM entity streams.
 */
interface FeedItem {

    /**
     * Whether the user can post to the feed.
     *
     * @return true if the user can post, otherwise false.
     */
    fun canPost(): Boolean

    /**
     * Get the owner UUID.
     *
     * @return the owner UUID.
     */
    fun getOwnerUuid(): String

    /**
     * Get the sender avatar URL.
     *
     * @return the avatar URL of the sender or null.
     */
    fun getSenderAvatarUrl(): String?

    /**
     * Get the sender contactability state.
     *
     * @return the contactability state of the sender.
     */
    fun getSenderContactabilityState(): ContactabilityState

    /**
     * Get the sender initials.
     *
     * @return the initials of the sender or null.
     */
    fun getSenderInitials(): String?

    /**
     * Get the stream avatar URL.
     *
     * @return the avatar URL of the stream or null.
     */
    fun getStreamAvatarUrl(): String?

    /**
     * Get the stream name.
     *
     * @return the name of the stream.
     */
    fun getStreamName(): String

    /**
     * Get the stream UUID.
     *
     * @return the UUID of the stream or null.
     */
    fun getStreamUuid(): String?

    /**
     * True if it's a DWM feed; otherwise false
     */
    fun isDwm(): Boolean

    /**
     * Whether the user sent this message.
     *
     * @return true if this message was sent by the user, otherwise false.
     */
    fun isSentByMe(): Boolean
}
