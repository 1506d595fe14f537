/*
 * Holds the row models for the filter list: a Filter row carries a mutable selection and count and
 * passes itself to a callback when clicked, while a Title row ignores clicks.
 */
package com.garvonix.features.composer.shareto.filters

interface RecipientsFilterItem {
    fun onClick()

    class Filter(
        val title: String,
        val id: String,
        var selected: Boolean,
        var count: Int?,
        private val onSelectionChange: (Filter) -> Unit
    ) : RecipientsFilterItem {
        override fun onClick() {
            onSelectionChange.invoke(this)
        }
    }

    class Title(val title: String) : RecipientsFilterItem {
        override fun onClick() {}
    }
}
