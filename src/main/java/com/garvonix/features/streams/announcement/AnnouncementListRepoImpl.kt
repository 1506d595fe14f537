/*
 * Converts announcement data between the scheduled-announcements GraphQL query model, the legacy
 * announcement model, the composer's Composition and the chat feed's display types. A query
 * message becomes a LegacyAnnouncement through toLegacyAnnouncement, which calls
 * toScheduledTargets to collapse repeated target entries into one per uuid. A LegacyAnnouncement
 * can then be turned into a Composition for the composer. A scheduled Announcement maps to a
 * chat-stream message row, and any Announcement maps to a MessageDetail summary. Apart from the
 * DateWrapper instance used to format dates, the functions keep no state and can be called in any
 * order.
 */
package com.garvonix.features.streams.announcement

import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.MessageType
import com.garvonix.features.chatfeed.ChatStreamPresentable
import com.garvonix.features.chatfeed.HeaderState
import com.garvonix.features.streams.viewmodel.ChatListViewModel
import com.garvonix.models.Announcement
import com.garvonix.models.AnnouncementStatus
import com.garvonix.models.ChatMessageTarget
import com.garvonix.models.LegacyAnnouncement
import com.garvonix.models.PredefinedTranslations
import com.garvonix.models.PrefillableMessageTarget
import com.garvonix.models.PrefillableMessageTargetFilter
import com.garvonix.models.RelatedUserSummary
import com.garvonix.models.SocialMediaPostItem
import com.garvonix.models.TranslationPreferences
import com.garvonix.network.graphql.queries.ScheduledAnnouncementsQuery
import com.garvonix.shared.models.toFileInfo
import com.garvonix.shared.models.toLinkPreviewInfo
import com.garvonix.utils.DateWrapper

internal fun Announcement.toChatStreamPresentable(
    isCurrentUser: Boolean,
): ChatStreamPresentable? {
    // Any announcement that is not scheduled yields null, so callers must skip nulls; every row
    // that is produced carries isScheduled = true.
    if (!isScheduled) return null

    val photo = target?.iconUrl.orEmpty()
    // The target title takes priority over the sender name, and with neither the header shows an
    // empty name.
    val fullName = target?.title ?: (sender?.name ?: "")
    // canReply is the inverse of isCurrentUser, so a user's own announcements are never replyable.
    return ChatStreamPresentable.ChatMessageType.Message(
        uuid = uuid,
        localSeq = seq,
        body = body.orEmpty(),
        canReply = !isCurrentUser,
        senderUuid = sender?.uuid,
        createdAt = createdAt,
        subtitle = HeaderState.NoSubtitle(
            fullName = fullName,
            iconUrl = photo
        ),
        fileInfo = fileInfo,
        files = files,
        linkPreviews = linkPreviews,
        isUrgent = isUrgent,
        isScheduled = true
    )
}

fun LegacyAnnouncement.toComposition(): Composition {
    // The local sendAt shadows the property and holds -1 when no send time exists, so the checks
    // below must read this.sendAt to see the null.
    val sendAt = sendAt?.time ?: -1
    val body = body.orEmpty()
    // A null isUrgent counts as not urgent; for example isUrgent = null with a send time set gives
    // ScheduledBroadcastMessage.
    val messageType = when {
        isUrgent == true && this.sendAt != null -> MessageType.ScheduledUrgentBroadcastMessage
        isUrgent == true && this.sendAt == null -> MessageType.UrgentBroadcastMessage
        isUrgent != true && this.sendAt != null -> MessageType.ScheduledBroadcastMessage
        else -> MessageType.BroadcastMessage
    }
    val linkPreviewUrls = linkPreviews?.map { it.url } ?: emptyList()
    // Targets are keyed by uuid, so with repeated uuids the last one wins; a null list stays null
    // rather than becoming empty.
    val messageTargets = prefillableMessageTargets?.associateBy { it.uuid }
    val isPersonalizedVoiceMessage = isPersonalizedVoiceMessage ?: false
    return Composition(
        uuid = uuid,
        messageType = messageType,
        body = body,
        sendAt = sendAt,
        showSendNotification = true,
        connectedUrls = linkPreviewUrls,
        messageTargets = messageTargets,
        files = files,
        socialMediaPosts = socialMediaPosts,
        attachedFileGuid = personalizedVoiceMessageFileUuid,
        isPersonalizedVoiceMessage = isPersonalizedVoiceMessage
    )
}

internal fun ScheduledAnnouncementsQuery.Message.toLegacyAnnouncement(threadUuid: String): LegacyAnnouncement {
    // Only user senders produce a summary; any other sender kind leaves senderSummary null.
    val asUserSender = sender.asUserSender
    val senderSummary = asUserSender?.let {
        RelatedUserSummary(
            null,
            it.uuid,
            it.name ?: "",
            null,
            avatarUrl = it.avatarUrl
        )
    }
    // The chat target takes the uuid of the first detail only (null when details are empty) and
    // only the first icon URL.
    val firstId = targets.details.firstOrNull()?.uuid
    val chatMessageTarget = ChatMessageTarget(
        title = targets.summary.title,
        targetDescription = targets.summary.description,
        iconUrl = targets.summary.iconUrls.firstOrNull(),
        uuid = firstId,
    )

    val status = AnnouncementStatus.SCHEDULED
    // files, linkPreviews, targets and socialMediaPosts shadow the query properties, so the
    // constructor below receives the mapped lists; chatMessageTarget was built above from the raw
    // targets before this shadowing.
    val files = files.map { it.fragments.fileFragment.toFileInfo() }
    val linkPreviews = linkPreviews.map { it.fragments.linkPreviewFragment.toLinkPreviewInfo() }
    val targets = targets.toScheduledTargets()
    val socialMediaPosts = socialMediaPosts.map {
        SocialMediaPostItem(
            uuid = it.uuid,
            integrationProfileUuid = it.integrationProfileUuid,
            messageUuid = it.messageUuid,
            platform = it.socialMediaPlatform
        )
    }

    // Arguments are positional and must follow LegacyAnnouncement's parameter order; type is
    // always TEXT and status always SCHEDULED.
    return LegacyAnnouncement(
        uuid,
        threadUuid,
        0,
        Announcement.Type.TEXT,
        body,
        null,
        false,
        false,
        locale,
        senderSummary,
        null,
        sendAt,
        null,
        null,
        chatMessageTarget,
        urgent,
        status,
        null,
        null,
        files,
        linkPreviews,
        null,
        targets,
        personalizedVoiceMessage,
        personalizedVoiceMessageFileUuid,
        socialMediaPosts
    )
}

fun Announcement.toMessageDetail(): ChatListViewModel.MessageDetail {
    val senderName = sender?.name ?: ""
    // A missing createdAt gives an empty date string.
    val msgDate = createdAt?.let { createdAt ->
        DateWrapper.get().getMessageDetailFormattedDate(createdAt)
    } ?: ""
    // A null canReact is treated as not replyable.
    val msgReplyable = canReact ?: false
    val hasReacted = hasReactions
    return ChatListViewModel.MessageDetail(senderName, msgDate, msgReplyable, hasReacted)
}

fun ScheduledAnnouncementsQuery.Targets.toScheduledTargets(): List<PrefillableMessageTarget> {
    // A LinkedHashMap keeps targets in the order their uuid first appears while repeats are merged
    // into that entry.
    val linkedHashMap = LinkedHashMap<String, PrefillableMessageTarget>()

    details.forEach { target ->
        val current = PrefillableMessageTarget(
            title = summary.title,
            uuid = target.uuid,
            type = target.type.rawValue,
            filters = target.selectedFilters.map {
                PrefillableMessageTargetFilter(
                    it.key,
                    it.selectedFilterValueKeys
                )
            }
        )

        val existing = linkedHashMap[target.uuid]
        // The first occurrence of a uuid is stored unchanged.
        if (existing == null) {
            linkedHashMap[target.uuid] = current
            return@forEach
        }

        // Same target seen again: merge its filters into the existing ones by filter key
        val existingValues = existing.filters.associateBy { it.filterTypeKey }
        // The existing filters become a map keyed by filterTypeKey that keeps their order; if the
        // existing filters repeat a key, the last one wins.
        val relevantFilters = existingValues.toMutableMap()

        current.filters.forEach { currentFilter ->
            val existingFilter = relevantFilters[currentFilter.filterTypeKey]
            if (existingFilter == null) {
                relevantFilters[currentFilter.filterTypeKey] =
                    PrefillableMessageTargetFilter(currentFilter.filterTypeKey, currentFilter.filterTypeValues)
                return@forEach
            }

            // For example, existing values [a, b] and current values [b, c] for the same key merge
            // to [a, b, c]; keys seen only in the current entry are added after the existing ones.
            val mergedValues = (existingFilter.filterTypeValues + currentFilter.filterTypeValues).distinct()
            relevantFilters[currentFilter.filterTypeKey] =
                PrefillableMessageTargetFilter(currentFilter.filterTypeKey, mergedValues)
        }

        // Title and type are rebuilt from the shared summary and the current detail, and only the
        // filters carry the merge.
        linkedHashMap[target.uuid] = PrefillableMessageTarget(
            title = summary.title,
            uuid = target.uuid,
            type = target.type.rawValue,
            filters = relevantFilters.values.toList()
        )
    }

    return linkedHashMap.values.toList()
}

fun ScheduledAnnouncementsQuery.Message.toScheduledTranslationDetails(): TranslationPreferences {
    // When translationDetails is null, the original language becomes an empty string, while
    // predefined translations and target language codes stay null.
    return TranslationPreferences(
        uuid,
        translationDetails?.originalLanguageCode ?: "",
        translationDetails?.predefinedTranslations?.map {
            PredefinedTranslations(
                languageCode = it.languageCode,
                translatedText = it.translatedText,
                translationIntent = it.translationIntent,
                translationSource = it.translationSource
            )
        },
        translationDetails?.targetLanguageCodes,
        null
    )
}
