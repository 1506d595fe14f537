package com.garvonix.features.translations

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Who a message goes to, by kind, for looking up the languages to translate it into. Role filters
 * narrow a group or organization; null means no filter.
 */
sealed class Recipients(open val uuid: String, open val filters: List<RecipientRoles>?) : Parcelable {
    @Parcelize
    data class Single(override val uuid: String, override val filters: List<RecipientRoles>? = null) : Recipients(uuid, filters)

    @Parcelize
    data class Group(override val uuid: String, override val filters: List<RecipientRoles>? = null) : Recipients(uuid, filters)

    @Parcelize
    data class Organization(override val uuid: String, override val filters: List<RecipientRoles>? = null) : Recipients(uuid, filters)

    @Parcelize
    data class Chat(override val uuid: String, override val filters: List<RecipientRoles>? = null) : Recipients(uuid, filters)
}
