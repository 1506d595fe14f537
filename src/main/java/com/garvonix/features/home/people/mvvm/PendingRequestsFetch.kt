/*
 * Looks up the current group. On success, PendingRequestsGroupHandler emits navigation; a failure
 * goes to the logger, and a missing uuid ends the call.
 */
package com.garvonix.features.home.people.mvvm

class PendingRequestsFetch(val outer: HomePeopleViewModel) {
    suspend operator fun invoke() {
        val group = outer.repo.getGroupByUuid(outer.groupUuid ?: return)
        group?.fold(PendingRequestsGroupHandler(this), PendingRequestsErrorLogger)
    }
}
