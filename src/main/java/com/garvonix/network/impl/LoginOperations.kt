/*
 * Declares a suspending auth-token confirmation returning Success or an Exception error.
 */
package com.garvonix.network.impl

import com.garvonix.network.Result

interface LoginOperations {
    suspend fun confirmAuthToken(authToken: String): Result<Unit, Exception>
}
