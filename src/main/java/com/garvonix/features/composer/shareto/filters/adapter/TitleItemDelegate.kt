/*
 * Turns Title entries of the recipients filter list into TitleItemViewHolder rows, working next to
 * FilterItemDelegate. isForViewType picks the position, onCreateViewHolder inflates a title row,
 * and onBindViewHolder binds the Title to it.
 */
package com.garvonix.features.composer.shareto.filters.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.garvonix.features.composer.shareto.filters.RecipientsFilterItem

class TitleItemDelegate : AdapterDelegate<List<RecipientsFilterItem>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TitleItemViewHolder.newInstance(inflater, parent)
    }

    override fun isForViewType(items: List<RecipientsFilterItem>, position: Int): Boolean {
        // Only Title items match, which leaves Filter entries to FilterItemDelegate.
        return items[position] is RecipientsFilterItem.Title
    }

    override fun onBindViewHolder(
        items: List<RecipientsFilterItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds because this delegate only gets positions where isForViewType matched;
        // payloads go unused.
        val title = items[position] as RecipientsFilterItem.Title
        (holder as TitleItemViewHolder).onBind(title)
    }
}
