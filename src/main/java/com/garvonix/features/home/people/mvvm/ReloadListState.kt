/*
 * Reducer that replaces the view state's role filter data with the given member count and filter.
 * It also sets the chosen sort and keeps every other field as it was.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.features.home.people.mvvm.HomePeopleViewModel.ViewState

class ReloadListState(
    private val membershipCount: Int,
    private val filter: HomePeopleRoleFilterOptions,
    private val sort: HomePeopleSortOptions,
) : (ViewState) -> (ViewState) {

    override fun invoke(it: ViewState): ViewState {
        return it.copy(
            roleFilterData = RoleData(membershipCount, filter),
            sort = sort,
        )
    }

}
