package com.garvonix.features.phonedialer

import androidx.annotation.IntDef

/**
 * Presenter of the call interstitial, the screen shown before a call to a person. Callers pick
 * which toast the screen shows on arrival with a [ToastType]; every caller so far asks for none.
 */
class CallInterstitialPresenter {

    @IntDef(NO_TOAST)
    @Retention(AnnotationRetention.SOURCE)
    annotation class ToastType

    companion object {
        /** Open the interstitial without a toast. */
        const val NO_TOAST = 0
    }
}
