/*
 * Logs a failed organization lookup from a menu click under the view model's log tag, using
 * toString when there is no localized message.
 */
package com.garvonix.features.home.people.mvvm

import android.util.Log

object MenuClickErrorLogger : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        Log.e(HomePeopleViewModel.LOG_TAG, exception.localizedMessage ?: exception.toString())
    }
}
