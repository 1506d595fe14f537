/*
 * Exposes a group and its scheduled announcements to coroutine callers by adapting callback-based
 * class operations and a loader. fetchGroup suspends on a deferred that one of two callbacks
 * completes, while listenForScheduledAnnouncements turns loader callbacks into a flow of
 * announcement lists.
 */
package com.garvonix.features.streams.announcement

import com.garvonix.loaders.GroupWithAnnouncementsLoader
import com.garvonix.loaders.createDataLoaderCallBack
import com.garvonix.loaders.listenInFlow
import com.garvonix.loaders.offerSafely
import com.garvonix.models.Announcement
import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ClassesOperations
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map

class AnnouncementStreamRepoImpl(
    private val classesOperations: ClassesOperations = V2.getInstance().classes()
) : AnnouncementStreamRepo {

    override suspend fun fetchGroup(groupId: Long): Result<Group, Exception> {
        // Bridges the callback-based request into a suspending call
        val deferred = CompletableDeferred<Result<Group, Exception>>()
        // The success callback wraps the group in Success and the failure callback wraps the
        // exception in Error. Whichever fires first settles the deferred.
        classesOperations.getGroup(groupId, { _, group, _ -> deferred.complete(Success(group)) }, { deferred.complete(Error(it)) })
        // Suspends until a callback has completed the deferred, so it never returns before the
        // request reports back.
        return deferred.await()
    }

    override suspend fun fetchScheduledMessages(groupId: Long, threadUuid: String) {
        classesOperations.getScheduledMessagesForThread(groupId, threadUuid, { _, _, _ ->

        }, { _ ->

        })
    }

    override fun listenForScheduledAnnouncements(groupId: Long, threadUuid: String): Flow<List<Announcement>> {
        // Each loader result emitted here is reduced to its announcement list by the map below.
        return channelFlow<GroupWithAnnouncementsLoader.Result> {
            GroupWithAnnouncementsLoader(groupId, threadUuid, true, createDataLoaderCallBack {
                // Null loader results are dropped, so only non-null results reach the flow.
                it?.let {
                    offerSafely(it)
                }
            }).also {
                listenInFlow(it, this@channelFlow)
            }
        }.map { it.announcements }
    }
}
