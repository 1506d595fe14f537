package com.garvonix.eventtracking

/**
 * From a cold start of the app to the streams list on screen.
 */
object StreamsListFromStartupColdTrace : PerformanceTrace() {
    override val name: String = "streams_list_from_startup_cold"
    override var state: PerformanceTraceState = IdleTraceState
}
