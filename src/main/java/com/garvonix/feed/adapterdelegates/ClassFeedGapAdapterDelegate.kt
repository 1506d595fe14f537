/*
 * Puts a circular progress row wherever a ClassFeedGapModel sits in the list and treats binding as
 * the sign that the gap has come into view. Each bind passes the gap's announcement to the click
 * listener, which is its only effect, because the view holder carries no data.
 */
package com.garvonix.feed.adapterdelegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.R
import com.garvonix.feed.models.AdapterDelegateModel
import com.garvonix.feed.models.ClassFeedGapModel
import com.garvonix.ui.listeners.AnnouncementCardClickListener

@Deprecated("Will be using the adapter delegates of the ChatMessagesAdapter instead")
class ClassFeedGapAdapterDelegate(

    val clickListener: AnnouncementCardClickListener

) : AbsListItemAdapterDelegate<ClassFeedGapModel, AdapterDelegateModel, ClassFeedGapAdapterDelegate.ViewHolder>() {

    override fun isForViewType(item: AdapterDelegateModel, items: MutableList<AdapterDelegateModel>, position: Int): Boolean {
        return item is ClassFeedGapModel
    }

    /**
     * The view holder is left untouched. RecyclerView can bind the same position again, for
     * example when the user scrolls back or the item is notified as changed, so the listener may
     * receive the same announcement more than once.
     */
    override fun onBindViewHolder(item: ClassFeedGapModel, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        clickListener.gapAnnouncementReached(item.announcement)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val view = inflater.inflate(R.layout.list_row_progress_circular, parent, false)
        return ViewHolder(view)
    }

    /**
     * Holds only the inflated progress view, and nothing is ever written into it.
     */
    class ViewHolder(val itemView: View) : RecyclerView.ViewHolder(itemView)
}
