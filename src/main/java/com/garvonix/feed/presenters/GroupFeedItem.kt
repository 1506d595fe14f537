/*
 * Adapts an announcement within a group to FeedItem. The group supplies ownership, posting rights
 * and the stream avatar. The optional class membership's related user supplies the sender's
 * avatar, initials and contactability. The announcement supplies the display class name and
 * whether the current user sent it.
 */
package com.garvonix.feed.presenters

import com.garvonix.models.Announcement
import com.garvonix.models.ClassMembership
import com.garvonix.models.ContactabilityState
import com.garvonix.models.Group
import com.garvonix.shared.models.contactabilityState
import com.garvonix.utils.AnnouncementUtils
import com.garvonix.utils.isCurrentUser

class GroupFeedItem(
    private val announcement: Announcement,
    private val group: Group,
    private val threadUuid: String?,
    private val classMembership: ClassMembership?
) : FeedItem {

    override fun isDwm(): Boolean = false

    override fun canPost() = group.canPost()

    override fun getOwnerUuid(): String = group.uuid

    override fun getSenderAvatarUrl(): String? = classMembership?.relatedUser?.profilePictureUrl

    /**
     * Falls back to NONE when the membership or its related user is missing, so callers always get
     * a non-null state.
     */
    override fun getSenderContactabilityState() = classMembership?.relatedUser?.contactabilityState ?: ContactabilityState.NONE

    override fun getSenderInitials(): String? = classMembership?.relatedUser?.initials

    override fun getStreamAvatarUrl(): String? = group.groupAvatar?.fileUrl

    override fun getStreamName(): String = AnnouncementUtils.getDisplayClassName(announcement)

    /**
     * Returns the thread UUID passed to the constructor, which may be null.
     */
    override fun getStreamUuid(): String? = threadUuid

    override fun isSentByMe() = announcement.sender.isCurrentUser()
}
