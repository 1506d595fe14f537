package com.garvonix.features.composer.shareto.filters

import com.garvonix.toInput
import type.MessageRecipientsRole
import type.MessageTargetFilterInput

fun List<String>.rolesToMessageInputFilters(): List<MessageTargetFilterInput> {
	// "everyone" anywhere overrides all other roles, so no filter is sent.
	if (this.contains("everyone")) {
		return emptyList()
	}
	val recipientRoles = this
		.map {
			// Unknown role strings become EVERYONE rather than being dropped.
			when (it) {
				"student" -> MessageRecipientsRole.STUDENT
				"teacher" -> MessageRecipientsRole.TEACHER
				"parent" -> MessageRecipientsRole.PARENT
				"admin" -> MessageRecipientsRole.ADMIN
				else -> MessageRecipientsRole.EVERYONE
			}
		}.toInput()

	return listOf(
		MessageTargetFilterInput(role = recipientRoles)
	)
}
