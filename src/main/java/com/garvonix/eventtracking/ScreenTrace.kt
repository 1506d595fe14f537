package com.garvonix.eventtracking

import android.os.SystemClock

/**
 * The load of one screen, timed from when its trace began until the data it asked the network for
 * is on screen. The outcome of that network fetch is noted on the way; when the data is displayed
 * the trace is sent as the tracking event "performance.screen.<resource>".
 */
class ScreenTrace(val resource: Resource) {

    /**
     * The screens (each reached from a given place) whose load is timed.
     */
    sealed class Resource(val traceName: String) {
        object AddOwnerFromSettings : Resource("add_owner_from_settings")
        object ChatStreamFromGroupChatComposer : Resource("chat_stream_from_group_chat_composer")
        object ChatStreamFromFileDetails : Resource("chat_stream_from_file_details")
        object ChatStreamFromInboxSearch : Resource("chat_stream_from_inbox_search")
        object ChatStreamFromDeepLink : Resource("chat_stream_from_deep_link")
        object ChatStreamFromStreamsList : Resource("chat_stream_from_streams_list")
        object GroupAnnouncementStreamFromStreamsList : Resource("group_announcement_stream_from_streams_list")
        object GroupAnnouncementStreamFromDeepLink : Resource("group_announcement_stream_from_deep_link")
        object OrgAnnouncementStreamFromStreamsList : Resource("org_announcement_stream_from_streams_list")
        object OrgAnnouncementStreamFromDeepLink : Resource("org_announcement_stream_from_deep_link")
    }

    private val startedAt = SystemClock.elapsedRealtime()
    private var networkFetch: String? = null
    var isFinished = false
        private set

    fun networkFetchSucceeded() {
        networkFetch = "success"
    }

    fun networkFetchFailed() {
        networkFetch = "error"
    }

    /**
     * Sends the trace with its duration, the fetch outcome and additionalData; a finished trace
     * sends nothing more.
     */
    fun networkRequestedDataDisplayed(additionalData: Map<String, Any?>?) {
        if (isFinished) {
            return
        }
        isFinished = true
        val properties = HashMap<String, Any?>()
        additionalData?.let { properties.putAll(it) }
        properties["duration"] = SystemClock.elapsedRealtime() - startedAt
        properties["network_fetch"] = networkFetch
        RemindEventHelper.sendEvent("performance.screen.${resource.traceName}", properties)
    }
}
