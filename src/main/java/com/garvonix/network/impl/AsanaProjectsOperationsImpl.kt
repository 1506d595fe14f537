/*
 * Looks up the Asana project list. get() appends the asana_projects path to the inherited base
 * URI, wraps it in a CachePeekRequest typed to AsanaProjects, and queues it. Results reach only
 * the given listeners.
 */
package com.garvonix.network.impl

import com.garvonix.network.API
import com.garvonix.network.api.AsanaProjectsOperations
import com.garvonix.network.requests.CachePeekRequest
import com.garvonix.shared.models.AsanaProjects
import com.garvonix.shared.network.requests.RemindRequest

class AsanaProjectsOperationsImpl(api: API) : RemindOperations(api), AsanaProjectsOperations {
    override fun get(
        successListener: RemindRequest.OnResponseSuccessListener<AsanaProjects?>,
        failListener: RemindRequest.OnResponseFailListener?
    ) {
        // The initializer reads the inherited baseUri property. The local of the same name shadows
        // it only after this line.
        val baseUri = baseUri.buildUpon()
            .appendEncodedPath("v2/bugs/asana_projects")
            .build()

        val request = CachePeekRequest(
            baseUri,
            AsanaProjects::class.java,
            null,
            successListener,
            failListener
        )

        addToRequestQueue(request)
    }
}
