/*
 * Binds a header row whose whole view is an EnhancedTextView, setting its text to titleHeader.
 */
package com.garvonix.features.relationshipdetail

import android.view.View

import com.garvonix.android.views.EnhancedTextView
import com.garvonix.ui.BaseViewHolder

internal class RelationshipDetailHeaderVH(row: View) : BaseViewHolder<Item>(row) {
    /**
     * The cast throws if the row is not an EnhancedTextView.
     */
    private val headerTextView: EnhancedTextView = row as EnhancedTextView

    override fun onBind(itemViewModel: Item) {
        itemViewModel.apply {
            headerTextView.setText(titleHeader)
        }
    }
}
