/*
 * Binds picker tiles from the base adapter's dataList into rows inflated from
 * list_row_attachment_content_source. Each bind sets the title, chooses where the icon comes from,
 * and replaces the row's click listener, so a recycled row runs the listener of the tile it now
 * shows.
 */
package com.garvonix.features.composer.contentsources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.images.ImageModuleWrapper
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter

/**
 * The tiles of the attachment picker: each shows its title and icon and runs its click listener
 * when tapped.
 */
class AttachmentContentSourcesAdapter :
    BaseRecyclerViewAdapter<AttachmentContentSource, AttachmentContentSourcesAdapter.ViewHolder>() {

    /**
     * The views are looked up once per holder, not on every bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.titleView)
        val thumbnailView: ImageView = view.findViewById(R.id.thumbnailView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_row_attachment_content_source, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contentSource = dataList[position]
        holder.titleView.text = contentSource.title
        // A non-null value is used as a drawable resource id and takes priority over iconUrl; only
        // when it is null is the URL loaded, and that URL may itself be null.
        val drawable = contentSource.iconHexColor
        if (drawable != null) {
            holder.thumbnailView.setImageResource(drawable)
        } else {
            ImageModuleWrapper.get().load(holder.thumbnailView, contentSource.iconUrl)
        }
        // The listener's boolean result is ignored here.
        holder.itemView.setOnClickListener { contentSource.onClickListener.onClick() }
    }
}
