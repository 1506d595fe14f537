/*
 * Sends the tracking events of the files list and of a file's details screen through
 * RemindEventHelper. The list view goes out as a bare event key; every other event goes out with a
 * two-entry map of message_uuid and content_type. Nothing is kept between calls, so the methods
 * may be called in any order, and each call sends exactly one event.
 */
package com.garvonix.eventtracking.features

import com.garvonix.eventtracking.RemindEventHelper

/**
 * Tracking events of the class files list and a file's details screen; each names the message the
 * file came with and the file's type.
 */
object FilesEventHelper {
    @JvmStatic
    fun sendFilesListViewEvent() {
        // No properties are sent, since the list view is not tied to any one file.
        RemindEventHelper.sendEventKey("files.list.view")
    }

    @JvmStatic
    fun sendFileDetailsCloseClickEvent(messageUuid: String?, contentType: String?) {
        // Either value may be null, and the map is handed on with the null entries as they are.
        // What a null entry becomes in the sent event is up to RemindEventHelper.sendEvent.
        RemindEventHelper.sendEvent("file.details.close.click", mapOf("message_uuid" to messageUuid, "content_type" to contentType))
    }

    @JvmStatic
    fun sendFileDetailsOpenClickEvent(messageUuid: String?, contentType: String?) {
        RemindEventHelper.sendEvent("file.details.open.click", mapOf("message_uuid" to messageUuid, "content_type" to contentType))
    }

    @JvmStatic
    fun sendFileDetailsOptionsClickEvent(messageUuid: String?, contentType: String?) {
        RemindEventHelper.sendEvent("file.details.options.click", mapOf("message_uuid" to messageUuid, "content_type" to contentType))
    }

    @JvmStatic
    fun sendFileDetailsOptionsPreviewClickEvent(messageUuid: String?, contentType: String?) {
        RemindEventHelper.sendEvent("file.details.options.preview.click", mapOf("message_uuid" to messageUuid, "content_type" to contentType))
    }

    @JvmStatic
    fun sendFileDetailsPreviewClickEvent(messageUuid: String?, contentType: String?) {
        RemindEventHelper.sendEvent("file.details.preview.click", mapOf("message_uuid" to messageUuid, "content_type" to contentType))
    }

    @JvmStatic
    fun sendFileDetailsViewEvent(messageUuid: String?, contentType: String?) {
        RemindEventHelper.sendEvent("file.details.view", mapOf("message_uuid" to messageUuid, "content_type" to contentType))
    }

    @JvmStatic
    fun sendFilesListItemClickEvent(messageUuid: String?, contentType: String?) {
        RemindEventHelper.sendEvent("files.list.item.click", mapOf("message_uuid" to messageUuid, "content_type" to contentType))
    }
}
