/*
 * Returns true when the duration is under 3,600,000 ms. Exactly 3,600,000 returns false.
 */
package com.garvonix.features.coaching

import kotlin.time.Duration.Companion.hours

internal object LessThanOneHourFilter : (Long) -> Boolean {
    override fun invoke(sizeInMs: Long): Boolean {
        return sizeInMs < 1.hours.inWholeMilliseconds
    }
}
