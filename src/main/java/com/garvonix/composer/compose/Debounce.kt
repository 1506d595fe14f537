package com.garvonix.composer.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [action] in [scope] after [waitMs] milliseconds, cancelling [previousJob] (the job an
 * earlier call returned) first, so of calls coming faster than [waitMs] only the last one runs.
 * Returns the job to pass to the next call.
 */
fun debounce(waitMs: Long, scope: CoroutineScope, previousJob: Job?, action: () -> Unit): Job {
    previousJob?.cancel()
    return scope.launch {
        delay(waitMs)
        action()
    }
}
