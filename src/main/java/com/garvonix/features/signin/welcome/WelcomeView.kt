package com.garvonix.features.signin.welcome

/**
 * @param showDevOptions show the developer options button or not.
 */
data class WelcomeView(val showDevOptions: Boolean)
