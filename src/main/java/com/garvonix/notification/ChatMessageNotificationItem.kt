/*
 * Adapts a ChatMessage with its single optional file to NotificationStreamItem, computing each
 * value from the message when read.
 */
package com.garvonix.notification

import android.text.TextUtils
import com.garvonix.R
import com.garvonix.models.ChatMessage
import com.garvonix.models.FileContentType
import com.garvonix.resources.ResourcesWrapper

class ChatMessageNotificationItem(
    override val streamUuid: String,
    private val chatMessage: ChatMessage
) : NotificationStreamItem {
    override val uuid: String
        get() = chatMessage.uuid

    override val body: String
        get() = chatMessage.body!!

    /**
     * TextUtils.isEmpty treats null as empty. A null or "" body becomes one_attachment when a file
     * exists and open_to_read otherwise, and a non-empty body is returned unchanged.
     */
    override val chatMessageTextLine: String
        get() {
            var body: String? = chatMessage.body
            if (TextUtils.isEmpty(body)) {
                if (chatMessage.file != null) {
                    body = ResourcesWrapper.get().getString(R.string.one_attachment)
                } else {
                    body = ResourcesWrapper.get().getString(R.string.open_to_read)
                }
            }
            return body!!
        }

    override fun hasImageFile(): Boolean {
        return chatMessage.file != null && chatMessage.file!!.fileType == FileContentType.IMAGE
    }

    /**
     * Valid only after hasImageFile() returns true; a missing file, urls or cdn value throws.
     */
    override val imageFileUrl: String
        get() {
            return chatMessage.file!!.urls!!.cdn!!
        }

    override val senderName: String
        get() {
            return chatMessage.sender2!!.name!!
        }
}
