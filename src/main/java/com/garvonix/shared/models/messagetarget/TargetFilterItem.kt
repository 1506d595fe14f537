package com.garvonix.shared.models.messagetarget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * One audience a message can be narrowed to (e.g. "Parents"), with whether it is picked.
 * isAllFilter marks the "everyone" item.
 */
@Parcelize
data class TargetFilterItem(
    val id: String,
    val label: String,
    val isAllFilter: Boolean = false,
    var selected: Boolean = false
) : Serializable, Parcelable {

    /**
     * The audiences by the id the server uses for them.
     */
    enum class RoleFilterType(val key: String) {
        AllRoles(TargetFilters.ALL_ROLES),
        Admin(TargetFilters.ADMIN),
        Teacher(TargetFilters.TEACHER),
        Parent(TargetFilters.PARENT),
        Student(TargetFilters.STUDENT),
        Staff("staff"),
        Employee("employee")
    }
}
