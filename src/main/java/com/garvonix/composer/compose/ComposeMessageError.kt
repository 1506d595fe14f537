package com.garvonix.composer.compose

/**
 * An error the compose screen shows in a dialog.
 */
class ComposeMessageError
