/*
 * Returns true when the gap is at least one hour, meaning 3,600,000 ms.
 */
package com.garvonix.features.coaching

import kotlin.time.Duration.Companion.hours

internal object TimeBarBeforeGap : (Long) -> Boolean {
    override fun invoke(gapInMs: Long): Boolean {
        return gapInMs >= 1.hours.inWholeMilliseconds
    }
}
