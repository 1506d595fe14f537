/*
 * Sample ViewModel that obtains its banner members by delegating ClassLimitBannerViewModel to a
 * supplied object, by default a new ClassLimitBannerViewModelDelegate, and exposes its own screen
 * state as read-only LiveData.
 */
package com.garvonix.classLimits.sample

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.classLimits.ClassLimitBannerViewModel
import com.garvonix.classLimits.ClassLimitBannerViewModelDelegate
import com.garvonix.models.Group

class FakeScreenViewModel internal constructor
    (
    private val group: Group,
    private val classLimitBannerViewModel: ClassLimitBannerViewModel = ClassLimitBannerViewModelDelegate()
) :
    ViewModel(), ClassLimitBannerViewModel by classLimitBannerViewModel {

    private val fakeScreenViewStateEmitter = MutableLiveData<FakeScreenViewState>()
    fun fakeScreenViewStateEmitter(): LiveData<FakeScreenViewState> = fakeScreenViewStateEmitter

    init {
        // Runs once at construction with banner text, link text and a check that always returns
        // false.
        postNewBannerViewState(
            "Announcements aren't available for this class.",
            "Learn more",
            checkFunction = { false }
        )
    }
}
