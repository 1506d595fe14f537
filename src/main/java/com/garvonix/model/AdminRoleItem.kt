/*
 * Builds the list of selectable administrative roles from a string array resource. Each localized
 * label is mapped to a role enum value, and both are wrapped in a single-selection item whose
 * title is that label.
 */
package com.garvonix.model

import android.content.res.Resources
import android.os.Parcelable
import com.garvonix.R
import com.garvonix.models.AdminRole
import com.garvonix.models.AdminRoleItem
import com.garvonix.shared.models.SingleSelectionItem
import java.util.ArrayList

fun getAdminRoleItemWrapperObjects(resources: Resources): ArrayList<SingleSelectionItem<AdminRoleItem>> {
    val wrapperObjectsList = ArrayList<SingleSelectionItem<AdminRoleItem>>()

    val adminRoleStringArr = resources.getStringArray(R.array.administrative_roles)

    // Matching compares each entry against the localized role strings. Any array entry that equals
    // none of the five becomes OTHER, but it still keeps its own text as the title.
    adminRoleStringArr.forEach { roleString ->
        val adminRole = when (roleString) {
            resources.getString(R.string.superintendent) -> AdminRole.SUPERINTENDENT
            resources.getString(R.string.principal) -> AdminRole.PRINCIPAL
            resources.getString(R.string.vice_principal) -> AdminRole.VICE_PRINCIPAL
            resources.getString(R.string.technical_coordinator) -> AdminRole.TECHNICAL_COORDINATOR
            resources.getString(R.string.it_director) -> AdminRole.IT_DIRECTOR
            else -> AdminRole.OTHER
        }

        wrapperObjectsList.add(
            SingleSelectionItem.builder<AdminRoleItem>()
                .setStringData(adminRole.value)
                .setParcelableData(AdminRoleItem.builder().setAdminRole(adminRole).build())
                .setTitle(roleString)
                .build()
        )
    }

    return wrapperObjectsList
}
