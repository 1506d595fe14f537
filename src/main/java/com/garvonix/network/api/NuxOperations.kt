/*
 * Declares a callback-based fetch of a NuxScript, where both listeners and the success value may
 * be null.
 */
package com.garvonix.network.api

import com.garvonix.models.NuxScript
import com.garvonix.shared.network.requests.RemindRequest

interface NuxOperations {

    fun getNuxForClass(
            onResponseSuccessListener: RemindRequest.OnResponseSuccessListener<NuxScript?>?,
            onResponseFailListener: RemindRequest.OnResponseFailListener?
    )
}
