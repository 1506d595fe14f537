/*
 * Tells DiffUtil which chat feed rows are the same item and whether their contents changed. Rows
 * match only if their view types are equal, and then by type: time bars by date, the preamble
 * always, and other rows by message uuid. Content equality uses the wrapper's equals.
 */
package com.garvonix.features.chatfeed

import androidx.recyclerview.widget.DiffUtil
import com.garvonix.R

/**
 * [DiffUtil.Callback] used to calculate differences between the two provided lists.
 * Compares their objects to generate the difference.
 */
class ChatFeedDataWrapperDiffCallback(
    private val oldList: List<ChatFeedDataWrapper>,
    private val newList: List<ChatFeedDataWrapper>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldWrapper = oldList[oldItemPosition]
        val newWrapper = newList[newItemPosition]
        if (oldWrapper.viewType != newWrapper.viewType) {
            return false
        }
        // For other types, two rows with no message both compare null uuids and so count as the
        // same item.
        return when (oldWrapper.viewType) {
            R.layout.list_row_time_bar -> oldWrapper.timeBarDate == newWrapper.timeBarDate
            R.layout.list_row_chat_stream_preamble -> true
            // Space and progress rows never match, so DiffUtil treats each update as a removal
            // plus an insertion.
            R.layout.list_row_space -> false
            R.layout.list_row_progress_circular -> false

            else -> oldWrapper.message?.uuid == newWrapper.message?.uuid

        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
