package com.garvonix.eventtracking

/**
 * Keeps the screen traces now running, one per resource, so the places that learn how a screen's
 * load went (its repository, its view) can add to the same trace. A resource with no running
 * trace is left alone.
 */
class PerformanceTracker private constructor() {

    fun interface ScreenTraceUpdate {
        fun update(screenTrace: ScreenTrace)
    }

    private val screenTraces = HashMap<ScreenTrace.Resource, ScreenTrace>()

    /**
     * Applies the update to the running trace of this resource; a trace that is finished by it
     * is dropped.
     */
    @Synchronized
    fun update(resource: ScreenTrace.Resource, update: ScreenTraceUpdate) {
        val screenTrace = screenTraces[resource] ?: return
        update.update(screenTrace)
        if (screenTrace.isFinished) {
            screenTraces.remove(resource)
        }
    }

    companion object {
        private val instance = PerformanceTracker()

        fun getInstance(): PerformanceTracker = instance
    }
}

/**
 * Notes on each running trace of these resources that their network fetch succeeded.
 */
fun updatePerformanceTrackerNetworkFetchSuccess(
    resources: List<ScreenTrace.Resource>,
    performanceTracker: PerformanceTracker = PerformanceTracker.getInstance(),
) = resources.forEach { performanceTracker.update(it) { screenTrace -> screenTrace.networkFetchSucceeded() } }

/**
 * Notes on each running trace of these resources that their network fetch failed.
 */
fun updatePerformanceTrackerNetworkFetchError(
    resources: List<ScreenTrace.Resource>,
    performanceTracker: PerformanceTracker = PerformanceTracker.getInstance(),
) = resources.forEach { performanceTracker.update(it) { screenTrace -> screenTrace.networkFetchFailed() } }
