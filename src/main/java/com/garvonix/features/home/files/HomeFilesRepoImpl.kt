/*
 * Fetches class announcement content over GraphQL, either for one group uuid or, when none is
 * given, for every class uuid in the stored navigation sections. For that second case it registers
 * a one-shot observer on the navigation wrappers and runs the query only after the first list
 * arrives. The observer is kept in a field so that cleanUp, or a later call with a uuid, can
 * detach it before it fires. Each query is saved for tests and run without cache, and failures are
 * rewrapped before they reach the caller.
 */
package com.garvonix.features.home.files

import android.annotation.SuppressLint
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import com.apollographql.apollo.api.Input
import com.garvonix.database.room.NavigationDBHelper
import com.garvonix.features.home.files.extensions.toClassAnnouncementContentResponse
import com.garvonix.features.home.files.models.ClassMessageQueryResponse
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.GraphQLModelConverter
import com.garvonix.network.HttpStatus
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.ClassAnnouncementsContentQuery
import com.garvonix.shared.models.NavSectionWrapper
import com.garvonix.shared.network.graphql.RestQLWrapper
import java.util.Collections

class HomeFilesRepoImpl : HomeFilesRepo {
    private var query: ClassAnnouncementsContentQuery? = null

    @Suppress("kotlin:S3776")
    override fun getFiles(
        uuid: String?,
        lastCursor: String?,
        successListener: OnResponseListeners.OnResponseSuccessListener<ClassMessageQueryResponse>,
        failListener: OnResponseListeners.OnResponseFailListener
    ) {
        // A given uuid takes priority, and any pending lookup of all class uuids is dropped so its
        // result cannot start a second fetch.
        uuid?.let { guid ->
            navSectionObserver?.let { NavigationDBHelper.getAllNavigationWrappers().removeObserver(it) }
            fetchFiles(listOf(guid), lastCursor, successListener, failListener)
        } ?: getAllGroupUuids { uuids ->
            fetchFiles(uuids, lastCursor, successListener, failListener)
        }
    }

    override fun cleanUp() {
        navSectionObserver?.let { NavigationDBHelper.getAllNavigationWrappers().removeObserver(it) }
    }

    @SuppressLint("VisibleForTests")
    private fun fetchFiles(
        uuids: List<String>,
        lastCursor: String?,
        successListener: OnResponseListeners.OnResponseSuccessListener<ClassMessageQueryResponse>,
        failListener: OnResponseListeners.OnResponseFailListener
    ) {
        // The second input is left absent and lastCursor is passed as the paging input; the query
        // is kept so that getClassAnnouncementsContentQuery returns the last one built.
        ClassAnnouncementsContentQuery(uuids, Input.absent(), Input.fromNullable(lastCursor)).let { query = it }
        RestQLWrapper.get().executeQuery(
            query,
            successListener,
            null,
            OnResponseListeners.OnResponseFailListener {
                // Every failure reaches the caller as InternalServerError with GENERAL_ERROR,
                // keeping only the original message.
                val exp = RemindRequestException(
                    HttpStatus.InternalServerError.code,
                    ApiErrorCode.GENERAL_ERROR,
                    it.message,
                    0,
                    Collections.emptyMap()
                )
                failListener.onResponseFail(exp)
            },
            convert = GraphQLModelConverter<ClassAnnouncementsContentQuery.Data, ClassMessageQueryResponse> { data: ClassAnnouncementsContentQuery.Data ->
                data.toClassAnnouncementContentResponse()
            },
            useNoCacheQuery = true
        )
    }

    private var navSectionObserver: Observer<List<NavSectionWrapper>>? = null
    private fun getAllGroupUuids(onLoadedListener: (List<String>) -> Unit) {
        navSectionObserver = object : Observer<List<NavSectionWrapper>> {
            override fun onChanged(wrappers: List<NavSectionWrapper>) {
                // Collects the uuids of class items across all sections and treats null item lists
                // as empty; for example, sections [classA, non-class] and null give [uuidA]. An
                // empty result is still passed on and queried.
                val list = wrappers?.map { it.navigationItems?.filter { it.isClass() }?.mapNotNull { i -> i.uuid }?: listOf() }
                    ?.flatten() ?: listOf()
                // The observer removes itself after its first delivery, so each lookup leads to
                // one fetch.
                onLoadedListener.invoke(list).also {
                    NavigationDBHelper.getAllNavigationWrappers().removeObserver(this)
                }
            }
        }
        navSectionObserver?.let { NavigationDBHelper.getAllNavigationWrappers().observeForever(it) }
    }

    @VisibleForTesting
    fun getClassAnnouncementsContentQuery(): ClassAnnouncementsContentQuery? = query
}
