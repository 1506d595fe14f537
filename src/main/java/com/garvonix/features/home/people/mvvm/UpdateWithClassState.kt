/*
 * Reducer that sets searchQueryChanged to true, the same change SearchQueryUpdatedState makes, and
 * keeps the other view state fields.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.features.home.people.mvvm.HomePeopleViewModel.ViewState

object UpdateWithClassState : (ViewState) -> (ViewState) {
    override fun invoke(it: ViewState): ViewState {
        return it.copy(
            searchQueryChanged = true,
        )
    }
}
