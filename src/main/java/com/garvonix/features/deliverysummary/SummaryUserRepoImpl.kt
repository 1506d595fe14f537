/*
 * Implements SummaryUserRepo on a user module and a messages-operations factory, both replaceable
 * through the constructor. The email check answers at once through the callback, and a null or
 * blank email counts as none. The errors and unreachable report requests share one path that
 * differs only in the report type value sent, and that path adapts the network callbacks to the
 * listener objects.
 */
package com.garvonix.features.deliverysummary

import com.ixvevik.deliverysummary.userlist.ReportType
import com.ixvevik.deliverysummary.userlist.SummaryUserRepo
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.V2
import com.garvonix.network.api.MessagesOperations
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

/**
 * Reports go to the signed-in user's email, so asking for one needs that email; the request is
 * sent through the messages operations.
 */
class SummaryUserRepoImpl @JvmOverloads constructor(
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val messagesOperations: () -> MessagesOperations = { V2.getInstance().messages() }
) : SummaryUserRepo {

    override fun userHasEmail(callback: (Boolean) -> Unit) {
        callback(!userModule.userEmail.isNullOrBlank())
    }

    override fun requestErrorsReport(
        streamUuid: String,
        itemUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<Void?>,
        failListener: OnResponseListeners.OnResponseFailListener
    ) = requestReport(streamUuid, itemUuid, ReportType.ERRORS, successListener, failListener)

    override fun requestUnreachableReport(
        streamUuid: String,
        itemUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<Void?>,
        failListener: OnResponseListeners.OnResponseFailListener
    ) = requestReport(streamUuid, itemUuid, ReportType.UNREACHABLE, successListener, failListener)

    private fun requestReport(
        streamUuid: String,
        itemUuid: String,
        reportType: ReportType,
        successListener: OnResponseListeners.OnResponseSuccessListener<Void?>,
        failListener: OnResponseListeners.OnResponseFailListener
    ) {
        // The factory is called on each request, so the operations object is fetched when a report
        // is asked for, not when the repo is built. On success only the response reaches the
        // listener; the other two callback values are dropped.
        messagesOperations().requestReport(
            streamUuid,
            itemUuid,
            reportType.value,
            { _, response, _ -> successListener.onResponseSuccess(response) },
            { error -> failListener.onResponseFail(error) }
        )
    }
}
