/*
 * Adds inbox operations to the stream-section, group and org repository contracts. These cover
 * chat loading between update timestamps, unread refresh, stream lookup by uuid, group refresh and
 * chat-list loading. Results come back through listeners and callbacks rather than return values.
 */
package com.garvonix.features.home

import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.features.inboxv2.StreamSectionsRepository
import com.garvonix.models.Chat
import com.garvonix.models.ChatsWithMessages
import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.OrgRepo
import com.garvonix.shared.network.requests.RemindRequest

interface InboxRepository : StreamSectionsRepository, GroupRepo, OrgRepo {
    /**
     * Only errorListener is required; the ready and success listeners, both timestamps and both
     * group identifiers may be null.
     */
    fun getChatsWithMessages(
        mostRecentUpdated: Long?,
        leastRecentUpdated: Long?,
        groupId: Long?,
        groupUuid: String?,
        responseReadyListener: RemindRequest.OnResponseReadyListener<ChatsWithMessages>?,
        responseListener: RemindRequest.OnResponseSuccessListener<ChatsWithMessages>?,
        errorListener: RemindRequest.OnResponseFailListener
    )
    fun refreshUnreads()
    fun getEntityStreamByUuid(uuid: String, result: (EntityStream) -> Unit)
    fun refreshGroup(group: Group)
    fun loadChats(successListener: OnResponseListeners.OnResponseSuccessListener<List<Chat>>)
    fun unregisterChatsLoader()
    fun reloadChats()
}
