/*
 * Gives a target string its own type so it cannot be passed where another string is expected.
 */
package com.garvonix.features.home

@JvmInline
value class ListActionTarget(val target: String)
