package com.garvonix.arch.mvvm

import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * A [ViewModel] that also holds a [CoroutineScope]
 */
@Deprecated("Use extension function off of ViewModel to get scope instead")
abstract class ViewModelWithScope(val dispatcher: CoroutineDispatcher) : ViewModel(), CoroutineScope {

    companion object {
        val LOG_TAG: String = ViewModelWithScope::class.java.simpleName
    }

    /**
     * The context is the dispatcher plus a Job, so cancelling this scope cancels
     * its coroutines.
     */
    override val coroutineContext: CoroutineContext = dispatcher + Job()

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        // Errors from cancelling the scope are only logged.
        try {
            // Failures here are logged and do not interrupt clearing.
            cancel()
        } catch (e: CancellationException) {
            Log.e(LOG_TAG, e.message)
        } catch (e: IllegalStateException) {
            Log.e(LOG_TAG, e.message)
        }
    }
}
