/*
 * Gives a code string its own type, stored as the bare string where possible.
 */
package com.garvonix.features.home

@JvmInline
value class GroupCode(val value: String)
