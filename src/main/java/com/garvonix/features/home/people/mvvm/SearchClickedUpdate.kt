/*
 * Hides the additional options menu while a search is active; SearchFinishedUpdate shows it again.
 */
package com.garvonix.features.home.people.mvvm

object SearchClickedUpdate : (HomePeopleViewModel.ViewState) -> HomePeopleViewModel.ViewState {
    override fun invoke(state: HomePeopleViewModel.ViewState): HomePeopleViewModel.ViewState {
        return state.copy(showAdditionalOptionsMenu = false)
    }
}
