package com.garvonix.classLimits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ClassLimitBannerViewModelDelegate : ClassLimitBannerViewModel {

    private val bannerViewStateEmitter = MutableLiveData<BannerViewState>()

    override fun bannerViewStateEmitter(): LiveData<BannerViewState> = bannerViewStateEmitter

    override fun postNewBannerViewState(
        bodyText: String,
        ctaText: String,
        isIconHidden: Boolean,
        checkFunction: () -> Boolean
    ) {
        bannerViewStateEmitter.postValue(
            if (checkFunction()) BannerViewState.Visible(bodyText, ctaText, isIconHidden) else BannerViewState.Hidden
        )
    }

    override fun hideBanner() {
        bannerViewStateEmitter.postValue(BannerViewState.Hidden)
    }
}
