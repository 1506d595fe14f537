/*
 * Contract for posting dialog events of type T and observing them as LiveData.
 */
package com.garvonix.composer.compose

import androidx.lifecycle.LiveData

interface DialogEventsEmitter<T> {
    fun dialogEvents(): LiveData<T>
    fun postNewDialogEvent(dialogEvent: T)
}
