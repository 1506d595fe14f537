/*
 * Implements the dialog-event emitter with a single private SingleLiveEvent, which takes posted
 * events and is exposed to observers only as read-only LiveData.
 */
package com.garvonix.composer.compose

import androidx.lifecycle.LiveData
import com.garvonix.arch.mvvm.SingleLiveEvent

class DialogEventsDelegate<T> : DialogEventsEmitter<T> {

    private val dialogEvents = SingleLiveEvent<T>()

    override fun dialogEvents(): LiveData<T> = dialogEvents

    override fun postNewDialogEvent(dialogEvent: T) {
        // postValue can be called from any thread and hands the value to observers later on the
        // main thread.
        dialogEvents.postValue(dialogEvent)
    }
}
