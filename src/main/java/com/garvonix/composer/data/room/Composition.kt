package com.garvonix.composer.data.room

import android.os.Parcelable
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.shared.models.messagetarget.MessageTarget
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * The announcement being composed: its text, attachments, recipients and sending options. A
 * scheduleSendDate of -1 means it is not scheduled.
 */
@Parcelize
data class Composition(
    var messageUuid: String? = null,
    var messageText: String = "",
    var attachmentIds: List<String> = emptyList(),
    var recipients: List<MessageTarget> = emptyList(),
    var messageType: MessageType = MessageType.BroadcastMessage,
    var scheduleSendDate: Long = -1L,
    var isExistingAnnouncement: Boolean = false,
    var linkPreviews: List<LinkPreviewInfo>? = null,
    var translations: Translations? = null,
    var personalizedVoiceMessageFileUuid: String? = null,
    var isPersonalizedVoiceMessageEnabled: Boolean = false,
    var sendDuplicateNotifications: Boolean = false,
    var senderType: SenderType = SenderType.USER,
    var referrer: String? = null
) : Parcelable, Serializable {

    /** Who the announcement is sent as: the user, or the district it goes to. */
    enum class SenderType {
        USER,
        DISTRICT
    }

    companion object {
        /**
         * A new composition with the given text and attachments (null for none), urgent when
         * [isUrgent] is true.
         */
        @JvmStatic
        @JvmOverloads
        fun newComposition(
            messageText: String? = null,
            attachmentIds: List<String>? = null,
            isUrgent: Boolean = false
        ): Composition = Composition(
            messageText = messageText.orEmpty(),
            attachmentIds = attachmentIds.orEmpty(),
            messageType = if (isUrgent) MessageType.UrgentBroadcastMessage else MessageType.BroadcastMessage
        )
    }
}

/** Whether the composition goes out as an urgent message (scheduled or not). */
fun Composition.isUrgent(): Boolean = messageType.isUrgent
