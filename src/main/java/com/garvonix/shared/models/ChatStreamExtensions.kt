package com.garvonix.shared.models

import com.garvonix.models.Availability
import com.garvonix.models.Chat
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatMessageDeliverySummary
import com.garvonix.models.ChatSummary
import com.garvonix.models.ChatsWithMessages
import com.garvonix.models.DeliveryStatus
import com.garvonix.models.GapParams
import com.garvonix.models.OfficeHours
import com.garvonix.models.PhoneCallSummary
import com.garvonix.models.RelatedUser
import com.garvonix.network.graphql.ChatListSearchQuery
import com.garvonix.network.graphql.ChatStreamsPageQuery
import com.garvonix.network.graphql.ClassStreamSectionsQuery
import com.garvonix.utils.JsonUtils
import fragment.ChatStreamFragment
import fragment.SenderFragment
import fragment.SequenceItemFragment

/**
 * The chats of a chat list page, with each chat's sequence items as its messages (keyed by chat
 * uuid). includeVideoChats (distance learning on) lets video chat invites in as messages.
 */
fun ChatStreamsPageQuery.Data.toChatsWithMessages(includeVideoChats: Boolean): ChatsWithMessages =
    toChatsWithMessages(
        chatStreams.orEmpty().map { stream ->
            stream.fragments.chatStreamFragment to stream.sequenceItems.map { it.fragments.sequenceItemFragment }
        },
        includeVideoChats
    )

/**
 * The chat streams of a class's stream sections (entity streams are left out: they are stored as
 * stream sections). The generated StreamsFragment carries no sequence items, so these chats come
 * without messages.
 */
fun ClassStreamSectionsQuery.Data.toChatsWithMessages(includeVideoChats: Boolean): ChatsWithMessages =
    toChatsWithMessages(
        me?.classes.orEmpty()
            .flatMap { it.streamSections.orEmpty() }
            .flatMap { it.streams.orEmpty() }
            .map { it.fragments.streamsFragment }
            .mapNotNull { stream ->
                stream.asChatStream?.let { it.fragments.chatStreamFragment to emptyList<SequenceItemFragment>() }
            },
        includeVideoChats
    )

/** The chats a chat search found; the search returns no sequence items. */
fun ChatListSearchQuery.Data.toChats(): List<Chat> =
    chatStreams.orEmpty().map { it.fragments.chatStreamFragment.toChat() }

private fun toChatsWithMessages(
    streams: List<Pair<ChatStreamFragment, List<SequenceItemFragment>>>,
    includeVideoChats: Boolean,
): ChatsWithMessages = ChatsWithMessages(
    chats = streams.map { it.first.toChat() }.toMutableList(),
    // A chat without items gets no entry.
    messages = streams.filter { it.second.isNotEmpty() }.associate { (chat, items) ->
        chat.uuid to items.mapNotNull { it.toChatMessage(chat.uuid, includeVideoChats) }
    }
)

internal fun ChatStreamFragment.toChat(): Chat = Chat.builder()
    .setUuid(uuid)
    .setMemberDigest(memberDigest)
    .setIsHidden(hidden ?: false)
    .setCreatorId(creatorId?.toLong() ?: 0L)
    .setTitle(title.orEmpty())
    .setProperTitle(properTitle)
    .setColor(color)
    .setType(type)
    .setUpdatedAt(updatedAt.toDate())
    .setState(state)
    .setCanSendMessages(permissions.canSend ?: false)
    .setCanAddMembers(permissions.canAdd ?: false)
    .setCanManageReplies(permissions.canManageReplies ?: false)
    .setCanLeave(permissions.canLeave ?: false)
    .setCanPhone(permissions.canPhone ?: false)
    .setLastReadSeq(lastReadSequence?.toLong() ?: 0L)
    .setOfficeHours(officeHours?.fragments?.officeHoursFragment?.toOfficeHours())
    .setMaximumMembers(maximumMembers ?: 0)
    .setQueryKey(queryKey)
    .setOtherMemberAvatar(otherMember?.fragments?.memberAvatarFragment?.let { member ->
        RelatedUser().also {
            it.setInitials(member.initials)
            it.setContactabilityStatus(member.contactabilityStatus)
            it.setProfilePictureUrl(member.profilePictureUrl)
        }
    })
    // LastMessage is read from JSON only (its fields have no setters); its preview and time are
    // the item's, which the stored chat shows in the inbox.
    .setLastMessage(lastMessage?.let { last ->
        val message = last.item?.asMessageItem
        val system = last.item?.asSystemMessageItem
        val fields = mapOf(
            "seq" to last.seq,
            "preview" to (message?.preview ?: system?.preview),
            "created_at" to (message?.createdAt ?: system?.createdAt ?: last.item?.asVideoChatMessageInviteItem?.createdAt),
        )
        JsonUtils.objectFromString(JsonUtils.stringFromObject(fields), Chat.LastMessage::class.java)
    })
    .build()

/** Entries whose day or times are not numbers are left out. */
private fun fragment.OfficeHoursFragment.toOfficeHours(): OfficeHours = OfficeHours.builder()
    .setTimezone(timezone?.toLongOrNull())
    .setAvailable(available.orEmpty().mapNotNull { entry ->
        val day = entry.day?.toIntOrNull() ?: return@mapNotNull null
        val start = entry.startTime?.toLongOrNull() ?: return@mapNotNull null
        val end = entry.endTime?.toLongOrNull() ?: return@mapNotNull null
        Availability.builder().setDay(day).setStartTime(start).setEndTime(end).build()
    })
    .build()

/**
 * A gap (type "gap" with its paging params), a message, a system message or a phone call; a video
 * chat invite only when includeVideoChats. Any other item gives null.
 */
private fun SequenceItemFragment.toChatMessage(chatUuid: String, includeVideoChats: Boolean): ChatMessage? {
    val chat = ChatSummary.builder().setUuid(chatUuid).build()
    item.asGapItem?.let { gap ->
        return ChatMessage(uuid = gap.uuid, chat = chat, type = "gap", seq = seq.toLong(),
            params = JsonUtils.objectFromString(gap.nextPageParams, GapParams::class.java))
    }
    item.asMessageItem?.let { message ->
        val sender = message.sender2?.fragments?.senderFragment
        return ChatMessage(
            uuid = message.uuid,
            createdAt = message.createdAt.toDate(),
            body = message.body,
            urgent = message.urgent,
            preview = message.preview,
            deliverySummary = message.readSummary?.state?.let { state ->
                DeliveryStatus.fromValue(state)?.let {
                    ChatMessageDeliverySummary.builder().setState(it).setUpdatedAt(message.readSummary.updatedAt.toDate()).build()
                }
            },
            locale = message.locale,
            sender = sender?.toRelatedUserSummary(),
            sender2 = sender?.toSender(),
            chat = message.chat?.let { ChatSummary.builder().setUuid(it.uuid).build() } ?: chat,
            files = message.files.orEmpty().map { it.fragments.fileFragment.toFileInfo() },
            type = message.type ?: "text",
            seq = seq.toLong(),
            canReact = message.canReact,
            reactionSummary = message.reactionSummary?.toReactionSummary(message.uuid),
            linkPreviews = message.linkPreviews?.mapNotNull { it.toLinkPreviewInfo() },
        )
    }
    item.asSystemMessageItem?.let { message ->
        return ChatMessage(uuid = message.uuid, createdAt = message.createdAt.toDate(), body = message.body,
            preview = message.preview, chat = chat, type = "system", seq = seq.toLong())
    }
    item.asPhoneCallItem?.let { call ->
        val sender = call.sender2?.fragments?.senderFragment
        return ChatMessage(
            uuid = call.uuid,
            createdAt = call.createdAt.toDate(),
            body = call.body,
            sender = sender?.toRelatedUserSummary(),
            sender2 = sender?.toSender(),
            chat = chat,
            type = "phone_call",
            seq = seq.toLong(),
            phoneCallSummary = call.phoneCall?.let { phoneCall ->
                PhoneCallSummary.builder()
                    .setUuid(phoneCall.uuid)
                    .setCallerUuid(phoneCall.callerUuid)
                    .setCalleeUuid(phoneCall.otherUser?.uuid)
                    .setStatus(phoneCall.status)
                    .setDuration(phoneCall.duration)
                    .setNote(phoneCall.note)
                    .setReasons(phoneCall.reasons)
                    .build()
            },
        )
    }
    if (includeVideoChats) {
        item.asVideoChatMessageInviteItem?.let { invite ->
            val sender = invite.sender?.fragments?.senderFragment
            // ChatMessage.isVideoChat() reads type "individual".
            return ChatMessage(uuid = invite.uuid, createdAt = invite.createdAt.toDate(), sender = sender?.toRelatedUserSummary(),
                sender2 = sender?.toSender(), chat = chat, type = "individual", seq = seq.toLong())
        }
    }
    return null
}

/** Entity senders (a school or district) are the "district" senders. */
private fun SenderFragment.toSender(): ChatMessage.Sender =
    ChatMessage.Sender(uuid = uuid, type = if (asEntitySender != null) ChatMessage.Sender.DISTRICT else null, name = name, avatarUrl = avatarUrl)
