/*
 * Pairs an index with a RecipientsFilterItem for a changed filter selection.
 */
package com.garvonix.features.composer.shareto.filters

class OnFilterSelectionChangedEvent(
    val index: Int,
    val item: RecipientsFilterItem
)
