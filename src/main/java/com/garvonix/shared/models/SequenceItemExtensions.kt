/*
 * Turns an entity stream's GraphQL sequence items into the app's Announcement models. Every item
 * goes through toAnnouncementOrNull, which builds a gap or a message announcement and gives null
 * for any other kind of item. toAnnouncements drops those nulls, while toAnnouncement replaces
 * each one with a bare announcement. The message path passes the sender, files, threads, link
 * previews and reaction summary to the small converters below, and parses date strings through the
 * shared DateWrapper. Absent optional fields mostly become null, or a default such as false, zero
 * or an empty list.
 */
package com.garvonix.shared.models

import com.garvonix.models.Announcement
import com.garvonix.models.AnnouncementStatus
import com.garvonix.models.AnnouncementThread
import com.garvonix.models.ChatMessageTarget
import com.garvonix.models.DeliveryStatus
import com.garvonix.models.FileInfo
import com.garvonix.models.FileUrls
import com.garvonix.models.GapParams
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.Reaction
import com.garvonix.models.ReactionSummary
import com.garvonix.models.ReactionUser
import com.garvonix.models.RelatedUserSummary
import com.garvonix.models.ThreadType
import com.garvonix.models.TranslationDetails
import com.garvonix.network.graphql.EntityStreamSequenceItemsQuery
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.JsonUtils
import fragment.FileFragment
import fragment.SenderFragment
import fragment.SequenceItemFragment

/**
 * The announcements of an entity stream's sequence items, in the order given. Items that are not
 * announcements (phone calls, system messages, video chat invites) are left out.
 */
fun List<EntityStreamSequenceItemsQuery.SequenceItem>.toAnnouncements(): List<Announcement> =
    mapNotNull { it.fragments.sequenceItemFragment.toAnnouncementOrNull() }

/**
 * The announcement of a sequence item: a message, or a gap (type GAP, with the paging params the
 * server gave for it). Any other kind of item gives an announcement with only its uuid and seq.
 */
fun SequenceItemFragment.toAnnouncement(): Announcement =
    toAnnouncementOrNull() ?: Announcement().also {
        // The fallback keeps only the uuid and the sequence number, widened to Long, and leaves
        // the type and body unset.
        it.setUuid(item.uuid)
        it.setSeq(seq.toLong())
    }

private fun SequenceItemFragment.toAnnouncementOrNull(): Announcement? {
    // A gap is checked first and returns at once; its nextPageParams JSON string is parsed by
    // JsonUtils into GapParams.
    item.asGapItem?.let { gap ->
        return Announcement().also {
            it.setUuid(gap.uuid)
            it.setSeq(seq.toLong())
            it.setType(Announcement.Type.GAP)
            it.setParams(JsonUtils.objectFromString(gap.nextPageParams, GapParams::class.java))
        }
    }
    // An item that is neither a gap nor a message ends here with null.
    val message = item.asMessageItem ?: return null
    return Announcement().also {
        it.setUuid(message.uuid)
        it.setSeq(seq.toLong())
        // A message with no type is treated as TEXT.
        it.setType(message.type ?: Announcement.Type.TEXT)
        it.setBody(message.body)
        it.setLocale(message.locale)
        it.setSender(message.sender2?.fragments?.senderFragment?.toRelatedUserSummary())
        // Each of the three timestamps stays null when its string is null (see toDate).
        it.setCreatedAt(message.createdAt.toDate())
        it.setSendAt(message.sendAt.toDate())
        it.setSentAt(message.sentAt.toDate())
        it.setAnnouncementStatus(AnnouncementStatus.fromValue(message.status))
        // urgent falls back to false, but canReact and the delivery status are set only when
        // present, so otherwise Announcement keeps its own defaults.
        it.setUrgent(message.urgent ?: false)
        message.canReact?.let { canReact -> it.setCanReact(canReact) }
        message.readSummary?.state?.let { state -> it.setDeliveryStatus(DeliveryStatus.fromValue(state)) }
        // The message's uuid is passed down as the fallback for a reaction summary that lacks its
        // own.
        it.setReactionSummary(message.reactionSummary?.toReactionSummary(message.uuid))
        // Missing files become an empty list, while missing threads and link previews stay null.
        it.setFiles(message.files.orEmpty().map { file -> file.fragments.fileFragment.toFileInfo() })
        it.setThreads(message.threads?.map { thread -> thread.toAnnouncementThread() })
        it.setLinkPreviews(message.linkPreviews?.mapNotNull { preview -> preview.toLinkPreviewInfo() })
        // Only the first icon url is kept; an empty or missing list gives a null icon.
        it.setTarget(message.target?.let { target ->
            ChatMessageTarget(title = target.title, targetDescription = target.description, iconUrl = target.iconUrls?.firstOrNull())
        })
        // The translation details are null unless the fragment is present, and they are then
        // copied field by field.
        it.setTranslationDetails(message.translationDetails?.fragments?.translationDetailsFragment?.let { details ->
            TranslationDetails(
                translationLanguageCode = details.translationLanguageCode,
                translationSource = details.translationSource,
                originalLanguageCode = details.originalLanguageCode,
                originalText = details.originalText
            )
        })
    }
}

/**
 * A null string gives null without calling the DateWrapper parser.
 */
internal fun String?.toDate() = this?.let { DateWrapper.get().getDateOfString(it) }

/**
 * A missing name becomes an empty string; initials exist only for a sender that is a user and are
 * null for any other sender.
 */
internal fun SenderFragment.toRelatedUserSummary(): RelatedUserSummary = RelatedUserSummary.builder()
    .setUuid(uuid)
    .setName(name.orEmpty())
    .setInitials(asUserSender?.initials)
    .setProfilePictureUrl(avatarUrl)
    .build()

/**
 * The file's single url fills the cdn, tracked and large slots alike.
 */
internal fun FileFragment.toFileInfo(): FileInfo = FileInfo.builder()
    .setId(uuid)
    .setContentType(contentType)
    .setFileName(name)
    .setFileSize(size)
    .setUrls(FileUrls.builder().setCdn(url).setTracked(url).setLarge(url).build())
    .setPreviewWidth(previewWidth)
    .setPreviewHeight(previewHeight)
    .build()

/**
 * A null groupId stays null after the Long conversion; the role string is mapped by
 * ThreadType.fromString.
 */
private fun SequenceItemFragment.Thread.toAnnouncementThread(): AnnouncementThread = AnnouncementThread().also {
    it.setUuid(uuid)
    it.setGroupId(groupId?.toLong())
    it.setThreadType(ThreadType.fromString(role))
}

/** A preview without a url or title can't be shown and is left out. */
internal fun SequenceItemFragment.LinkPreview.toLinkPreviewInfo(): LinkPreviewInfo? {
    // A description and an image are optional and may still be null in the result.
    val previewUrl = url ?: return null
    val previewTitle = title ?: return null
    return LinkPreviewInfo(title = previewTitle, description = description, url = previewUrl, image = imageUrl)
}

/**
 * A missing version or count becomes 0 and a missing hasReacted becomes false; reactions without a
 * name are dropped, so three reactions with one nameless give two. Users without a name get an
 * empty string.
 */
internal fun SequenceItemFragment.ReactionSummary.toReactionSummary(messageUuid: String): ReactionSummary =
    ReactionSummary.builder()
        .setVersion(version ?: 0)
        .setMessageUuid(this.messageUuid ?: messageUuid)
        .setReactions(reactions.orEmpty().mapNotNull { reaction ->
            reaction.name?.let { name ->
                Reaction.builder()
                    .setName(name)
                    .setHasReacted(reaction.hasReacted ?: false)
                    .setCount(reaction.count ?: 0)
                    .setUsers(reaction.users.orEmpty().map { user ->
                        ReactionUser.builder().setUuid(user.uuid).setName(user.name.orEmpty()).build()
                    })
                    .build()
            }
        })
        .build()
