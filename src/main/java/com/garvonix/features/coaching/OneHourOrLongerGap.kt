/*
 * Returns true for 3,600,000 ms or more, the exact complement of LessThanOneHourFilter.
 */
package com.garvonix.features.coaching

import kotlin.time.Duration.Companion.hours

internal object OneHourOrLongerGap : (Long) -> Boolean {
    override fun invoke(sizeInMs: Long): Boolean {
        return sizeInMs >= 1.hours.inWholeMilliseconds
    }
}
