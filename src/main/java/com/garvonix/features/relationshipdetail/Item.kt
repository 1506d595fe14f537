package com.garvonix.features.relationshipdetail

import com.garvonix.model.Subscription
import com.garvonix.models.Medium
import com.garvonix.models.RelatedUser

/**
 * One row of the relationship details list.
 */
sealed class Item {

    /**
     * A section title.
     */
    data class Header(val title: String) : Item()

    /**
     * The private note about the user; empty when there is none yet.
     */
    data class Note(val note: String, val relatedUser: RelatedUser) : Item()

    /**
     * The user's preferred language by name (null when not set), and whether the viewer may change
     * it.
     */
    data class PreferredLanguage(val preferredLanguage: String?, val canUpdate: Boolean) : Item()

    /**
     * One way the user gets messages.
     */
    data class Device(val medium: Medium) : Item()

    /**
     * One class subscription, from or to the user.
     */
    data class Subscriptions(val subscription: Subscription) : Item()
}
