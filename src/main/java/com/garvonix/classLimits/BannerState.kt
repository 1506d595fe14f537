package com.garvonix.classLimits

/**
 * How a class-limit banner presents itself: as information ahead of the limit, or as an alert once
 * the limit is reached.
 */
enum class BannerState {
    INFO,
    ALERT
}
