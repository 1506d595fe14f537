/*
 * Turns a loaded group into a GoToPendingRequests event. It takes the uuid from the fetched group,
 * not from the view model's stored value.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.models.Group

class PendingRequestsGroupHandler(private val outer: PendingRequestsFetch) : (Group) -> Unit {
    override fun invoke(group: Group) {
        outer.outer._eventsLiveData.value = HomePeopleViewModel.Events.GoToPendingRequests(
            groupUuid = group.getUuid()
        )
    }
}
