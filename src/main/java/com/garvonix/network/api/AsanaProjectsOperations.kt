/*
 * Declares a single callback-based fetch of AsanaProjects, whose success value may be null.
 */
package com.garvonix.network.api

import com.garvonix.shared.models.AsanaProjects
import com.garvonix.shared.network.requests.RemindRequest

interface AsanaProjectsOperations {
    operator fun get(
        successListener: RemindRequest.OnResponseSuccessListener<AsanaProjects?>,
        failListener: RemindRequest.OnResponseFailListener?
    )
}
