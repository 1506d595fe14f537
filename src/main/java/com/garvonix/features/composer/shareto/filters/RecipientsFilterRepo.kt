package com.garvonix.features.composer.shareto.filters

import androidx.lifecycle.LiveData
import com.garvonix.models.RecipientCount
import com.garvonix.network.OnResponseListeners
import com.garvonix.shared.models.messagetarget.MessageTarget

interface RecipientsFilterRepo {

    /**
     * Both listeners are nullable, so a caller can ignore the count or the failure.
     */
    fun getRecipientsCountForMessageTarget(
        messageTarget: MessageTarget,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<Int>?,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener?
    )

    fun getRecipientsCountForFilter(
        type: String,
        targetUuid: String,
        roles: List<String>,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<Int>?,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener?
    )

    /**
     * Returns observable counts for one target type and uuid. The fragment passes each emission on
     * to the view model.
     */
    fun fetchRecipientCountsForUuid(type: String, uuid: String): LiveData<List<RecipientCount>>

}
