/*
 * Builds a state reducer around a freshly delivered paged list. It installs that list, clears the
 * loading flag and shows the additional options menu again.
 */
package com.garvonix.features.home.people.mvvm

import androidx.paging.PagedList

class MembershipObserverViewStateUpdate(private val pagedList: PagedList<*>) :
    (HomePeopleViewModel.ViewState) -> HomePeopleViewModel.ViewState {
    override fun invoke(state: HomePeopleViewModel.ViewState): HomePeopleViewModel.ViewState {
        return state.copy(isLoading = false, pagedList = pagedList as PagedList<HomePeopleUser>, showAdditionalOptionsMenu = true)
    }
}
