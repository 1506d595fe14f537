/*
 * Holds a start and end integer pair for an all-roles selection.
 */
package com.garvonix.features.composer.shareto.filters

class OnAllRolesSelectedEvent(val start: Int, val end: Int)
