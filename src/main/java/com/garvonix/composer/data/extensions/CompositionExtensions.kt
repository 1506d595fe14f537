/*
 * Extension functions on Composition that answer composer questions (attachment room, scheduling,
 * characters left, URLs in the body, recipient shape) and convert a composition into GraphQL
 * inputs. toPutMessageInput builds the message body, turns each recipient's selected filters into
 * up to three filter inputs, and sets a sender only when the sole recipient is a district.
 * toScheduledMessageInput wraps that result with a formatted date. Character counting runs on text
 * that cleanUpChars has already mapped to ASCII punctuation.
 */
package com.garvonix.composer.data.extensions

import androidx.core.util.PatternsCompat
import com.apollographql.apollo.api.Input
import com.garvonix.DependencyStore
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.isUrgent
import com.garvonix.composer.recipients.ComposerRecipientType
import com.garvonix.core.AppPreferences
import com.garvonix.network.requests.toMessageTranslationsInput
import com.garvonix.shared.models.messagetarget.TargetFilterItem
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.RemindPatterns
import com.garvonix.utils.RemindTextUtils
import java.util.Date
import kotlin.jvm.JvmOverloads
import type.LinkPreviewInput
import type.MessageInput
import type.MessageRecipientsGrade
import type.MessageRecipientsRole
import type.MessageRecipientsRostered
import type.MessageTargetFilterInput
import type.PutMessageInput
import type.RecipientInput
import type.ScheduleMessageInput
import type.SenderInput

/**
 * The count must be strictly below the limit: 4 of 5 gives true, 5 of 5 gives false, and a limit
 * of 0 always gives false.
 */
fun Composition.canAttachMoreGiven(attachmentLimit: Int): Boolean = attachmentIds.size < attachmentLimit

/**
 * Every recipient type must be group, district or organization. An empty recipient list passes,
 * because all on an empty list is true.
 */
fun Composition.canBeScheduled(): Boolean = recipients.all { it.type() in listOf("group", "district", "organization") }

fun Composition.cleanUpChars() = messageText.cleanUpChars()

@JvmOverloads
fun Composition.getCharactersLeft(charsLimit: Int, signature: String = DependencyStore.userCache.user?.signature ?: "") =
    messageText.getCharactersLeft(attachmentIds.size, charsLimit, signature)

/**
 * The URL weight and GSM flag are read from default preferences on every call. They fall back to
 * 23 and false when the stored value is null. The text is cleaned before it is handed to
 * RemindTextUtils.
 */
fun String.getCharactersLeft(
    attachmentCount: Int,
    charsLimit: Int,
    signature: String = DependencyStore.userCache.user?.signature ?: "",
    urlWeight: Int = AppPreferences.PreferenceTypes.Default.sharedPref()
        .getInt("messages_url_weight") ?: 23,
    shouldRespectGsm: Boolean = AppPreferences.PreferenceTypes.Default.sharedPref()
        .getBoolean("settings_messages_characters_limit_respect_gsm") ?: false
): Int =
    RemindTextUtils.getCharactersLeft(
        cleanUpChars(),
        signature,
        attachmentCount,
        urlWeight,
        0,
        charsLimit,
        RemindPatterns.getUrlPattern(),
        shouldRespectGsm
    )

private fun String.getUrls() = RemindTextUtils.getUrlsInText(this)

/**
 * Email addresses are stripped first, so text matched by the email pattern never reaches URL
 * extraction.
 */
fun Composition.getUrlsInBody() = this.messageText.removeEmails().getUrls()

fun Composition.isBeingEdited() = isExistingAnnouncement

/**
 * Exactly one recipient, and it must be a district. This check also decides whether
 * toPutMessageInput sets a sender.
 */
fun Composition.isDwm(): Boolean =
    recipients.size == 1 && recipients.first().type() == ComposerRecipientType.DISTRICT.type()

/**
 * Needs two or more recipients, all individual. A single individual recipient is not a group chat.
 */
fun Composition.isGroupChat(): Boolean =
    recipients.size > 1 && recipients.all { it.type() == ComposerRecipientType.INDIVIDUAL.type() }

/**
 * Scheduled whenever scheduleSendDate is not the -1 marker handled by toDate.
 */
fun Composition.isScheduled() = scheduleSendDate.toDate() != null

private fun String.removeEmails() = this.replace(PatternsCompat.AUTOLINK_EMAIL_ADDRESS.toRegex(), "")

// -1 marks a composition without a schedule date
fun Long.toDate() = if (this != -1L) {
    Date(this)
} else {
    null
}

fun Composition.toPutMessageInput(associatedGroupChatUuid: String? = null): PutMessageInput {
    val messageInput = MessageInput(
        body = Input.optional(messageText),
        attachments = Input.optional(attachmentIds),
        linkPreviews = Input.optional(linkPreviews?.map { previewInfo ->
            LinkPreviewInput(
                contentUrl = previewInfo.contentUrl,
                title = previewInfo.title,
                description = Input.optional(previewInfo.description),
                image = Input.optional(previewInfo.image)
            )
        }),
        voiceMessageAttachmentUuid = Input.optional(personalizedVoiceMessageFileUuid),
        personalized = Input.optional(isPersonalizedVoiceMessageEnabled),
        urgent = Input.optional(isUrgent()),
        sendDuplicateNotifications = Input.optional(sendDuplicateNotifications)
    ).addTranslations(composition = this)
    // A non-null associatedGroupChatUuid replaces every recipient with a single GROUP_CHAT
    // recipient, and recipient filters are then not sent.
    val recipientInputs = associatedGroupChatUuid?.let {
        listOf(
            RecipientInput(
                type = ComposerRecipientType.GROUP_CHAT.type(),
                uuid = associatedGroupChatUuid
            )
        )
    } ?: recipients.map { recipient ->
        val roleFilterInput = recipient.filters?.let { filters ->
            filters.filter { filter -> filter.selected }
                .filter { filter -> filter.id != TargetFilterItem.RoleFilterType.AllRoles.key }
                .mapNotNull { filter -> filter.toRoleItem() }
                .let { recipientRoles ->
                    MessageTargetFilterInput(
                        roles = Input.optional(recipientRoles.ifEmpty { null })
                    ).takeIf { recipientRoles.isNotEmpty() }
                }
        }
        // All three filter blocks read the same selected filters and keep only the ids their own
        // enum recognises, so one list can mix roles, grades and rostered statuses. A block yields
        // an input only when something matched. For example, selected [Teacher, AllRoles] gives a
        // role input with TEACHER only, and no grade or rostered input.
        val gradeFilterInput = recipient.filters?.let { filters ->
            filters.filter { filter -> filter.selected }
                .mapNotNull { filter ->
                    MessageRecipientsGrade.values().firstOrNull { grade ->
                        grade.rawValue == filter.id
                    }
                }
                .let { recipientGrades ->
                    MessageTargetFilterInput(
                        grades = Input.optional(recipientGrades.ifEmpty { null })
                    ).takeIf { recipientGrades.isNotEmpty() }
                }
        }
        val rosteredFilterInput = recipient.filters?.let { filters ->
            filters.filter { filter -> filter.selected }
                .mapNotNull { filter ->
                    MessageRecipientsRostered.values().firstOrNull { rosteredStatus ->
                        rosteredStatus.rawValue == filter.id
                    }
                }
                .let { recipientRosteredStatuses ->
                    MessageTargetFilterInput(
                        rostered = Input.optional(recipientRosteredStatuses.ifEmpty { null })
                    ).takeIf { recipientRosteredStatuses.isNotEmpty() }
                }
        }
        // listOfNotNull drops missing blocks. A recipient with null or unmatched filters still
        // sends Input.optional of an empty list.
        RecipientInput(
            type = recipient.type(),
            uuid = recipient.uuid(),
            filters = Input.optional(listOfNotNull(roleFilterInput, gradeFilterInput, rosteredFilterInput))
        )
    }
    // The sender is always passed as an optional value, which holds null unless isDwm holds.
    return PutMessageInput(
        messageUuid = Input.optional(messageUuid),
        recipients = recipientInputs,
        message = messageInput,
        sender = Input.optional(
            if (isDwm()) {
                // The district recipient's uuid is paired with the lowercased senderType enum
                // name.
                SenderInput(senderType.name.toLowerCase(), recipients.first().uuid())
            } else {
                null
            }
        )
    )
}

/**
 * Returns the input unchanged when the composition has no translations or the conversion yields
 * null. Otherwise it returns a copy carrying the translations.
 */
private fun MessageInput.addTranslations(composition: Composition) =
    composition.translations?.toMessageTranslationsInput()?.let { translationsInput ->
        copy(translations = Input.optional(translationsInput))
    } ?: this

/**
 * Finds the RoleFilterType whose key equals id. AllRoles and unknown ids map to null, which
 * toPutMessageInput then drops through mapNotNull.
 */
fun com.garvonix.shared.models.messagetarget.TargetFilterItem.toRoleItem(): MessageRecipientsRole? {
    return when (
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.values().firstOrNull { roleType ->
            roleType.key == id
        }
    ) {
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.Admin -> MessageRecipientsRole.ADMIN
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.Teacher -> MessageRecipientsRole.TEACHER
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.Parent -> MessageRecipientsRole.PARENT
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.Student -> MessageRecipientsRole.STUDENT
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.Staff -> MessageRecipientsRole.STAFF
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.Employee -> MessageRecipientsRole.EMPLOYEE
        com.garvonix.shared.models.messagetarget.TargetFilterItem.RoleFilterType.AllRoles -> null
        null -> null
    }
}

/**
 * Yields null for an unscheduled composition. The nested message is built without a group chat
 * uuid, so its recipients always come from the composition itself.
 */
fun Composition.toScheduledMessageInput(): ScheduleMessageInput? =
    scheduleSendDate.toDate()?.let { scheduleDate ->
        ScheduleMessageInput(
            message = toPutMessageInput(),
            scheduledAt = Input.optional(DateWrapper.get().convertDateToString(scheduleDate))
        )
    }

/**
 * Maps typographic punctuation to ASCII before counting. For example, "…" becomes "..." and counts
 * as three characters, and an em dash becomes three hyphens.
 */
private fun String.cleanUpChars() =
    this.replace("\u2026", "...")
        .replace("\u2013", "--")
        .replace("\u2014", "---")
        .replace("\u201C", "\"")
        .replace("\u201D", "\"")
        .replace(" ", " ")
        .replace("`", "'")
        .replace("\u00B4", "'")
        .replace("\u2018", "'")
        .replace("\u2019", "'")
