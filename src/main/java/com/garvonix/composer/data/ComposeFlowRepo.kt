/*
 * Declares the data operations a compose flow needs: suspending lookups of translation languages,
 * and three callback-based mutations that send a composition, schedule it, or update one already
 * scheduled.
 */
package com.garvonix.composer.data

import com.garvonix.composer.data.room.Composition
import com.garvonix.models.Settings
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.graphql.mutation.PutMessageMutation
import com.garvonix.network.graphql.mutation.ScheduleMessageMutation
import com.garvonix.network.graphql.mutation.UpdateScheduledMessageMutation

interface ComposeFlowRepo {
    /**
     * Returns every translation language the implementation can supply, for callers inside a
     * coroutine.
     */
    suspend fun allLanguages(): List<Settings.Language>

    suspend fun primaryLanguages(): List<Settings.Language>

    /**
     * Results come back through the success listener and errors through the fail listener, not as
     * a return value.
     */
    fun sendComposition(
        composition: Composition,
        onResponseSuccessListener: OnResponseSuccessListener<PutMessageMutation.Data>,
        onResponseFailListener: OnResponseFailListener
    )

    fun scheduleComposition(
        composition: Composition,
        onResponseSuccessListener: OnResponseSuccessListener<ScheduleMessageMutation.Data>,
        onResponseFailListener: OnResponseFailListener
    )

    /**
     * Takes the same listener pair shape as scheduleComposition, but with the update mutation's
     * data type.
     */
    fun updateScheduledComposition(
        composition: Composition,
        onResponseSuccessListener: OnResponseSuccessListener<UpdateScheduledMessageMutation.Data>,
        onResponseFailListener: OnResponseFailListener
    )
}
