/*
 * Error handler that logs the exception's localized message, or its toString when that is null,
 * under the view model's log tag.
 */
package com.garvonix.features.home.people.mvvm

import android.util.Log

object RoleCountsErrorLogger : (Exception) -> Any {
    override fun invoke(it: Exception): Any {
        return Log.e(HomePeopleViewModel.LOG_TAG, it.localizedMessage ?: it.toString())
    }
}
