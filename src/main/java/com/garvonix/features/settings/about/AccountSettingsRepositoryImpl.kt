/*
 * Repository for account settings that hands every UserRepo and GroupRepo call to the injected
 * repositories through Kotlin delegation. It implements chat-state, account-deletion and lifecycle
 * calls itself, and both loaders start and clean up together.
 */
package com.garvonix.features.settings.about

import com.garvonix.network.OnResponseListeners
import com.garvonix.network.V2
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl
import com.garvonix.users.UserWrapper

class AccountSettingsRepositoryImpl(
    private val userRepo: UserRepo = UserRepoImpl(),
    private val groupRepo: GroupRepo = GroupRepoImpl()
) : AccountSettingsRepository,
    UserRepo by userRepo,
    GroupRepo by groupRepo {

    override fun bulkSetChatState(
        setting: String,
        responseSuccessListener: OnResponseListeners.OnResponseSuccessListener<Void>,
        responseFailListener: OnResponseListeners.OnResponseFailListener
    ) {
        // Adapts the three-argument success callback to the single-value listener by dropping the
        // first and last arguments; failures pass the exception through.
        V2.getInstance().chat().bulkSetChatState(
            setting,
            { i, v, bundle -> responseSuccessListener.onResponseSuccess(v) },
            { e -> responseFailListener.onResponseFail(e) }
        )
    }

    override fun cleanup() {
        groupRepo.cleanup()
        userRepo.cleanup()
    }

    override fun deleteAccount(reasonCode: String?) {
        val userWrapper = UserWrapper.getInstance()
        // Clears the stored last-login value, then sends the delete request with null callbacks,
        // so its outcome is never reported back.
        userWrapper.setUserLastLogin("")
        V2.getInstance().users().deleteUser(reasonCode, null, null)
    }

    override fun startLoader() {
        groupRepo.startLoader()
        userRepo.startLoader()
    }
}
