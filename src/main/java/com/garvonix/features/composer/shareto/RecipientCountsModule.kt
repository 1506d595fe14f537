/*
 * Contract for caching role recipient counts per uuid from a CountRecipientsQuery result and for
 * fetching a count for one message target.
 */
package com.garvonix.features.composer.shareto

import androidx.lifecycle.LiveData

import com.garvonix.features.composer.shareto.filters.RecipientsFilterRepo
import com.garvonix.models.RecipientCount
import com.garvonix.network.graphql.CountRecipientsQuery
import com.garvonix.shared.models.messagetarget.MessageTarget

interface RecipientCountsModule {

    /**
     * Answers through a callback rather than a return value, so an implementation can reply
     * asynchronously.
     */
    fun hasCachedCounts(uuid: String, block: (Boolean) -> Unit)

    /**
     * Counts arrive as LiveData, so observers see later saves for the same uuid.
     */
    fun getRoleCountsForUuid(uuid: String): LiveData<List<RecipientCount>>

    fun saveRoleCounts(data: CountRecipientsQuery.Data, uuid: String)

    fun removeAllCounts()

    fun fetchDwmTargetCount(messageTarget: MessageTarget)

    val dwmTargetCount: Int?

    fun setRecipientsFilterRepo(recipientsFilterRepo: RecipientsFilterRepo)

}
