package com.garvonix.features.home.inbox

/**
 * Returns the organization source for DWM district filters and otherwise the class source, whose
 * group may be null.
 */
object InboxStreamSourceFactory {

    @JvmStatic
    fun create(inboxFilter: InboxFilter): InboxStreamSource {
        return when {
            inboxFilter.isOrg && inboxFilter.isDwmDistrict -> OrganizationStreamsSource(inboxFilter)
            else -> ClassStreamsSource(inboxFilter.group)
        }
    }
}
