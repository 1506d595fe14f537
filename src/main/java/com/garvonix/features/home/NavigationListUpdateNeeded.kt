package com.garvonix.features.home

/**
 * Event-bus event: the side navigation list has changed on the server and is to be fetched again.
 * Has no state, so one shared instance serves every use.
 */
object NavigationListUpdateNeeded
