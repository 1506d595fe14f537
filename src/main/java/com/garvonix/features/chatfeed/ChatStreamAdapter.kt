/*
 * Replaces the adapter's list and sends animated, fine-grained change notifications instead of a
 * full refresh.
 */
package com.garvonix.features.chatfeed

import android.content.Context
import androidx.recyclerview.widget.DiffUtil

/**
 * [ChatFeedAdapter] that applies updates to its [ChatFeedDataWrapper] list with [DiffUtil].
 */
class ChatStreamAdapter(context: Context, screenName: String) : ChatFeedAdapter(context, screenName) {
    fun submitList(newData: List<ChatFeedDataWrapper>) {
        val diffResult = DiffUtil.calculateDiff(
            ChatFeedDataWrapperDiffCallback(
                dataList as List<ChatFeedDataWrapper>,
                newData
            )
        )
        dataList.clear()
        dataList.addAll(newData)
        // Dispatches only after dataList holds newData, so bind calls read the new rows.
        diffResult.dispatchUpdatesTo(this)
    }
}
