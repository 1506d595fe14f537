/*
 * Sends bug reports and exposes the Asana project lookup. report() maps the title, project id,
 * repro text and optional file id to named parameters. It posts them through a RemindRequest typed
 * to Void and queues it, and the outcome arrives only through the listeners.
 */
package com.garvonix.network.impl

import com.android.volley.Request
import com.garvonix.network.API
import com.garvonix.network.api.AsanaProjectsOperations
import com.garvonix.network.api.BugsOperations
import com.garvonix.shared.network.requests.RemindRequest

class BugsOperationsImpl(api: API) : RemindOperations(api), BugsOperations {
    /**
     * Created once per instance, so every asanaProjects() call returns the same object.
     */
    private val asanaProjects: AsanaProjectsOperations = AsanaProjectsOperationsImpl(api)

    override fun asanaProjects(): AsanaProjectsOperations {
        return asanaProjects
    }

    override fun report(
        titleText: String,
        projectId: String,
        reproText: String,
        fileId: String?,
        successListener: RemindRequest.OnResponseSuccessListener<Void?>,
        failListener: RemindRequest.OnResponseFailListener
    ) {
        val baseUri = baseUri.buildUpon()
            .appendEncodedPath("v2/bugs/report")
            .build()

        // fileId can be null and goes into the map unchanged, which is why the map allows null
        // values.
        val params: Map<String?, String?> = mapOf(
            "file_id" to fileId,
            "description" to reproText,
            "asana_project_id" to projectId,
            "title" to titleText
        )

        val request = RemindRequest(
            Request.Method.POST,
            baseUri,
            params,
            Void::class.java,
            null,
            successListener,
            failListener
        )

        addToRequestQueue(request)
    }
}
