/*
 * Keeps UUID strings apart from other strings by type; the format is never checked.
 */
package com.garvonix.features.home

@JvmInline
value class GroupUUID(val value: String)
