/*
 * Declares the two network calls used to join a class by code: a check of whether the class allows
 * requests to join, and posting a membership, each reporting back through listeners passed in.
 */
package com.garvonix.ui.fragments

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.shared.network.requests.RemindRequest

interface JoinGroupByCodeRepository {
    fun isRequestToJoinEnabledForClass(
        code: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<Boolean>
    )

    fun postMembershipToClass(
        classCode: String,
        successListener: RemindRequest.OnResponseSuccessListener<Group>,
        errorListener: RemindRequest.OnResponseFailListener
    )
}
