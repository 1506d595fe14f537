/*
 * Adds blank spacer rows to the feed list. The inflated list_row_space view has no content of its
 * own. Its height comes from the model at bind time: spaceHeight is treated as a dimension
 * resource id, converted to pixels through ResUtil and applied as the row's minimum height.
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
import com.garvonix.feed.models.ClassFeedVerticalSpaceModel
import com.garvonix.utils.ResUtil

@Deprecated("Will be using the adapter delegates of the ChatMessagesAdapter instead")
class ClassFeedVerticalSpaceAdapterDelegate : AbsListItemAdapterDelegate<ClassFeedVerticalSpaceModel, AdapterDelegateModel, ClassFeedVerticalSpaceAdapterDelegate.ViewHolder>() {

    override fun isForViewType(item: AdapterDelegateModel, items: MutableList<AdapterDelegateModel>, position: Int): Boolean {
        return item is ClassFeedVerticalSpaceModel
    }

    override fun onBindViewHolder(item: ClassFeedVerticalSpaceModel, viewHolder: ViewHolder, payloads: MutableList<Any>) {
        // The minimum height is set on every bind, so a recycled spacer takes on the new item's
        // height. For example, a 16dp dimension on a screen with density 2 gives a minimum of 32
        // px. It is a floor rather than an exact height, so the layout's own params can still make
        // the row taller.
        viewHolder.itemView.minimumHeight = ResUtil.getDimensionPixelSize(item.spaceHeight)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
        val view = inflater.inflate(R.layout.list_row_space, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
