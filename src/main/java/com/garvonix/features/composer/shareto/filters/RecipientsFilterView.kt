package com.garvonix.features.composer.shareto.filters

/**
 * Display data: target header text, avatar, optional selection count and filter items.
 */
data class RecipientsFilterView(
	val targetTitle: String,
	val targetAvatarUrl: String,
	val targetSubtitle: String,
	val selectionCount: Int?,
	val items: List<RecipientsFilterItem>
)
