/*
 * Declares bug reporting, taking title, project id, repro text and optional file id, plus a
 * nullable accessor for Asana project lookups.
 */
package com.garvonix.network.api

import com.garvonix.shared.network.requests.RemindRequest

interface BugsOperations {
    fun asanaProjects(): AsanaProjectsOperations?

    fun report(
        titleText: String,
        projectId: String,
        reproText: String,
        fileId: String?,
        successListener: RemindRequest.OnResponseSuccessListener<Void?>,
        failListener: RemindRequest.OnResponseFailListener
    )
}
