/*
 * Models recipient roles as a closed set of parcelable singletons, each carrying its raw string
 * value.
 */
package com.garvonix.features.translations

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Sealed, so a when over roles can cover every member without an else branch.
 */
sealed class RecipientRoles(val rawValue: String) : Parcelable {
    @Parcelize
    object Everyone : RecipientRoles("everyone")
    @Parcelize
    object Student : RecipientRoles("student")
    @Parcelize
    object Teacher : RecipientRoles("teacher")
    @Parcelize
    object Parent : RecipientRoles("parent")
    @Parcelize
    object Admin : RecipientRoles("admin")
    @Parcelize
    object Unknown : RecipientRoles("UNKNOWN__")
}
