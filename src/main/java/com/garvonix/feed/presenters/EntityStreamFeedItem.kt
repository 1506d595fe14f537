/*
 * Adapts an announcement and its entity stream to FeedItem. The stream supplies identity, name,
 * avatar and send permission, while the announcement supplies only the sender avatar.
 */
package com.garvonix.feed.presenters

import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.models.Announcement
import com.garvonix.models.ContactabilityState

class EntityStreamFeedItem(
    private val announcement: Announcement,
    private val entityStream: EntityStream
) : FeedItem {

    override fun isDwm(): Boolean = true

    override fun canPost() = entityStream.permissions.canSend

    override fun getOwnerUuid() = entityStream.entity.uuid

    override fun getSenderAvatarUrl(): String? = announcement.sender?.profilePictureUrl

    /**
     * Sender contactability and initials are fixed here, so they never change with the
     * announcement.
     */
    override fun getSenderContactabilityState() = ContactabilityState.NONE

    override fun getSenderInitials(): String? = null

    override fun getStreamAvatarUrl(): String? = entityStream.avatarUrl

    override fun getStreamName() = entityStream.name

    override fun getStreamUuid(): String? = entityStream.uuid

    /**
     * Counts the message as sent by the user whenever the stream allows sending, without checking
     * the announcement's sender.
     */
    override fun isSentByMe() = canPost()

}
