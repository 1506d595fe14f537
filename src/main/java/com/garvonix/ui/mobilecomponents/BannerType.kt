package com.garvonix.ui.mobilecomponents

/**
 * Enum to hold available [Banner] types.
 */
enum class BannerType(val id: Int) {
    /**
     * INFO is the only banner type, with id 0.
     */
    INFO(0)
}
