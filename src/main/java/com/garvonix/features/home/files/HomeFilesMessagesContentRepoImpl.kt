/*
 * Loads a page of class-message content for one group or for all groups, through a GraphQL request
 * keyed by a list of group uuids and a paging cursor. getFiles chooses the uuid list, and
 * fetchFiles builds the request, which turns query data into a ClassMessageQueryResponse and turns
 * any failure into a RemindRequestException.
 */
package com.garvonix.features.home.files

import com.apollographql.apollo.api.Input
import com.garvonix.database.room.NavigationDBHelper
import com.garvonix.features.home.files.extensions.toClassMessageContentResponse
import com.garvonix.features.home.files.models.ClassMessageQueryResponse
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.ClassMessagesContentQuery
import com.garvonix.shared.network.graphql.RestQLRequest
import java.net.HttpURLConnection

class HomeFilesMessagesContentRepoImpl : HomeFilesRepoImpl() {

    override fun getFiles(
        uuid: String?,
        lastCursor: String?,
        successListener: OnResponseSuccessListener<ClassMessageQueryResponse>,
        failListener: OnResponseFailListener
    ) {
        // A null uuid means no group filter, so the uuids come from getAllGroupUuids. fetchFiles
        // runs inside its callback, so nothing is requested until that list is delivered.
        if (uuid == null) {
            getAllGroupUuids { uuids ->
                fetchFiles(uuids, lastCursor, successListener, failListener)
            }
        } else {
            // Stop listening for navigation section changes before fetching a single group
            navSectionObserver?.let {
                // Skipped when navSectionObserver is null; otherwise that observer is removed from
                // what getAllNavigationWrappers returns.
                NavigationDBHelper.getAllNavigationWrappers().removeObserver(it)
            }
            fetchFiles(listOf(uuid), lastCursor, successListener, failListener)
        }
    }

    private fun fetchFiles(
        uuids: List<String>,
        lastCursor: String?,
        successListener: OnResponseSuccessListener<ClassMessageQueryResponse>,
        failListener: OnResponseFailListener
    ) {
        // The query takes the whole uuid list plus the cursor. A null lastCursor, as on a first
        // page, is wrapped with Input.fromNullable rather than left out.
        RestQLRequest<
                ClassMessagesContentQuery.Data,
                ClassMessageQueryResponse>(
                ClassMessagesContentQuery(uuids, Input.fromNullable(lastCursor)),
                successListener,
                null,
                OnResponseFailListener { responseFail ->
                    failListener.onResponseFail(
                        RemindRequestException(
                            HttpURLConnection.HTTP_INTERNAL_ERROR,
                            ApiErrorCode.GENERAL_ERROR,
                            responseFail.message,
                            0,
                            emptyMap()
                        )
                    )
                },
                GraphQLModelConverter { data ->
                    data.toClassMessageContentResponse()
                },
                true
            )
    }

}
