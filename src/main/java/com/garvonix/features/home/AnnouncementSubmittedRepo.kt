/*
 * Loads a group by its UUID while suspending the caller; the result may be null.
 */
package com.garvonix.features.home

import com.garvonix.models.Group

interface AnnouncementSubmittedRepo {
    suspend fun fetchGroupBy(groupUUID: String): Group?
}
