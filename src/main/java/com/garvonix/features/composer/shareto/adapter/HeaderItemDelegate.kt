/*
 * Adapter delegate for HeaderItem rows in a ShareToItem list: isForViewType claims positions
 * holding a HeaderItem, onCreateViewHolder builds a HeaderItemViewHolder, and onBindViewHolder
 * hands the item to that holder's onBind.
 */
package com.garvonix.features.composer.shareto.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.garvonix.features.composer.shareto.HeaderItem
import com.garvonix.features.composer.shareto.ShareToItem

class HeaderItemDelegate : AdapterDelegate<List<ShareToItem>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return HeaderItemViewHolder.newInstance(layoutInflater, parent)
    }

    override fun isForViewType(items: List<ShareToItem>, position: Int): Boolean = items[position] is HeaderItem

    override fun onBindViewHolder(items: List<ShareToItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any?>) {
        // The casts hold because the delegate manager only binds positions this delegate claimed;
        // payloads are ignored, so every bind redraws the whole header.
        val headerItem: HeaderItem = items[position] as HeaderItem
        (holder as HeaderItemViewHolder).onBind(headerItem)
    }
}
