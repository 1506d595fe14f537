/*
 * Reads a group from the database on the IO dispatcher and hands it back to the suspended caller.
 */
package com.garvonix.features.home

import com.garvonix.models.Group
import com.garvonix.shared.database.DBWrapper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnnouncementSubmittedRepoImpl : AnnouncementSubmittedRepo {

    override suspend fun fetchGroupBy(groupUUID: String): Group? {
        // The deferred is completed inside withContext, so await returns that value at once; if
        // the lookup throws, the exception leaves withContext and await is never reached.
        val completable = CompletableDeferred<Group?>()

        withContext(Dispatchers.IO) {
            completable.complete(DBWrapper.getInstance().getGroupByUuid(groupUUID))
        }

        return completable.await()
    }

}
