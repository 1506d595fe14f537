package com.garvonix.eventtracking

/**
 * From a warm start of the app (process already running) to the navigation list on screen.
 */
object NavListFromStartupWarmTrace : PerformanceTrace() {
    override val name: String = "nav_list_from_startup_warm"
    override var state: PerformanceTraceState = IdleTraceState
}
