/*
 * Implements the join-by-code repository. The request-to-join check runs a GraphQL lookup of the
 * class by code and reduces the answer to one Boolean. Posting a membership hands the code and
 * both of the caller's listeners straight to the V2 classes API.
 */
package com.garvonix.ui.fragments

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.V2
import com.garvonix.network.graphql.ClassInfoByCodeQuery
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.shared.network.requests.RemindRequest

class JoinGroupByCodeRepositoryImpl : JoinGroupByCodeRepository {
    override fun isRequestToJoinEnabledForClass(
        code: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<Boolean>
    ) {
        GraphQLRequest(
            ClassInfoByCodeQuery(code),
            object : OnResponseListeners.OnResponseSuccessListener<ClassInfoByCodeQuery.Data> {
                override fun onResponseSuccess(data: ClassInfoByCodeQuery.Data?) {
                    // Looks only at the first group matching the code; null data, an empty match
                    // list or a null flag all yield false.
                    val isEnabled = data?.groupsByCode?.firstOrNull()?.requestToJoinEnabled ?: false
                    successListener.onResponseSuccess(isEnabled)
                }
            },
            object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException?) {
                    // A failed lookup is reported as false through the success listener, so
                    // callers of this check receive no error, only false.
                    successListener.onResponseSuccess(false)
                }
            },
            true
        )
    }

    override fun postMembershipToClass(
        classCode: String,
        successListener: RemindRequest.OnResponseSuccessListener<Group>,
        errorListener: RemindRequest.OnResponseFailListener
    ) {
        V2.getInstance().classes().postMembershipToJoinClass(classCode, successListener, errorListener)
    }
}
