/*
 * Adapter delegate for MessageTargetItem rows in the same ShareToItem list: it claims positions
 * whose item is a MessageTargetItem, creates MessageTargetItemViewHolder instances, and forwards
 * each bound item to the holder's onBind.
 */
package com.garvonix.features.composer.shareto.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.garvonix.features.composer.shareto.MessageTargetItem
import com.garvonix.features.composer.shareto.ShareToItem

class MessageTargetItemDelegate : AdapterDelegate<List<ShareToItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return MessageTargetItemViewHolder.newInstance(layoutInflater, parent)
    }

    override fun isForViewType(items: List<ShareToItem>, position: Int): Boolean = items[position] is MessageTargetItem

    override fun onBindViewHolder(items: List<ShareToItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        // The cast relies on isForViewType having matched this position; payloads are not used, so
        // partial updates rebind the full row.
        val listItem: MessageTargetItem = items[position] as MessageTargetItem
        (holder as MessageTargetItemViewHolder).onBind(listItem)
    }
}
