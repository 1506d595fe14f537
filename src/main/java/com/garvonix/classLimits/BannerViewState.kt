package com.garvonix.classLimits

/**
 * What a class-limit banner shows: its body and call-to-action text, or nothing.
 */
sealed class BannerViewState {

    data class Visible(
        val bodyText: String,
        val ctaText: String,
        val isIconHidden: Boolean = false
    ) : BannerViewState()

    object Hidden : BannerViewState()
}
