package com.garvonix.features.streams.announcement

import com.garvonix.models.Announcement
import com.garvonix.models.Group
import com.garvonix.network.Result
import kotlinx.coroutines.flow.Flow

interface AnnouncementStreamRepo {
    /**
     * Results of fetchScheduledMessages arrive through this flow, since that call returns nothing.
     */
    fun listenForScheduledAnnouncements(groupId: Long, threadUuid: String): Flow<List<Announcement>>

    suspend fun fetchGroup(groupId: Long): Result<Group, Exception>

    /**
     * Fetches the scheduled messages of [threadUuid] in the group; they are observed via
     * [listenForScheduledAnnouncements].
     */
    suspend fun fetchScheduledMessages(groupId: Long, threadUuid: String)
}
