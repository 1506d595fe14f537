/*
 * Shows a header row with a title and an optional call-to-action link: newInstance inflates the
 * row without attaching it, init caches both text views, and onBind refills them each time the
 * holder is reused.
 */
package com.garvonix.features.composer.shareto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.features.composer.shareto.HeaderItem
import com.garvonix.ui.BaseViewHolder

class HeaderItemViewHolder(row: View) : BaseViewHolder<HeaderItem>(row) {

    companion object {
        @JvmStatic
        fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): HeaderItemViewHolder {
            val view = layoutInflater.inflate(R.layout.composer_recipient_header, parent, false)
            return HeaderItemViewHolder(view)
        }
    }

    private val headerTextView: EnhancedTextView
    private val headerLinkTextView: EnhancedTextView

    init {
        headerTextView = row.findViewById(R.id.headerTextView)
        headerLinkTextView = row.findViewById(R.id.headerLinkTextView)
    }

    override fun onBind(itemViewModel: HeaderItem) {
        headerTextView.text = itemViewModel.title
        // Both branches set visibility and the listener because holders are recycled, so a row
        // that showed a link must hide it and drop the old listener when the next header has no
        // cta.
        if (itemViewModel.cta != null) {
            headerLinkTextView.text = itemViewModel.cta
            headerLinkTextView.visibility = View.VISIBLE
            // onCtaClick is read at tap time, so a null callback leaves the visible link inert.
            headerLinkTextView.setOnClickListener { itemViewModel.onCtaClick?.invoke(itemViewModel) }
        } else {
            headerLinkTextView.visibility = View.GONE
            headerLinkTextView.setOnClickListener(null)
        }
    }
}
