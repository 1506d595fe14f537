/*
 * Fetches the NuxScript from the v2/nux endpoint. getNuxForClass builds the URI from the inherited
 * base, wraps it in a CachePeekRequest, and queues it. Results reach only the given listeners,
 * either of which may be null.
 */
package com.garvonix.network.impl

import com.garvonix.models.NuxScript
import com.garvonix.network.API
import com.garvonix.network.api.NuxOperations
import com.garvonix.network.requests.CachePeekRequest
import com.garvonix.shared.network.requests.RemindRequest

class NuxOperationImpl(api: API) : RemindOperations(api), NuxOperations {
    override fun getNuxForClass(
        onResponseSuccessListener: RemindRequest.OnResponseSuccessListener<NuxScript?>?,
        onResponseFailListener: RemindRequest.OnResponseFailListener?
    ) {
        val baseUri = baseUri.buildUpon()
            .appendEncodedPath("v2/nux")
            .build()

        val request = CachePeekRequest(
            baseUri,
            NuxScript::class.java,
            null,
            onResponseSuccessListener,
            onResponseFailListener
        )

        addToRequestQueue(request)
    }
}
