/*
 * Events emitted for side navigation: a default filter choice, which may be null, or an
 * entity-info error message.
 */
package com.garvonix.features.home

import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper

sealed class SideNavViewModelEvents {
    data class DefaultFilterSelected(val filter: FilterDataWrapper?) : SideNavViewModelEvents()

    data class ErrorRetrievingEntityInfo(val message: String) : SideNavViewModelEvents()

}
