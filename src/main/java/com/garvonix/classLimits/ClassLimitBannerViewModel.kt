package com.garvonix.classLimits

import androidx.lifecycle.LiveData

/**
 * The class-limit banner part of a view model; view models take it on by delegation to
 * [ClassLimitBannerViewModelDelegate].
 */
interface ClassLimitBannerViewModel {

    fun bannerViewStateEmitter(): LiveData<BannerViewState>

    /**
     * Posts a visible banner with these texts when [checkFunction] returns true, else a hidden one.
     */
    fun postNewBannerViewState(
        bodyText: String,
        ctaText: String,
        isIconHidden: Boolean = false,
        checkFunction: () -> Boolean
    )

    fun hideBanner()

    /** One-off banner events: [BannerViewClicked] each time the user taps the banner. */
    fun singleEventEmitter(): LiveData<BannerViewClicked>

    /** To call when the user taps the banner. */
    fun bannerViewClicked()
}
