/*
 * Logs a failed group lookup from a menu click under the view model's log tag.
 */
package com.garvonix.features.home.people.mvvm

import android.util.Log

object MenuClickGroupErrorLogger : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        Log.e(HomePeopleViewModel.LOG_TAG, exception.localizedMessage ?: exception.toString())
    }
}
