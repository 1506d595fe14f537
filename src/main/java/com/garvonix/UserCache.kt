package com.garvonix

import com.garvonix.models.User

/**
 * The signed-in user as last returned by the server (null before the first answer and after
 * sign-out). Reached through DependencyStore.userCache.
 */
object UserCache {
    @Volatile
    var user: User? = null
}
