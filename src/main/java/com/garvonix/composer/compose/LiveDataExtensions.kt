package com.garvonix.composer.compose

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** This LiveData as a read-only one, for handing out to observers. */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

/** Sets [initialValue] as the current value (on the main thread) and returns this LiveData. */
fun <T> MutableLiveData<T>.withInitialValue(initialValue: T): MutableLiveData<T> {
    value = initialValue
    return this
}

/**
 * Runs [block] with this LiveData and its current value. Throws IllegalStateException while there
 * is no value yet.
 */
fun <T : Any> MutableLiveData<T>.requireCurrentValue(block: (MutableLiveData<T>, T) -> Unit) {
    val current = checkNotNull(value) { "The LiveData has no value yet" }
    block(this, current)
}

/** Observes this LiveData for the lifetime of [owner], calling [onChanged] with each value. */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    observe(owner, Observer { onChanged(it) })
}
