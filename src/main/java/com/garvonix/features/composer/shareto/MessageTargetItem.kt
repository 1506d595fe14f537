/*
 * Row state for one message target, holding selection, divider visibility and optional click
 * callbacks.
 */
package com.garvonix.features.composer.shareto

import com.garvonix.shared.models.messagetarget.MessageTarget

data class MessageTargetItem(
    var messageTarget: MessageTarget,
    var selected: Boolean = false,
    var showDivider: Boolean = true,
    var onItemClick: ((MessageTargetItem) -> Unit)? = null,
    var onFilterButtonClick: ((MessageTargetItem) -> Unit)? = null
) : ShareToItem() {

    /**
     * True only when targetFilters() is non-null and its roleTargetFilters list is non-null and
     * non-empty.
     */
    private fun hasFilters(): Boolean {
        return messageTarget.targetFilters() != null
            && messageTarget.targetFilters()?.roleTargetFilters?.isNotEmpty() == true
    }

    /**
     * An unselected row never shows the filters button, even when its target has role filters.
     */
    fun shouldShowFiltersButton(): Boolean {
        return selected && hasFilters()
    }
}
