/*
 * Measures how long chat items stay on screen and reports a view event when they leave. Callers
 * pass the full set of visible items to setVisibleItems. It stamps a start time on newly seen
 * items, adds them to currentlyVisibleItems, then calls endTracking to report and drop every
 * tracked item missing from that set. Calling endTracking with no argument reports and clears
 * everything still tracked. sendEvent caps each duration at maxTimeMs and sends only durations at
 * or above minTimeMs.
 */
package com.garvonix.features.eventtracking

import androidx.collection.ArrayMap
import com.garvonix.core.AppPreferences
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.AnnouncementHeaderCta
import com.garvonix.users.UserWrapper
import com.garvonix.utils.DateWrapper
import kotlin.math.min

class ViewportTrackingModule {
    var minTimeMs: Long
    var maxTimeMs: Long

    class Item (
            val itemThreadUuid: String,
            val itemMessageUuid: String,
            val isBroadcast: Boolean,
            val cta: AnnouncementHeaderCta = AnnouncementHeaderCta.EMPTY) {
        /**
         * Stays 0 until setVisibleItems first starts tracking the item.
         */
        var startTime: Long = 0
    }

    /**
     * Keyed by the same item keys that callers use in the maps they pass in.
     */
    val currentlyVisibleItems = HashMap<String, Item>()

    init {
        minTimeMs = AppPreferences.PreferenceTypes.Default.sharedPref().getLong("tracking_viewport_min_time_ms")
        maxTimeMs = AppPreferences.PreferenceTypes.Default.sharedPref().getLong("tracking_viewport_max_time_ms")
    }

    fun endTracking(visibleItems: Map<String, Item> = HashMap()) {
        val currentTime = DateWrapper.get().currentTimeCalendar.timeInMillis
        // Iterates over a copy so entries can be removed from currentlyVisibleItems inside the
        // loop.
        for ((itemUuid, item) in currentlyVisibleItems.toMap()) {
            val startTime = item.startTime
            // An empty map skips nothing, so every tracked item is reported and removed.
            if (visibleItems.isNotEmpty() && visibleItems.containsKey(itemUuid)) {
                continue
            }

            val durationMs = currentTime - startTime
            sendEvent(item, durationMs)
            currentlyVisibleItems.remove(itemUuid)
        }
    }

    internal fun sendEvent(item: Item, durationMs: Long) {
        // For example, with a max of 10000 and a min of 1000, an item shown for 12000 ms is
        // reported as 10000, and one shown for 500 ms sends nothing.
        val cappedDuration = min(durationMs, maxTimeMs)
        // Only send event items that are above the minimum threshold
        if (cappedDuration >= minTimeMs) {
            val trackingItem = ArrayMap<String, Any?>()
            trackingItem["user_id"] = UserWrapper.getInstance().userId
            trackingItem["uuid"] = UserWrapper.getInstance().userUUID
            trackingItem["user_uuid"] = UserWrapper.getInstance().userUUID
            trackingItem["chat_uuid"] = item.itemThreadUuid
            trackingItem["message_uuid"] = item.itemMessageUuid
            trackingItem["duration"] = cappedDuration
            trackingItem["is_broadcast"] = item.isBroadcast
            trackingItem["call_to_action"] = item.cta.trackingValue
            RemindEventHelper.sendChatMessageViewEvent(trackingItem)
        }
    }

    fun setVisibleItems(visibleItems: Map<String, Item>) {
        val currentTime = DateWrapper.get().currentTimeCalendar.timeInMillis
        for ((itemUuid, item) in visibleItems) {
            // Items already tracked keep their first start time, so the duration covers the whole
            // continuous visibility.
            if (!currentlyVisibleItems.containsKey(itemUuid)) {
                item.startTime = currentTime
                currentlyVisibleItems[itemUuid] = item
            }
        }
        endTracking(visibleItems)
    }

    fun trackedItemsCount(): Int {
        return currentlyVisibleItems.size
    }
}
