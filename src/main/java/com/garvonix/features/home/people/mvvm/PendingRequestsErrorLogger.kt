/*
 * Logs a failed group lookup for the pending-requests action under the view model's log tag.
 */
package com.garvonix.features.home.people.mvvm

import android.util.Log

object PendingRequestsErrorLogger : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        Log.e(HomePeopleViewModel.LOG_TAG, exception.localizedMessage ?: exception.toString())
    }
}
