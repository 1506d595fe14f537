package com.garvonix.composer.data

import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.MessageType
import com.garvonix.models.Announcement
import com.garvonix.models.Group
import com.garvonix.models.RecipientType
import com.garvonix.shared.models.messagetarget.GroupTarget

/**
 * The composition that edits a scheduled announcement, or null unless the announcement has both a
 * uuid and a send date. Only group recipients whose group is in [groups] are kept.
 */
fun scheduledComposition(announcement: Announcement, groups: List<Group>): Composition? {
    val announcementUuid = announcement.uuid ?: return null
    val sendAt = announcement.sendAt ?: return null
    return Composition(
        messageUuid = announcementUuid,
        messageText = announcement.body.orEmpty(),
        attachmentIds = announcement.files?.map { it.id } ?: emptyList(),
        recipients = announcement.recipients?.mapNotNull { recipient ->
            val group = groups.firstOrNull { it.getId() == recipient.id }
            if (recipient.recipientType == RecipientType.GROUP && group != null) {
                GroupTarget(group, null)
            } else {
                null
            }
        } ?: emptyList(),
        messageType = if (announcement.isUrgent) {
            MessageType.ScheduledUrgentBroadcastMessage
        } else {
            MessageType.ScheduledBroadcastMessage
        },
        scheduleSendDate = sendAt.time,
        isExistingAnnouncement = true
    )
}

/**
 * The uuid of the scheduled announcement an existing composition edits.
 */
fun Composition.getAnnouncementUuid(): String = messageUuid.orEmpty()
