/*
 * Contract for reading the current message targets as LiveData, replacing them, and asking whether
 * they are all groups.
 */
package com.garvonix.features.composer.shareto

import androidx.lifecycle.LiveData

import com.garvonix.shared.models.messagetarget.MessageTarget

interface MessageTargetsModule {
    fun isGroupsOnly(): Boolean
    fun updateMessageTargets(messageTargets: List<MessageTarget>)
    val messageTargets: LiveData<List<MessageTarget>>
}
