/*
 * Adapts an Announcement to NotificationStreamItem, reading each value from the wrapped
 * announcement on every access.
 */
package com.garvonix.notification

import android.text.TextUtils
import com.garvonix.R
import com.garvonix.models.Announcement
import com.garvonix.models.FileContentType
import com.garvonix.resources.ResourcesWrapper

class AnnouncementNotificationItem(
    override val streamUuid: String,
    private val announcement: Announcement,
    override val body: String
) : NotificationStreamItem {
    override val uuid: String
        get() = announcement.uuid!!

    /**
     * When body is empty, filesCount picks the placeholder. For example, an empty body with
     * filesCount 2 gives the one_attachment string, while filesCount 0 gives open_to_read.
     */
    override val chatMessageTextLine: String
        get() = if (TextUtils.isEmpty(body)) {
            if (announcement.filesCount > 0) ResourcesWrapper.get().getString(R.string.one_attachment) else ResourcesWrapper.get()
                .getString(
                    R.string.open_to_read
                )
        } else body

    /**
     * Only the first file is checked, matching imageFileUrl, which reads files[0].
     */
    override fun hasImageFile(): Boolean {
        return announcement.files != null && announcement.files!!.size > 0
                && announcement.files!![0].fileType == FileContentType.IMAGE
    }

    override val imageFileUrl: String
        get() {
            return announcement.files!![0]!!.urls!!.cdn!!
        }

    override val senderName: String
        get() {
            // Returns an empty string rather than failing when the sender or its name is missing.
            return if (announcement.sender != null && announcement.sender!!.name != null) announcement.sender!!
                .name!! else ""
        }
}
