/*
 * Callback that stores the role counts from a query result on the view model as a set of RoleData.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.network.graphql.queries.RoleCountsQuery

class RoleCountsUpdater(private val viewModel: HomePeopleViewModel) : (RoleCountsQuery.Data) -> Unit {
    override fun invoke(it: RoleCountsQuery.Data) {
        // Only the first class's counts are used. A null anywhere in the chain, or an empty class
        // list, stores an empty set.
        viewModel.roleCounts = it.me
            ?.classes
            ?.firstOrNull()
            ?.roleCounts
            ?.toRoleDatas()
            ?: emptySet()
    }
}
