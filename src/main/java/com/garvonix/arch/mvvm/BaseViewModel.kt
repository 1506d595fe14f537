package com.garvonix.arch.mvvm

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A ViewModel that holds one immutable view state of type S. The view observes [state]; the model
 * replaces it with [setState] or derives the next one with [updateState].
 */
abstract class BaseViewModel<S : Any> : ViewModel() {

    private val _state = MutableLiveData<S>()
    val state: LiveData<S> = _state

    @MainThread
    protected fun setState(state: S) {
        _state.value = state
    }

    /**
     * Does nothing until a first state was set.
     */
    @MainThread
    protected fun updateState(update: (S) -> S) {
        _state.value?.let { _state.value = update(it) }
    }
}
