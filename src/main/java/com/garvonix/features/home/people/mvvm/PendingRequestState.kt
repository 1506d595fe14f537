/*
 * Reducer that copies the request's count into the view state. It shows the pending-requests
 * banner only when the request is enabled and its count is above zero, so an enabled request with
 * count 0 keeps the banner hidden.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.features.home.people.mvvm.HomePeopleViewModel.ViewState
import com.garvonix.models.GroupMembershipRequest

class PendingRequestState(private val request: GroupMembershipRequest) : (ViewState) -> (ViewState) {

    override fun invoke(viewState: ViewState): ViewState {
        return viewState.copy(
            pendingRequestsCount = request.requestCount,
            isPendingRequestsBannerVisible = request.isEnabled && request.requestCount > 0,
        )
    }

}
