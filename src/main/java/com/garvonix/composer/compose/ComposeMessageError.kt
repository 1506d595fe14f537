package com.garvonix.composer.compose

/**
 * An error the compose screen shows in a dialog: why the message was not sent.
 */
class ComposeMessageError(val message: String)
