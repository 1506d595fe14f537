/*
 * Fetches limited class names through a GraphQL query and keeps a shared-preferences flag for
 * whether the class-limits first-time dialog was seen. The request's callbacks are bridged into a
 * suspend call through a deferred; the flag is written on AsyncTask and read on the injected
 * dispatcher.
 */
package com.garvonix.features.home

import android.os.AsyncTask
import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.network.graphql.LimitedClassesQuery
import com.garvonix.shared.network.graphql.GraphQLRequest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClassInfoRepoImpl(
    private val sharedPrefs: SafeSharedPreferences =
        AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val ioDispatcher: CoroutineDispatcher
) : ClassInfoRepo {

    suspend override fun fetchLimitedClasses(): List<String> {
        // Both callbacks complete this deferred, so an error or missing data yields an empty list
        // instead of an exception.
        val deferred = CompletableDeferred<List<String>>()
        GraphQLRequest(
            query = LimitedClassesQuery(),
            onResponse = { dataResponse: LimitedClassesQuery.Data? ->
                deferred.complete(
                    dataResponse
                        ?.productLimits
                        ?.limitedClasses
                        .orEmpty()
                )
            },
            onError = {
                deferred.complete(emptyList())
            }
        )
        return deferred.await()
    }

    override fun firstTimeDialogSeen() {
        // The write runs off the caller's thread, so this returns before the flag is stored.
        AsyncTask.execute {
            sharedPrefs.putBoolean(FirstTimeDialogSeenKey, true)
        }
    }

    override suspend fun hasFirstTimeDialogBeenSeen(): Boolean = withContext(ioDispatcher) {
        return@withContext sharedPrefs
            .getBoolean(
                FirstTimeDialogSeenKey,
                false
            )
    }

    companion object {
        const val FirstTimeDialogSeenKey: String = "class_limits_first_time_dialog_seen"
    }
}
