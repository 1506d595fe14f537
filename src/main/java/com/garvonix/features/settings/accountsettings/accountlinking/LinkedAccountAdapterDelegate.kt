/*
 * Lets a list adapter built with adapterdelegates4 render LinkedAccount items. It claims any
 * position that holds a LinkedAccount, creates LinkedAccountViewHolder rows that share the given
 * callback, and binds the item at that position.
 */
package com.garvonix.features.settings.accountsettings.accountlinking

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.garvonix.contentsource.LinkedAccount

class LinkedAccountAdapterDelegate(private val callback: LinkedAccountCallback) :
    AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is LinkedAccount
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because this delegate created the holder in onCreateViewHolder. Payloads
        // are ignored, so every bind redraws the whole row.
        val linkedAccountViewHolder = holder as LinkedAccountViewHolder
        linkedAccountViewHolder.onBind(items[position] as LinkedAccount)
    }

    override fun onCreateViewHolder(parent: ViewGroup): LinkedAccountViewHolder {
        return LinkedAccountViewHolder.newInstance(parent.context, parent, callback)
    }
}
