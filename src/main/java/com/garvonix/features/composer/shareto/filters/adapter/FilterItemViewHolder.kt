/*
 * Shows one role filter row: a label with an optional count, an icon chosen from the filter's id,
 * and a filled or empty selection circle. newInstance inflates the row layout, and the constructor
 * looks up the three views once. onBind then fills those views from a Filter and forwards taps on
 * the row to that filter's onClick.
 */
package com.garvonix.features.composer.shareto.filters.adapter

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.composer.shareto.filters.RecipientsFilterItem
import com.garvonix.ui.BaseViewHolder

class FilterItemViewHolder(val row: View) : BaseViewHolder<RecipientsFilterItem.Filter>(row) {
    private val roleTextView: EnhancedTextView = row.findViewById(R.id.roleTitleTextView)
    private val roleImageView: ImageView = row.findViewById(R.id.roleIconImageView)
    private val checkImageView: ImageView = row.findViewById(R.id.checkImageView)

    override fun onBind(itemViewModel: RecipientsFilterItem.Filter) {
        // A null count shows the bare title, while a count of 3 on the title "Teachers" shows
        // "Teachers (3)".
        roleTextView.text = itemViewModel.count?.let { "${itemViewModel.title} ($it)" } ?: itemViewModel.title

        val resources: Resources = row.resources
        val drawable = getDrawableForFilterId(resources, itemViewModel)
        roleImageView.setImageDrawable(drawable)

        // Both branches set an image, so a recycled row never keeps the previous item's selection
        // state.
        val checkDrawable = if (itemViewModel.selected) {
            R.drawable.ic_selection_circle_filled
        } else {
            R.drawable.ic_selection_circle
        }
        checkImageView.setImageResource(checkDrawable)

        // The listener is replaced on every bind, so a recycled row calls only the current
        // filter's onClick.
        row.setOnClickListener {
            itemViewModel.onClick()
        }
    }

    private fun getDrawableForFilterId(resources: Resources, itemViewModel: RecipientsFilterItem.Filter): Drawable {
        // Any id other than the four listed falls back to the all-roles icon.
        return when (itemViewModel.id) {
            "student" -> resources.getDrawable(R.drawable.ic_rbm_students)
            "teacher" -> resources.getDrawable(R.drawable.ic_rbm_teachers)
            "parent" -> resources.getDrawable(R.drawable.ic_rbm_parents)
            "admin" -> resources.getDrawable(R.drawable.ic_rbm_admin)
            else -> resources.getDrawable(R.drawable.ic_rbm_all_roles)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): FilterItemViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val itemView = layoutInflater.inflate(R.layout.list_row_recipients_filter_item, parent, false)
            return FilterItemViewHolder(itemView)
        }
    }
}
