/*
 * Function object that returns a new SideNavigationRepoImpl on each call.
 */
package com.garvonix.features.home

object SideNavRepoProvider: () -> SideNavigationRepoImpl {
    override fun invoke() = SideNavigationRepoImpl()
}
