package com.garvonix.ui.mobilecomponents

/**
 * What a [Banner] shows.
 */
sealed class BannerConfiguration {

    abstract val text: String
    abstract val leadingIconography: Iconography?

    /**
     * A text, with an icon before it if given.
     */
    data class Normal(
        override val text: String,
        override val leadingIconography: Iconography? = null
    ) : BannerConfiguration()

    /**
     * A text followed by a call to action; the whole banner takes the tap.
     */
    data class CTA(
        override val text: String,
        val ctaText: String,
        override val leadingIconography: Iconography? = null
    ) : BannerConfiguration()
}
