package com.garvonix.composer.compose

/**
 * The confirmation asked before a message goes to a whole district.
 */
class DWMConfirmation
