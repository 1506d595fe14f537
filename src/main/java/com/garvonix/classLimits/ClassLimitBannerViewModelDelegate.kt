/*
 * Holds the banner state and tap events for view models that delegate to it. Banner states are set
 * with postValue, so they may come from any thread and reach observers later on the main thread.
 * Taps become single events, delivered once through SingleEventDelegate.
 */
package com.garvonix.classLimits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garvonix.arch.SingleEventDelegate

class ClassLimitBannerViewModelDelegate : ClassLimitBannerViewModel {

    private val bannerViewStateEmitter = MutableLiveData<BannerViewState>()

    private val singleEvents = SingleEventDelegate<BannerViewClicked>()

    override fun bannerViewStateEmitter(): LiveData<BannerViewState> = bannerViewStateEmitter

    override fun postNewBannerViewState(
        bodyText: String,
        ctaText: String,
        isIconHidden: Boolean,
        checkFunction: () -> Boolean
    ) {
        // checkFunction runs at once on the caller's thread; only its result is posted.
        bannerViewStateEmitter.postValue(
            if (checkFunction()) BannerViewState.Visible(bodyText, ctaText, isIconHidden) else BannerViewState.Hidden
        )
    }

    override fun hideBanner() {
        bannerViewStateEmitter.postValue(BannerViewState.Hidden)
    }

    override fun singleEventEmitter(): LiveData<BannerViewClicked> = singleEvents.singleEventEmitter()

    override fun bannerViewClicked() {
        singleEvents.setSingleEvent(BannerViewClicked)
    }
}
