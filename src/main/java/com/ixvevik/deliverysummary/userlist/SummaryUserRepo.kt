package com.ixvevik.deliverysummary.userlist

import com.garvonix.network.OnResponseListeners

/**
 * What a delivery summary's people list needs: whether the user has an email to get reports at,
 * and asking the server to email the CSV report of a message's errors or unreachable people.
 */
interface SummaryUserRepo {
    fun userHasEmail(callback: (Boolean) -> Unit)

    fun requestErrorsReport(
        streamUuid: String,
        itemUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<Void?>,
        failListener: OnResponseListeners.OnResponseFailListener
    )

    fun requestUnreachableReport(
        streamUuid: String,
        itemUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<Void?>,
        failListener: OnResponseListeners.OnResponseFailListener
    )
}
