/*
 * Builds the header row of a class feed thread. On bind it finds the thread in the model's group
 * by UUID, turns the thread type into a display name, and fills the heading from that name and the
 * group's class name. A body line is shown only when the group allows posting and is removed from
 * the layout otherwise. Holders come from their own newInstance factory, which inflates the
 * chat-stream preamble layout and finds both text views once.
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
import com.garvonix.feed.models.ClassFeedPreambleModel
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.utils.ModelUtils
import com.garvonix.utils.ViewFinder

@Deprecated("Will be using the adapter delegates of the ChatMessagesAdapter instead")
class ClassFeedPreambleAdapterDelegate : AbsListItemAdapterDelegate<ClassFeedPreambleModel, AdapterDelegateModel, ClassFeedPreambleAdapterDelegate.ClassFeedPreambleViewHolder>() {

    override fun isForViewType(item: AdapterDelegateModel, items: MutableList<AdapterDelegateModel>, position: Int): Boolean {
        return item is ClassFeedPreambleModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ClassFeedPreambleViewHolder {
        return ClassFeedPreambleViewHolder.newInstance(parent.context, parent)
    }

    override fun onBindViewHolder(item: ClassFeedPreambleModel, viewHolder: ClassFeedPreambleViewHolder, payloads: MutableList<Any>) {
        var group = item.group
        // The !! throws a NullPointerException when the group has no thread with item.threadUuid,
        // so the model must carry a UUID that the group knows.
        val feedThread = group.getThreadByUuid(item.threadUuid)!!
        // The name is used twice, lowercased in the heading and unchanged in the body.
        val feedThreadName = ModelUtils.getThreadTypeFriendlyName(feedThread.threadType)
        // The argument order, the lowercased thread name and then the class name, must match the
        // placeholder order in preamble_h2_announcements. toLowerCase follows the device's default
        // locale.
        viewHolder.h2.text = ResourcesWrapper.get().getString(R.string.preamble_h2_announcements, feedThreadName.toLowerCase(), group.className)
        // Both branches set visibility because a recycled holder can still carry GONE from an
        // earlier group that could not post.
        if (group.canPost()) {
            viewHolder.body.visibility = View.VISIBLE
            viewHolder.body.text = ResourcesWrapper.get().getString(R.string.preamble_body_announcements, feedThreadName)
        } else {
            viewHolder.body.visibility = View.GONE
        }
    }

    class ClassFeedPreambleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmStatic
            fun newInstance(context: Context, parent: ViewGroup) : ClassFeedPreambleViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.list_row_chat_stream_preamble, parent, false)
                return ClassFeedPreambleViewHolder(view)
            }
        }

        /**
         * Both views are found once per holder, so a bind only sets text and visibility and never
         * searches the view tree.
         */
        internal var h2: TextView = ViewFinder.byId(itemView, R.id.preamble_h2)
        internal var body: TextView = ViewFinder.byId(itemView, R.id.preamble_body)
    }
}
