/*
 * Keeps view state in plain LiveData and sends one-off events, each paired with the latest view
 * state, through a SingleLiveEvent; it is also a LifecycleOwner whose Lifecycle is assigned from
 * outside.
 */
package com.garvonix.arch.mvvm

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class LifecycleAwareViewModel<V> : ViewModel(), LifecycleOwner {
    var _lifecycle: Lifecycle? = null

    override fun onCleared() {
        super.onCleared()
        _lifecycle = null
    }

    private val _updateLiveData = SingleLiveEvent<ViewEvent<V>>()

    val updateLiveData: LiveData<ViewEvent<V>> = _updateLiveData

    private val _viewLiveData = MutableLiveData<V>()
    val viewLiveData: LiveData<V> = _viewLiveData

    protected fun postEvent(event: Any) {
        _updateLiveData.value = ViewEvent(_viewLiveData.value, event)
    }

    protected fun updateView(view: V) {
        _viewLiveData.value = view
    }

    /**
     * Throws if read before _lifecycle is assigned or after onCleared clears it.
     */
    override val lifecycle: Lifecycle
        get() = _lifecycle!!
}
