/*
 * Compose-flow screen state; the next button shows unless explicitly false.
 */
package com.garvonix.composer.flow

data class ComposeFlowViewState(
    val showNextButton : Boolean = true,
    val currentScreen : ComposeFlowScreen,
)
