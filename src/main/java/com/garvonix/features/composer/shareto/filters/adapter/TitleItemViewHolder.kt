/*
 * Shows a section heading row in the recipients filter list. newInstance inflates the title layout
 * without attaching it, the constructor finds the text view once, and onBind copies the Title's
 * text into it.
 */
package com.garvonix.features.composer.shareto.filters.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.composer.shareto.filters.RecipientsFilterItem
import com.garvonix.ui.BaseViewHolder

class TitleItemViewHolder(row: View) : BaseViewHolder<RecipientsFilterItem.Title>(row) {
    private val titleTextView: EnhancedTextView = row.findViewById(R.id.titleTextView)

    override fun onBind(itemViewModel: RecipientsFilterItem.Title) {
        // A title row has no click handling or icon, so only this text changes between binds.
        titleTextView.text = itemViewModel.title
    }

    companion object {
        @JvmStatic
        fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): TitleItemViewHolder {
            val itemView = layoutInflater.inflate(R.layout.list_row_recipients_filter_title, parent, false)
            return TitleItemViewHolder(itemView)
        }
    }
}
