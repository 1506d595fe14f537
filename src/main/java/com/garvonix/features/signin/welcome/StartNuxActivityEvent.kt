package com.garvonix.features.signin.welcome

/**
 * A navigation event that the view is notified with.
 * This tells the view to navigate to the nux screen.
 */
class StartNuxActivityEvent
