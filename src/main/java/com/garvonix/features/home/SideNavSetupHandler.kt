package com.garvonix.features.home

/**
 * Sets up the side navigation of a home screen; its click listeners reach that screen through it.
 */
interface SideNavSetupHandler {
    val homeActivity: HomeActivity
}
