package com.garvonix.models

/**
 * What the header of a sent announcement offers to open: its delivery summary, its reactions, or
 * nothing. trackingValue is how view events name it.
 */
enum class AnnouncementHeaderCta(val trackingValue: String?) {
    DELIVERY_SUMMARY("delivery_summary"),
    REACTION_SUMMARY("reaction_summary"),
    EMPTY(null)
}
