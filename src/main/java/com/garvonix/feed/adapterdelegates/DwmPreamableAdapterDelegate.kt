/*
 * Builds the header row of a stream feed from a DwmFeedPreambleModel. On bind, the entity stream's
 * name fills the heading through dwm_preamble. When the stream's permissions allow sending, a body
 * line with the same name is shown, and otherwise it is removed from the layout. It inflates the
 * same layout and view ids as the class feed preamble through its own factory, so both headers
 * look alike while reading different models and permission checks.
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
import com.garvonix.feed.models.DwmFeedPreambleModel
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.utils.ViewFinder

@Deprecated("This is nearly the same as the normal preamble. Will just use the adapter delegate in the ChatMessagesAdapter")
class DwmPreamableAdapterDelegate : AbsListItemAdapterDelegate<DwmFeedPreambleModel, AdapterDelegateModel, DwmPreamableAdapterDelegate.DwmFeedPreambleViewHolder>() {

    override fun isForViewType(item: AdapterDelegateModel, items: MutableList<AdapterDelegateModel>, position: Int): Boolean {
        return item is DwmFeedPreambleModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): DwmFeedPreambleViewHolder {
        return DwmFeedPreambleViewHolder.newInstance(parent.context, parent)
    }

    override fun onBindViewHolder(item: DwmFeedPreambleModel, viewHolder: DwmFeedPreambleViewHolder, payloads: MutableList<Any>) {
        val entityStream = item.entityStream
        // streamName and entityStream.name read the same property, so the heading and the body
        // show the same name.
        val streamName = entityStream.name
        viewHolder.h2.text = ResourcesWrapper.get().getString(R.string.dwm_preamble, entityStream.name)
        // Both branches set visibility because a recycled holder may still be hidden from a stream
        // where sending was not allowed.
        if(entityStream.permissions.canSend) {
            viewHolder.body.visibility = View.VISIBLE
            viewHolder.body.text = ResourcesWrapper.get().getString(R.string.preamble_body_announcements, streamName)
        } else {
            viewHolder.body.visibility = View.GONE
        }
    }

    class DwmFeedPreambleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmStatic
            fun newInstance(context: Context, parent: ViewGroup) : DwmFeedPreambleViewHolder {
                // The row is inflated against parent for its layout params without being attached,
                // and the RecyclerView attaches it itself.
                val view = LayoutInflater.from(context).inflate(R.layout.list_row_chat_stream_preamble, parent, false)
                return DwmFeedPreambleViewHolder(view)
            }
        }

        /**
         * Both text views are found once when the holder is created, so each bind only writes text
         * and visibility.
         */
        internal var h2: TextView = ViewFinder.byId(itemView, R.id.preamble_h2)
        internal var body: TextView = ViewFinder.byId(itemView, R.id.preamble_body)
    }
}
