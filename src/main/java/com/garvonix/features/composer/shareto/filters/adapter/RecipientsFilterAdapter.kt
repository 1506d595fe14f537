/*
 * Builds the recipients filter list adapter from two delegates, one for Title rows and one for
 * Filter rows.
 */
package com.garvonix.features.composer.shareto.filters.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.garvonix.features.composer.shareto.filters.RecipientsFilterItem

class RecipientsFilterAdapter : ListDelegationAdapter<List<RecipientsFilterItem>>() {
    init {
        // Items of any other kind have no delegate to draw them.
        delegatesManager.addDelegate(TitleItemDelegate())
        delegatesManager.addDelegate(FilterItemDelegate())
    }
}
