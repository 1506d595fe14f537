/*
 * Supplies office hours through two paths. One path uses a loader whose callback passes each
 * loaded value to a success listener. The other sends direct V2 user requests that fetch or patch
 * the office hours for a user id. startLoader and cleanup act only on the loader stored by
 * subscribeToOfficeHours, so until that runs they do nothing.
 */
package com.garvonix.repos

import com.garvonix.loaders.CallBack
import com.garvonix.loaders.OfficeHoursLoader
import com.garvonix.models.OfficeHours
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.V2

class OfficeHoursRepoImpl : OfficeHoursRepo {
    private var officeHoursLoader: OfficeHoursLoader? = null

    /**
     * The callback forwards the loaded value as is, even when it is null, and the loader's second
     * argument is always null here.
     */
    private fun getOfficeHoursLoader(successListener: OnResponseSuccessListener<OfficeHours>): OfficeHoursLoader {
        return OfficeHoursLoader(object : CallBack<OfficeHours> {
            override fun onDataLoaded(it: OfficeHours?) {
                successListener.onResponseSuccess(it)
            }
        }, null)
    }

    override fun cleanup() {
        officeHoursLoader?.let { it.unregister() }
    }

    override fun getOfficeHours(successListener: OnResponseSuccessListener<OfficeHours>) {
        // This loader is not saved in the field, so startLoader and cleanup never reach it.
        getOfficeHoursLoader(successListener).runOneTimeOnly()
    }

    override fun getOfficeHours(userId: Long, successListener: OnResponseSuccessListener<OfficeHours?>?, errorListener: OnResponseFailListener) {
        // The status code and bundle are ignored. When successListener is null a success is
        // dropped, while errors still reach errorListener.
        V2.getInstance().users().getOfficeHours(userId, { code, response, rmdBundle ->
            successListener?.onResponseSuccess(response)
        }) { remindRequestException -> errorListener.onResponseFail(remindRequestException) }
    }

    override fun patchOfficeHours(userId: Long, officeHours: OfficeHours, successListener: OnResponseSuccessListener<OfficeHours?>, errorListener: OnResponseFailListener) {
        V2.getInstance().users().patchOfficeHours(userId, officeHours, { code, response, rmdBundle ->
            successListener.onResponseSuccess(response)
        }) { remindRequestException -> errorListener.onResponseFail(remindRequestException) }
    }

    override fun startLoader() {
        officeHoursLoader?.let { it.start() }
    }

    override fun subscribeToOfficeHours(successListener: OnResponseSuccessListener<OfficeHours>) {
        // This replaces any earlier stored loader, and only the newest one is started or
        // unregistered later.
        officeHoursLoader = getOfficeHoursLoader(successListener)
    }
}
