/*
 * Turns each Filter entry of the recipients filter list into a FilterItemViewHolder row. The
 * adapter's delegate manager asks isForViewType for each position, calls onCreateViewHolder when a
 * new row is needed, then onBindViewHolder hands the Filter to the holder.
 */
package com.garvonix.features.composer.shareto.filters.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.garvonix.features.composer.shareto.filters.RecipientsFilterItem

class FilterItemDelegate : AdapterDelegate<List<RecipientsFilterItem>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FilterItemViewHolder.newInstance(inflater, parent)
    }

    override fun isForViewType(items: List<RecipientsFilterItem>, position: Int): Boolean {
        // Claims a position only when its item is a Filter, leaving Title entries to the other
        // delegate.
        return items[position] is RecipientsFilterItem.Filter
    }

    override fun onBindViewHolder(
        items: List<RecipientsFilterItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // The cast holds because only positions that isForViewType matched reach this delegate;
        // payloads go unused, so every bind redraws the whole row.
        val filter = items[position] as RecipientsFilterItem.Filter
        (holder as FilterItemViewHolder).onBind(filter)
    }
}
