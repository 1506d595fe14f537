/*
 * Contract for checking and recording whether the first-time dialog was seen, and for loading
 * limited classes.
 */
package com.garvonix.features.home

interface ClassInfoRepo {
    suspend fun hasFirstTimeDialogBeenSeen() : Boolean

    fun firstTimeDialogSeen()

    suspend fun fetchLimitedClasses() : List<String>
}
