/*
 * Keeps targets in a private MutableLiveData that is exposed read-only; updates post to it and
 * isGroupsOnly reads its current value.
 */
package com.garvonix.features.composer.shareto

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garvonix.shared.models.messagetarget.GroupTarget
import com.garvonix.shared.models.messagetarget.MessageTarget

class MessageTargetsModuleImpl : MessageTargetsModule {

    override fun isGroupsOnly(): Boolean {
        // Elvis binds tighter than >, so this is (size ?: 0) > 0: a null or empty list gives
        // false, as does any non-GroupTarget.
        return messageTargetsData.value?.size ?: 0 > 0 && messageTargetsData.value?.firstOrNull { it !is GroupTarget } == null
    }

    override fun updateMessageTargets(messageTargets: List<MessageTarget>) {
        // postValue applies later on the main thread, so isGroupsOnly called right after can still
        // see the previous list.
        messageTargetsData.postValue(messageTargets)
    }

    override val messageTargets: LiveData<List<MessageTarget>>
        get() = messageTargetsData

    private val messageTargetsData = MutableLiveData<List<MessageTarget>>()
}
