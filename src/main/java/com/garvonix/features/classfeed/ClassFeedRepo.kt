/*
 * Describes the class-feed data source. It combines chat, class membership and group access with
 * feed loading, language lookup, reaction updates and loading scheduled-announcement drafts.
 * Loading results come back through the nested Callback, which reports the group with its
 * announcements and the stages of a thread-message request to the API.
 */
package com.garvonix.features.classfeed

import com.garvonix.composer.data.room.Composition
import com.garvonix.models.Announcement
import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.repos.ChatRepo
import com.garvonix.repos.ClassMembershipLoaderRepo
import com.garvonix.repos.GroupRepo

interface ClassFeedRepo : ChatRepo, ClassMembershipLoaderRepo, GroupRepo {
    fun init(groupId: Long, threadUuid: String, callback: Callback)
    fun allLanguages(onSuccessListener: OnResponseListeners.OnResponseSuccessListener<Map<String, String>>)
    /**
     * isAdd chooses between adding and removing the named reaction. No listener is taken, so the
     * outcome is not reported to the caller.
     */
    fun updateReaction(
        announcement: Announcement,
        groupUuid: String,
        streamUuid: String,
        reactionName: String,
        isAdd: Boolean
    )

    fun loadCompositionFromScheduledAnnouncement(
        announcementUuid: String,
        callback: (Composition?) -> Unit
    )

    /**
     * maxSeq, sinceSeq and limit may each be null, and so may the callback.
     */
    fun getThreadMessages(
        groupId: Long,
        threadUuid: String,
        maxSeq: Int?,
        sinceSeq: Int?,
        limit: Int?,
        callback: Callback?
    )

    interface Callback {
        fun onDataReceived(group: Group?, announcements: MutableList<Announcement>)
        fun onThreadMessagesFromAPIReady()
        fun onThreadMessagesFromAPIError(error: RemindRequestException)
        fun onThreadMessagesFromAPISuccess()
    }
}
