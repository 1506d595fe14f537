package com.garvonix.composer.compose

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Replaces the current value with the one [update] makes from it (as receiver and as argument).
 * Nothing happens while there is no value yet.
 */
fun <T : Any> MutableLiveData<T>.setUpdate(update: T.(T) -> T) {
    val current = value ?: return
    value = current.update(current)
}

/** Like [setUpdate], from any thread: the update is posted to the main thread and applied there. */
fun <T : Any> MutableLiveData<T>.postUpdate(update: T.(T) -> T) {
    Handler(Looper.getMainLooper()).post { setUpdate(update) }
}

/** [setUpdate] on [liveData], for callers that name the live data as the first argument. */
@JvmName("setUpdateOf")
fun <T : Any> setUpdate(liveData: MutableLiveData<T>, update: T.(T) -> T) = liveData.setUpdate(update)
