package com.garvonix.features.composer.shareto.filters

import androidx.lifecycle.LiveData
import com.garvonix.models.RecipientCount
import com.garvonix.network.OnResponseListeners
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.toInput
import type.MessageRecipientsRole
import type.MessageTargetFilterInput

/**
 * Declares the data the filter screen needs: callback-based recipient counts for a whole target or
 * for a list of roles, and a LiveData of per-role counts for a target type and uuid. Alongside it,
 * a helper turns role names into the filter input sent with a message.
 */
interface RecipientsFilterRepo {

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

    fun fetchRecipientCountsForUuid(type: String, uuid: String): LiveData<List<RecipientCount>>

}

/**
 * Any "everyone" entry returns an empty list, meaning no role filter; otherwise every name is
 * mapped to a role and all of them go into a single MessageTargetFilterInput. For example,
 * ["student","parent"] gives one input with STUDENT and PARENT, ["student","everyone"] gives [],
 * and an empty list gives one input whose roles come from an empty list.
 */
fun List<String>.rolesToMessageInputFilters(): List<MessageTargetFilterInput> {
	if (this.contains("everyone")) {
		return emptyList()
	}
	val recipientRoles = this
		.map {
			// Matching is exact and case-sensitive, so a name such as "Student" or "guest" falls
			// through to EVERYONE inside the role filter instead of short-circuiting to an empty
			// list.
			when (it) {
				"student" -> MessageRecipientsRole.STUDENT
				"teacher" -> MessageRecipientsRole.TEACHER
				"parent" -> MessageRecipientsRole.PARENT
				"admin" -> MessageRecipientsRole.ADMIN
				else -> MessageRecipientsRole.EVERYONE
			}
		}.toInput()

	return listOf(
		MessageTargetFilterInput(roles = recipientRoles)
	)
}
