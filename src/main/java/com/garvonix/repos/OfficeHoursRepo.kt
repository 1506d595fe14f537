/*
 * Contract for office-hours data, with fetch, patch and subscribe operations that deliver results
 * through listeners.
 */
package com.garvonix.repos

import com.garvonix.models.OfficeHours
import com.garvonix.network.OnResponseListeners

interface OfficeHoursRepo : RemindRepo {
    fun getOfficeHours(successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours>)

    /**
     * This overload, unlike the other one, accepts a nullable success listener, can deliver a null
     * OfficeHours, and reports errors.
     */
    fun getOfficeHours(userId: Long, successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours?>?, errorListener: OnResponseListeners.OnResponseFailListener)

    fun patchOfficeHours(userId: Long, officeHours: OfficeHours, successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours?>, errorListener: OnResponseListeners.OnResponseFailListener)

    fun subscribeToOfficeHours(successListener: OnResponseListeners.OnResponseSuccessListener<OfficeHours>)
}
