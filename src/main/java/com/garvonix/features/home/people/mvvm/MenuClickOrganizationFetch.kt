/*
 * Forms the third step of the chain. It fetches the chosen group's organization, passes it to
 * MenuClickOrganizationHandler and logs any failure.
 */
package com.garvonix.features.home.people.mvvm

import com.garvonix.models.Group

class MenuClickOrganizationFetch(
    val outer: MenuClickGroupHandler, val group: Group
) {
    suspend operator fun invoke() {
        // Stops when the group has no organization or the organization id is null; a null
        // repository result is ignored.
        val details = outer.outer.outer.repo.getOrgById(group.organization?.id ?: return)
        details?.fold(MenuClickOrganizationHandler(this), MenuClickErrorLogger)
    }
}
