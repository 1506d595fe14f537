/*
 * Models a chat message that Jackson reads from JSON field names, that Android passes between
 * components as a Parcelable, and that flattens into a ContentValues row for local storage. The
 * stream-item methods take icon, title and subtitle from the optional target first, then from the
 * group summary, and fall back to empty strings. Every field is a val, so the with-helpers return
 * changed copies instead of mutating. toContentValues writes most nested sections only when they
 * are present, so their columns stay absent rather than null.
 */
package com.garvonix.models

import android.content.ContentValues
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.garvonix.core.ContentValuable
import com.garvonix.jackson.ChatJsonMapper
import com.garvonix.utils.EmojiMapUtil
import java.util.Date
import kotlinx.android.parcel.Parcelize
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * uuid, chat, type and seq have no defaults and must always be supplied. urgent is marked
 * JsonIgnore, so it is outside the JSON mapping, but it is still stored in the is_urgent column.
 */
@Parcelize
@JsonDeserialize
data class ChatMessage(
    @JsonProperty("uuid")
    val uuid: String,
    @JsonProperty("created_at")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", shape = JsonFormat.Shape.STRING, timezone = "UTC", locale = "en")
    val createdAt: Date? = null,
    @JsonProperty("body")
    override val body: String? = null,
    @JsonIgnore
    val urgent: Boolean? = null,
    @JsonProperty("preview")
    val preview: String? = null,
    @JsonProperty("read_summary")
    val deliverySummary: ChatMessageDeliverySummary? = null,
    @JsonProperty("locale")
    val locale: String? = null,
    @JsonProperty("sender")
    val sender: RelatedUserSummary? = null,
    @JsonProperty("sender2")
    val sender2: Sender? = null,
    @JsonProperty("chat")
    val chat: ChatSummary,
    @JsonProperty("thread")
    val thread: Thread? = null,
    @JsonProperty("file")
    val file: FileInfo? = null,
    @JsonProperty("files")
    override val files: List<FileInfo>? = ArrayList(),
    @JsonProperty("type")
    override val type: String,
    @JsonProperty("seq")
    override val seq: Long,
    @JsonProperty("params")
    val params: GapParams? = null,
    @JsonProperty("body_attributes")
    val bodyAttributes: ArrayList<RDTextAttribute>? = null,
    @JsonProperty("group_summary")
    val groupSummary: GroupSummary? = null,
    @JsonProperty("can_react")
    override val canReact: Boolean? = null,
    @JsonProperty("reaction_summary")
    val reactionSummary: ReactionSummary? = null,
    @JsonProperty("phone_call")
    val phoneCallSummary: PhoneCallSummary? = null,
    @JsonProperty("call_to_action")
    val chatCTA: ChatCTA? = null,
    @JsonProperty("link_previews")
    override val linkPreviews: List<LinkPreviewInfo>? = null,
    @JsonProperty("target")
    val target: ChatMessageTarget? = null,
    @JsonProperty("translation_details")
    override val translationDetails: TranslationDetails? = null
) : Parcelable, ContentValuable, StreamItem, BroadcastStreamItem {
    @JsonIgnore
    override fun getFileInfo() = file

    @JsonIgnore
    override fun getReactions() = reactionSummary?.reactions

    // True only when a reaction summary exists and its reactions list has at least one entry. A
    // null summary or a null list gives false.
    override val hasReactions: Boolean
        @JsonIgnore
        get() = reactionSummary?.reactions?.isNotEmpty() ?: false

    // The form callers use: the same answer as the hasReactions property.
    @JsonIgnore
    fun hasReactions(): Boolean = hasReactions

    // The body with cheat-sheet emoji codes (":smile:") replaced by the emoji themselves.
    @JsonIgnore
    fun getFormattedBody(): String? = EmojiMapUtil.replaceCheatSheetEmojis(body)

    // If a target exists but its iconUrl is null, the lookup falls through to the group avatar.
    // For example, with no icon on the target but a group avatar present, the avatar's file URL is
    // returned.
    @JsonIgnore
    override fun getIconUrl(): String {
        target?.iconUrl?.let { return it }
        groupSummary?.groupAvatar?.let { return it.fileUrl }
        return ""
    }

    // Only the target supplies a subtitle. The group summary is not consulted here.
    @JsonIgnore
    override fun getSubtitle(): String {
        target?.description?.let { return it }
        return ""
    }

    // Unlike getIconUrl, any non-null group summary supplies the class name, whether or not it has
    // an avatar.
    @JsonIgnore
    override fun getTitle(): String {
        target?.title?.let { return it }
        groupSummary?.let { return it.className }
        return ""
    }

    // Checks only the single file field. Entries in the files list do not count.
    fun hasAttachment(): Boolean = file?.urls != null
    // This and isVideoChat are exact, case-sensitive comparisons on the type string.
    fun isAnnouncement(): Boolean = type == "broadcast"
    // A null canReact counts as false.
    fun isCanReact() = canReact == true
    fun isVideoChat(): Boolean = type == "individual"

    // Null when there is no delivery summary.
    val deliveryStatus: DeliveryStatus?
        get() = deliverySummary?.state

    // Read from sender2 only. The older sender field is ignored here.
    override fun getSenderUuid() = sender2?.uuid

    fun withDeliverySummary(deliverySummary: ChatMessageDeliverySummary?) =
        copy(deliverySummary = deliverySummary)

    fun withReactionSummary(reactionSummary: ReactionSummary?) =
        copy(reactionSummary = reactionSummary)

    // Produces a string of the form {"link_previews":[{"url":…,"title":…,…}]}. With org.json,
    // putting a null value removes the key, so null preview fields are simply left out. If a
    // JSONException occurs, the stack trace is printed and whatever was built so far is returned;
    // that is "{}" if the error happens before the array is attached.
    private fun getLinkPreviewJsonBlob(linkPreviews: List<LinkPreviewInfo>): String {
        val outer = JSONObject()

        val linkPreviewsJsonArray = JSONArray()

        try {
            for (linkPreviewInfo in linkPreviews) {
                val linkPreviewObject = JSONObject()

                linkPreviewObject.put("url", linkPreviewInfo.url)
                linkPreviewObject.put("title", linkPreviewInfo.title)
                linkPreviewObject.put("description", linkPreviewInfo.description)
                linkPreviewObject.put("image", linkPreviewInfo.image)

                linkPreviewsJsonArray.put(linkPreviewObject)
            }

            outer.put("link_previews", linkPreviewsJsonArray)
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }

        return outer.toString()
    }

    override fun toContentValues(): ContentValues {
        // A missing chat uuid becomes an empty string, so a message "m1" in such a chat gets the
        // row id "m1-".
        val chatId = chat.uuid ?: ""
        // Row id combines the message uuid with its chat uuid
        val _id = "$uuid-$chatId"

        return ContentValues().apply {
            put("_id", _id)
            put("uuid", uuid)
            createdAt?.let {
                put("created_at", it.getTime())
            }
            put("body", body)
            put("locale", locale)
            // Both sender blocks write sender_uuid and sender_name. Because the sender2 block runs
            // afterwards, its values overwrite these whenever both are present.
            sender?.let {
                put("sender_id", it.id)
                put("sender_name", sender.name)
                put("sender_initials", sender.initials)
                put("sender_color", sender.color)
                put("sender_uuid", sender.uuid)
            }
            sender2?.let {
                put("sender_uuid", it.uuid)
                put("sender_type", it.type)
                put("sender_name", it.name)
                // For this sender type, a fixed avatar URL is stored. The sender's own avatarUrl
                // is never written to the row.
                if (it.type == Sender.DISTRICT) {
                    put("sender_avatar_url", "https://assets.example/f5c6e61f-52f3-4088-a91c-6fa98dfb1036/school@3x.png")
                }
            }
            put("chat_id", chatId)
            file?.let {
                put("file_id", it.id)
                put("file_name", it.fileName)
                put("file_content_type", it.contentType)
                put("file_size", it.fileSize)
                // URL columns hold an empty string rather than null when the file has no urls
                // object.
                put("file_urls_cdn", file.urls?.cdn ?: "")
                put("file_urls_tracked", file.urls?.tracked ?: "")
                put("file_urls_large", file.urls?.let { it.large } ?: "")
            }
            files?.let {
                // Serialized to JSON whenever the list is non-null, so an empty list is still
                // written.
                put("file_infos", ChatJsonMapper.stringFromObject(files))
            }
            put("type", type)
            put("seq", seq)
            params?.let {
                put("gap_params_limit", it.limit)
                put("gap_params_since_seq", it.sinceSeq)
                put("gap_params_max_seq", it.maxSeq)
            }
            groupSummary?.let {
                put("group_summary_class_name", it.className)
                // The class name is always stored. The group id and avatar columns are written
                // only when an avatar exists.
                if (it.groupAvatar != null) {
                    put("group_summary_id", groupSummary.id)
                    put("group_summary_group_avatar_id", groupSummary.groupAvatar.id)
                    put("group_summary_group_avatar_file_url", groupSummary.groupAvatar.fileUrl)
                    put("group_summary_group_avatar_color", groupSummary.groupAvatar.color)
                }
            }
            // Stored through isCanReact, so null becomes false, whereas is_urgent below may be
            // stored as null.
            put("can_react", isCanReact())
            put("is_urgent", urgent)
            reactionSummary?.let {
                put("reaction_summary_version", it.version)
                put("reaction_summary_message_uuid", it.messageUuid)
                put("reaction_summary_reactions", ChatJsonMapper.stringFromObject(it.reactions))
            }
            bodyAttributes?.let {
                // An empty attribute list is skipped, leaving the column absent rather than
                // holding "[]".
                if (!it.isEmpty()) {
                    put("body_attributes", ChatJsonMapper.stringFromObject(bodyAttributes))
                }
            }
            deliverySummary?.let {
                put("delivery_status", it.state.name)
                // A missing update time is stored as 0.
                put("delivery_updated_at", it.updatedAt?.time ?: 0)
                put("delivery_success_count", it.successCount)
                put("delivery_failed_count", it.failedCount)
            }
            phoneCallSummary?.let {
                put("phone_call_uuid", it.uuid)
                put("phone_call_callee_uuid", it.calleeUuid)
                put("phone_call_caller_uuid", it.callerUuid)
                put("phone_call_duration", it.duration)
                put("phone_call_status", it.status)
                put("phone_call_note", it.note)
                put("phone_call_reasons", ChatJsonMapper.stringFromObject(it.reasons))
            }
            chatCTA?.let {
                put("cta_text", it.text)
                put("cta_deep_link", it.deepLink)
            }
            thread?.let {
                put("thread_uuid", it.uuid)
            }
            linkPreviews?.let {
                if (!it.isEmpty()) {
                    // Like body attributes, an empty preview list writes no column.
                    put("link_previews", getLinkPreviewJsonBlob(it))
                }
            }
            target?.let {
                // The target columns are written only when both title and iconUrl are non-null.
                // Description may still be stored as null.
                if (it.title != null && it.iconUrl != null ) {
                    put("target_title", target.title)
                    put("target_description", target.description)
                    put("target_icon_url", target.iconUrl)
                }
            }
            translationDetails?.let {
                put("translation_details", ChatJsonMapper.stringFromObject(translationDetails))
            }
        }
    }

    // Newer sender shape that getSenderUuid reads from. Its type is compared against DISTRICT when
    // building the row.
    @JsonDeserialize
    @Parcelize
    data class Sender(
        @JsonProperty("uuid")
        val uuid: String?,
        @JsonProperty("type")
        val type: String?,
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("avatar_url")
        val avatarUrl: String? = null
    ) : Parcelable {
        companion object {
            const val DISTRICT = "district"
        }
    }

    // Carries only the thread uuid, which toContentValues stores as thread_uuid.
    @JsonDeserialize
    @Parcelize
    data class Thread(
        @JsonProperty("uuid")
        val uuid: String?
    ) : Parcelable
}
