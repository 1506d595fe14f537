package com.garvonix.arch

import androidx.lifecycle.LiveData

/**
 * Gives a ViewModel one-off events for its view: each event set is delivered once.
 */
interface SingleEventEmitter<T> {
    fun singleEventEmitter(): LiveData<T>

    fun setSingleEvent(event: T)

    /** Sets the event from any thread. */
    fun postSingleEvent(event: T) = setSingleEvent(event)
}
