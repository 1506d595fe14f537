/*
 * Draws the announcement bubble rows of a list of AdapterDelegateModel items and leaves binding to
 * ClassFeedAnnouncementBubbleVH. The click listener and the isScheduled flag are fixed when the
 * delegate is built and passed into every view holder it creates, so one delegate instance
 * produces rows for a single isScheduled value.
 */
package com.garvonix.feed.adapterdelegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.garvonix.R
import com.garvonix.feed.models.AdapterDelegateModel
import com.garvonix.feed.presenters.ClassFeedBubblePresenter
import com.garvonix.feed.viewholders.ClassFeedAnnouncementBubbleVH
import com.garvonix.ui.listeners.AnnouncementCardClickListener

@Deprecated("Will be using the adapter delegates of the ChatMessagesAdapter instead")
class ClassFeedAnnouncementAdapterDelegate(private val clickListener: AnnouncementCardClickListener, private val isScheduled: Boolean) : AbsListItemAdapterDelegate<ClassFeedBubblePresenter, AdapterDelegateModel, ClassFeedAnnouncementBubbleVH>() {
    /**
     * Only the item's type is checked and position and the rest of the list are ignored, so every
     * ClassFeedBubblePresenter in the list is routed here.
     */
    override fun isForViewType(item: AdapterDelegateModel, items: MutableList<AdapterDelegateModel>, position: Int): Boolean {
        return item is ClassFeedBubblePresenter
    }

    /**
     * Payloads are ignored, so a partial-change notification still rebinds the whole bubble.
     */
    override fun onBindViewHolder(item: ClassFeedBubblePresenter, viewHolder: ClassFeedAnnouncementBubbleVH, payloads: MutableList<Any>) {
        viewHolder.onBind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ClassFeedAnnouncementBubbleVH {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot false the RecyclerView attaches the row itself, and parent only
        // supplies the layout params for the row's root.
        val view = inflater.inflate(R.layout.list_row_announcement_bubble, parent, false)
        return ClassFeedAnnouncementBubbleVH(view, clickListener, isScheduled)
    }
}
