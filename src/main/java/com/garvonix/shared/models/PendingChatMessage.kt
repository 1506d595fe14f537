package com.garvonix.shared.models

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.garvonix.models.FileInfo
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.RelatedUserSummary
import java.util.Date

/**
 * A chat message written on this device and not yet confirmed by the server. The nonce is the
 * uuid the client gives it, so a resend is recognised as the same message.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class PendingChatMessage(
    @JsonProperty("sender") val sender: RelatedUserSummary?,
    @JsonProperty("body") val body: String?,
    @JsonProperty("uuid") val nonce: String,
    @JsonProperty("created_at") val timeStamp: Date,
    @JsonProperty("file") val fileInfo: FileInfo?,
    @JsonProperty("origin_group_id") val originGroupId: Long?,
    @JsonProperty("type") val type: String,
    @JsonProperty("link_previews") val linkPreviews: List<LinkPreviewInfo>? = null,
    @JsonProperty("translations") val translations: ChatMessageTranslations? = null
)
