/*
 * Marks the people list as loading whenever the filter or sort changes, leaving all other state
 * unchanged.
 */
package com.garvonix.features.home.people.mvvm

object FilterAndSortChangedUpdate : (HomePeopleViewModel.ViewState) -> HomePeopleViewModel.ViewState {
    override fun invoke(state: HomePeopleViewModel.ViewState): HomePeopleViewModel.ViewState {
        return state.copy(isLoading = true)
    }
}
