package com.garvonix.repos

import com.garvonix.features.chatfeed.ChatStreamActivity
import com.garvonix.loaders.BaseLoader
import com.garvonix.models.ChatMembership
import com.garvonix.models.ChatWithMemberships
import com.garvonix.models.OfficeHours
import com.garvonix.models.PotentialChatMemberState
import com.garvonix.models.RelatedUser
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.PendingChat
import com.garvonix.utils.ChatUtils

/**
 * Chats with people, read from the stored chats; office hours go through OfficeHoursRepoImpl.
 */
class ChatRepoImpl(
    private val officeHoursRepo: OfficeHoursRepo = OfficeHoursRepoImpl()
) : ChatRepo {

    /**
     * A person the server marks as one a chat can't be started with (any state but eligible) gets
     * the dialog that explains why; anyone else gets the chat screen for a new chat with them,
     * started from the class when a group id (> 0) is given.
     */
    override fun getChatIntent(user: RelatedUser, groupId: Long, groupUuid: String?, callback: ChatUtils.ChatIntentCallback) {
        val state = user.potentialChatMemberState
        if (state != null && state != PotentialChatMemberState.OK) {
            callback.onChatDialogRequired(user)
            return
        }
        callback.onChatIntentReady(ChatStreamActivity.newIntent(PendingChat(listOf(user), groupId.takeIf { it > 0 })))
    }

    /** The same, for a caller that has no group uuid. */
    fun getChatIntent(user: RelatedUser, groupId: Long, callback: ChatUtils.ChatIntentCallback) =
        getChatIntent(user, groupId, null, callback)

    /** The stored membership of that person; nothing is delivered when none is stored. */
    override fun getChatMembership(memberUuid: String, successListener: OnResponseSuccessListener<ChatMembership>) {
        loadOnce({ DBWrapper.getInstance().getChatMembershipOfUser(memberUuid) }) { successListener.onResponseSuccess(it) }
    }

    /** The stored chat with its memberships; nothing is delivered when the chat is not stored. */
    override fun getChatWithMemberships(uuid: String, successListener: OnResponseSuccessListener<ChatWithMemberships>?) {
        loadOnce({ DBWrapper.getInstance().getChatWithMemberships(uuid) }) { successListener?.onResponseSuccess(it) }
    }

    private fun <T> loadOnce(read: () -> T?, deliver: (T) -> Unit) {
        object : BaseLoader<T>() {
            override fun load(): T? = read()

            override fun onDataLoaded(data: T?) {
                data?.let(deliver)
            }
        }.runOneTimeOnly()
    }

    override fun getOfficeHours(successListener: OnResponseSuccessListener<OfficeHours>) =
        officeHoursRepo.getOfficeHours(successListener)

    override fun getOfficeHours(userId: Long, successListener: OnResponseSuccessListener<OfficeHours?>?, errorListener: OnResponseFailListener) =
        officeHoursRepo.getOfficeHours(userId, successListener, errorListener)

    override fun patchOfficeHours(userId: Long, officeHours: OfficeHours, successListener: OnResponseSuccessListener<OfficeHours?>, errorListener: OnResponseFailListener) =
        officeHoursRepo.patchOfficeHours(userId, officeHours, successListener, errorListener)

    override fun subscribeToOfficeHours(successListener: OnResponseSuccessListener<OfficeHours>) =
        officeHoursRepo.subscribeToOfficeHours(successListener)

    override fun startLoader() = officeHoursRepo.startLoader()

    override fun cleanup() = officeHoursRepo.cleanup()
}
