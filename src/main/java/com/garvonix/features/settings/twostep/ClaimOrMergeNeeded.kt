/*
 * Holds a claim token as a value type with generated equality.
 */
package com.garvonix.features.settings.twostep

data class ClaimOrMergeNeeded(val claimToken: String)
