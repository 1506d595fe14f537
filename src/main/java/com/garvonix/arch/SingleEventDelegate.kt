package com.garvonix.arch

import androidx.lifecycle.LiveData
import com.garvonix.arch.mvvm.SingleLiveEvent

/**
 * The usual [SingleEventEmitter], backed by a [SingleLiveEvent]. Events may be set from any
 * thread; off the main thread they are posted.
 */
class SingleEventDelegate<T> : SingleEventEmitter<T> {
    private val events = SingleLiveEvent<T>()

    override fun singleEventEmitter(): LiveData<T> = events

    override fun setSingleEvent(event: T) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            events.value = event
        } else {
            events.postValue(event)
        }
    }
}
