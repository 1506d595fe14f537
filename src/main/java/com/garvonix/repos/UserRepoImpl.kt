/*
 * Gives the signed-in user from the device through a CurrentUserLoader and from the server through
 * UsersOperations, whose factory is invoked on each call. Only one loader is kept at a time:
 * getCurrentUser replaces it and starts it, startLoader starts it again, and cleanup unregisters
 * and drops it.
 */
package com.garvonix.repos

import com.garvonix.loaders.CallBack
import com.garvonix.loaders.CurrentUserLoader
import com.garvonix.models.User
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.V2
import com.garvonix.network.api.UsersOperations

/**
 * The signed-in user: as stored on the device (watched while the loader runs) and from the server
 * (v2/user), which also stores it.
 */
class UserRepoImpl @JvmOverloads constructor(
    private val usersOperations: () -> UsersOperations = { V2.getInstance().users() }
) : UserRepo {

    private var currentUserLoader: CurrentUserLoader? = null

    // Does nothing until getCurrentUser has created a loader, and again after cleanup.
    override fun startLoader() {
        currentUserLoader?.start()
    }

    override fun cleanup() {
        currentUserLoader?.unregister()
        currentUserLoader = null
    }

    override fun getCurrentUser(responseListener: OnResponseSuccessListener<User>) {
        // The previous loader is unregistered first, so only the latest listener receives updates;
        // null data from the loader is skipped rather than delivered.
        currentUserLoader?.unregister()
        currentUserLoader = CurrentUserLoader(object : CallBack<User> {
            override fun onDataLoaded(data: User?) {
                data?.let { responseListener.onResponseSuccess(it) }
            }
        }, null).also { it.start() }
    }

    override fun getCurrentUserFromNetwork(
        responseListener: OnResponseSuccessListener<User>?,
        errorListener: OnResponseFailListener?
    ) {
        // Either listener may be null, and then that outcome is ignored.
        usersOperations().getCurrentUser(
            { _, user, _ -> responseListener?.onResponseSuccess(user) },
            { error -> errorListener?.onResponseFail(error) }
        )
    }

    override fun patchUserPreferences(
        userId: Long,
        preferences: Map<String, Any>,
        useNewEndpoint: Boolean,
        successListener: OnResponseSuccessListener<User>,
        errorListener: OnResponseFailListener
    ) {
        usersOperations().patchUserPreferences(
            userId, preferences, useNewEndpoint,
            { _, user, _ -> successListener.onResponseSuccess(user) },
            { error -> errorListener.onResponseFail(error) }
        )
    }
}
