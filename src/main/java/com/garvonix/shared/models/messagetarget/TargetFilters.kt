package com.garvonix.shared.models.messagetarget

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
class TargetFilters(
    // Role filters for the target.
    val roleTargetFilters: List<TargetFilterItem>
) : Serializable, Parcelable {
    /**
     * @return a subset of [roleTargetFilters] keeping only selected [TargetFilterItem]s,
     * excluding the "everyone" filter.
     */
    val selectedRoleItems: List<TargetFilterItem>
        get() = roleTargetFilters.filter { it.id != ALL_ROLES && it.selected }

    /**
     * Values are compared against TargetFilterItem.id, and an ALL_ROLES item is left out of
     * selectedRoleItems even when selected.
     */
    companion object {
        // All possible role options used as targets.
        const val ALL_ROLES = "everyone"
        const val TEACHER = "teacher"
        const val STUDENT = "student"
        const val PARENT = "parent"
        const val ADMIN = "admin"
    }
}
