/*
 * Starts the menu-click chain by looking up the current group by its uuid. It hands a loaded group
 * to MenuClickGroupHandler and an exception to the error logger.
 */
package com.garvonix.features.home.people.mvvm

class MenuClickFetch(val outer: HomePeopleViewModel, val user: HomePeopleUser) {
    suspend operator fun invoke() {
        // Returns quietly when the view model holds no group uuid, and does nothing when the
        // repository returns null.
        val group = outer.repo.getGroupByUuid(outer.groupUuid ?: return)
        group?.fold(MenuClickGroupHandler(this), MenuClickGroupErrorLogger)
    }
}
