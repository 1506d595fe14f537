/*
 * Forms the second step of the menu-click chain. For a loaded group, it launches a coroutine to
 * fetch that group's organization.
 */
package com.garvonix.features.home.people.mvvm

import androidx.lifecycle.viewModelScope
import com.garvonix.models.Group
import kotlinx.coroutines.launch

class MenuClickGroupHandler(val outer: MenuClickFetch) : (Group) -> Unit {
    override fun invoke(group: Group) {
        // Launching in viewModelScope ties the fetch to the view model's lifetime.
        outer.outer.viewModelScope.launch {
            MenuClickOrganizationFetch(this@MenuClickGroupHandler, group).invoke()
        }
    }
}
