package com.garvonix.eventtracking

/**
 * From a cold start of the app to the navigation list on screen.
 */
object NavListFromStartupColdTrace : PerformanceTrace() {
    override val name: String = "nav_list_from_startup_cold"
    override var state: PerformanceTraceState = IdleTraceState
}
