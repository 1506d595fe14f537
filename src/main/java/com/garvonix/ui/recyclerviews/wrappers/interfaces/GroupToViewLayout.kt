/*
 * Contract for list rows backed by an optional group, all sharing the recipient-select row layout
 * as their view type.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces

import androidx.annotation.LayoutRes

import com.garvonix.R
import com.garvonix.models.Group

interface GroupToViewLayout : ViewIdWrapper {
    val group: Group?

    companion object {
        @LayoutRes
        val VIEW_TYPE = R.layout.list_row_recipient_select
    }
}
