package com.garvonix.composer.flow

/**
 * What a screen of the compose flow reports to the flow through [SharedComposeViewModel].
 */
interface ComposeChildViewModelOutput
