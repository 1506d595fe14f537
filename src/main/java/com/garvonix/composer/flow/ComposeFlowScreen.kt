package com.garvonix.composer.flow

/**
 * The step of the compose flow on screen: writing the message, or picking who it goes to.
 */
enum class ComposeFlowScreen {
    COMPOSE,
    SHARE_TO
}
