/*
 * Reducer that clears searchQueryChanged and sets resetDataSource to true. It also resets the role
 * filter data to Everyone, using the given member count.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.features.home.people.mvvm.HomePeopleViewModel.ViewState

class SetDataSourceState(private val membershipCount: Int) : (ViewState) -> (ViewState) {
    override fun invoke(it: ViewState): ViewState {
        return it.copy(
            searchQueryChanged = false,
            roleFilterData = RoleData(membershipCount, HomePeopleRoleFilterOptions.Everyone),
            resetDataSource = true,
        )
    }
}
