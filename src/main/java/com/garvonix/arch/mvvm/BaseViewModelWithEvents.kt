package com.garvonix.arch.mvvm

import androidx.lifecycle.LiveData

/**
 * A [BaseViewModel] that also sends one-off events of type E to its view; each event is seen once.
 */
abstract class BaseViewModelWithEvents<S : Any, E : Any> : BaseViewModel<S>() {

    private val _events = SingleLiveEvent<E>()
    val events: LiveData<E> = _events

    protected fun emitEvent(event: E) {
        _events.value = event
    }
}
