package com.garvonix.features.requesttojoin

import com.garvonix.network.OnResponseListeners
import com.garvonix.network.Result
import com.garvonix.network.graphql.ClassInfoByCodeQuery

/**
 * Looks a class up by its code and sends a request to join it.
 */
interface RequestToJoinRepository {

    /**
     * Hands the first class with [classCode] (or null when there is none) to [successListener].
     */
    fun getClassInfo(
        classCode: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<ClassInfoByCodeQuery.GroupsByCode?>,
        failureListener: OnResponseListeners.OnResponseFailListener
    )

    /**
     * Sends a request to join the class with [classCode], carrying [message]; the outcome comes
     * to [successListener] as Success(true) or Error with the message to show.
     */
    fun submitRequest(
        classCode: String,
        message: String,
        successListener: OnResponseListeners.OnResponseReadyListener<Result<Boolean, String>>
    )
}
