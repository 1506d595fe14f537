/*
 * Turns announcements and composition drafts into each other and into GraphQL mutation inputs.
 * Announcement.scheduledComposition rebuilds a scheduled draft from an announcement, matching its
 * recipients against the supplied groups. toPutMessageInput maps a draft's text, files, previews,
 * urgency, translations and recipients into a PutMessageInput, using toRoleItem for each
 * recipient's role filters. toScheduledMessageInput wraps that result with the formatted send
 * date.
 */
package com.garvonix.composer.data

import com.apollographql.apollo.api.Input
import com.garvonix.composer.data.extensions.isDwm
import com.garvonix.composer.data.extensions.toDate
import com.garvonix.composer.data.room.Composition
import com.garvonix.models.Announcement
import com.garvonix.models.Group
import com.garvonix.models.RecipientType
import com.garvonix.shared.models.messagetarget.GroupTarget
import com.garvonix.shared.models.messagetarget.TargetFilterItem
import com.garvonix.utils.DateWrapper
import type.LinkPreviewInput
import type.MessageInput
import type.MessageRecipientsRole
import type.MessageTargetFilterInput
import type.MessageTranslationsInput
import type.PutMessageInput
import type.RecipientInput
import type.ScheduleMessageInput
import type.SenderInput

/**
 * Yields null unless both sendAt and uuid are set.
 */
internal fun Announcement.scheduledComposition(groups: List<Group>): Composition? {
    return sendAt?.let { sendDate ->
        uuid?.let { announcementUuid ->
            Composition(
                announcementUuid,
                scheduleSendDate = sendDate.time,
                isScheduled = true
            ).apply {
                messageText = body.orEmpty()
                attachmentIds = files?.map { it.id } ?: emptyList()
                isUrgent = this@scheduledComposition.isUrgent
                recipients = this@scheduledComposition.recipients?.mapNotNull {
                    val group = groups.firstOrNull { grp -> grp.id == it.id }
                    // Only GROUP recipients whose id matches an entry in groups survive. A GROUP
                    // recipient with no matching group is dropped, and so is a recipient of any
                    // other type.
                    if (it.recipientType == RecipientType.GROUP && group != null) {
                        GroupTarget(group, null)
                    } else {
                        null
                    }
                }?.toMutableList() ?: emptyList()
            }
        }
    }
}

fun Composition.toPutMessageInput(): PutMessageInput {
    val graphqlPreviews = linkPreviews?.map { linkPreview ->
        LinkPreviewInput(
            contentUrl = linkPreview.contentUrl,
            title = linkPreview.title,
            description = Input.optional(linkPreview.description),
            thumbnailUrl = Input.optional(linkPreview.image)
        )
    }
    var messageInput = MessageInput(
        text = Input.optional(messageText),
        fileIds = Input.optional(attachmentIds),
        linkPreviews = Input.optional(graphqlPreviews),
        urgent = Input.optional(isUrgent)
    )

    // Translations are added through copy only when the draft has them, so the field is otherwise
    // left at its default.
    translations?.let {
        messageInput = messageInput.copy(
            translations = Input.optional(
                MessageTranslationsInput(
                    originallyWrittenIn = Input.optional(it.originalPreferredLanguageCode),
                    translateTo = Input.optional(it.targetLanguages)
                )
            )
        )
    }

    val messageRecipients = recipients.map {
        // Unknown role ids map to null and are removed. A recipient gets a single role filter only
        // if at least one known role remains, and an empty list otherwise. For example,
        // ["student", "foo"] gives one filter with [STUDENT], while ["foo"] gives no filter.
        val targetFilters: List<MessageTargetFilterInput> =
            it.targetFilters()?.selectedRoleItems?.map {
                it.toRoleItem()
            }?.let {
                if (it.isEmpty()) {
                    null
                } else {
                    it.filterNotNull()
                }
            }?.ifEmpty {
                null
            }?.let {
                listOf(MessageTargetFilterInput(roles = Input.optional(it)))
            } ?: emptyList()

        RecipientInput(
            type = it.type(),
            id = it.uuid(),
            filters = Input.optional(targetFilters)
        )
    }
    val announcementId = Input.optional(announcementUuid)

    // use sender param only for "DWM" compositions
    val sender: SenderInput? = if (isDwm) {
        SenderInput(
            senderType = senderType.name.toLowerCase(),
            id = recipients.first().uuid()
        )
    } else {
        null
    }

    return PutMessageInput(
        announcementId = announcementId,
        recipients = messageRecipients,
        message = messageInput,
        sender = Input.optional(sender)
    )
}

/**
 * Matching is case-sensitive, and any other id yields null. This lets callers drop the id with
 * filterNotNull.
 */
fun TargetFilterItem.toRoleItem(): MessageRecipientsRole? =
    when (id) {
        "student" -> MessageRecipientsRole.STUDENT
        "teacher" -> MessageRecipientsRole.TEACHER
        "parent" -> MessageRecipientsRole.PARENT
        "admin" -> MessageRecipientsRole.ADMIN
        else -> null
    }

fun Composition.toScheduledMessageInput(): ScheduleMessageInput? {
    // Returns null when scheduleSendDate yields no date. Otherwise the inner return exits with the
    // wrapped put input.
    return scheduleSendDate.toDate()?.let {
        val putMessageInput = toPutMessageInput()
        return ScheduleMessageInput(
            scheduleSendOn = Input.optional(DateWrapper.get().convertDateToString(it)),
            message = putMessageInput
        )
    }
}
