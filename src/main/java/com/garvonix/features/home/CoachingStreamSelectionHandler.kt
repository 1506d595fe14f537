/*
 * Opens the coaching stream picked from a list by starting CoachingStreamActivity for its uuid.
 */
package com.garvonix.features.home

import com.garvonix.features.coaching.CoachingStreamActivity

class CoachingStreamSelectionHandler(
    private val observer: HomeViewModelObserver,
) : (String) -> Unit {
    override fun invoke(coachingUuid: String) {
        observer.homeActivity.run {
            // Inside run, this is the HomeActivity, used as the intent's context.
            startActivity(CoachingStreamActivity.newIntent(this, coachingUuid))
        }
    }
}
