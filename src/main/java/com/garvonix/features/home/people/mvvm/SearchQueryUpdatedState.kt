/*
 * Reducer that sets searchQueryChanged to true and keeps every other view state field unchanged.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.features.home.people.mvvm.HomePeopleViewModel.ViewState

object SearchQueryUpdatedState : (ViewState) -> (ViewState) {
    override fun invoke(it: ViewState): ViewState {
        return it.copy(
            searchQueryChanged = true,
        )
    }
}
