/*
 * Shows the additional options menu again when a search ends, undoing SearchClickedUpdate.
 */
package com.garvonix.features.home.people.mvvm

object SearchFinishedUpdate : (HomePeopleViewModel.ViewState) -> HomePeopleViewModel.ViewState {
    override fun invoke(state: HomePeopleViewModel.ViewState): HomePeopleViewModel.ViewState {
        return state.copy(showAdditionalOptionsMenu = true)
    }
}
