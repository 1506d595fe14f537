/*
 * Renders a date separator row for each ClassFeedTimeBarModel in the feed list. The holder finds
 * its one text view when it is created. Every bind formats the model's date through the
 * DateWrapper singleton's detailed format and writes the result there, so a recycled holder always
 * shows the date of the item it now holds.
 */
package com.garvonix.feed.adapterdelegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.R
import com.garvonix.feed.models.AdapterDelegateModel
import com.garvonix.feed.models.ClassFeedTimeBarModel
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.ViewFinder

@Deprecated("Will be using the adapter delegates of the ChatMessagesAdapter instead")
class ClassFeedTimeBarAdapterDelegate : AbsListItemAdapterDelegate<ClassFeedTimeBarModel, AdapterDelegateModel, ClassFeedTimeBarAdapterDelegate.ViewHolder>() {

    override fun isForViewType(item: AdapterDelegateModel, items: MutableList<AdapterDelegateModel>, position: Int): Boolean {
        return item is ClassFeedTimeBarModel
    }

    override fun onBindViewHolder(item: ClassFeedTimeBarModel, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        // The text is replaced on every bind, so no date from an earlier item can stay visible.
        viewHolder.timeView.text = DateWrapper.get().getDetailedFormattedDate(item.date)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val view = inflater.inflate(R.layout.list_row_time_bar, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The lookup runs once per holder and is not repeated on each bind.
         */
        val timeView: TextView = ViewFinder.byId(itemView, R.id.time_bar_text)
    }
}
