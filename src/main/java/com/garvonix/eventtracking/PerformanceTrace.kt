package com.garvonix.eventtracking

import android.os.SystemClock

/**
 * Where a [PerformanceTrace] stands: idle, or running since a start time with the milestones
 * reached so far (ms of the elapsed-realtime clock).
 */
sealed class PerformanceTraceState

object IdleTraceState : PerformanceTraceState()

data class RunningTraceState(
    val startedAt: Long,
    val milestones: Map<String, Long> = emptyMap()
) : PerformanceTraceState()

/**
 * Times one user-visible flow (e.g. from app start to the navigation list) and reports it as a
 * tracking event "performance.<name>" when it fires. additionData is sent along with it.
 */
abstract class PerformanceTrace {
    abstract val name: String
    abstract var state: PerformanceTraceState
    val additionData: MutableMap<String, Any?> = mutableMapOf()
}

internal const val MILESTONE_LOGGED_IN = "logged_in"
internal const val MILESTONE_DATA_LOADED_FROM_CACHE = "data_loaded_from_cache"

/**
 * Starts timing anew, dropping any run in progress.
 */
fun <T : PerformanceTrace> T.start(): T = apply {
    state = RunningTraceState(SystemClock.elapsedRealtime())
}

private fun <T : PerformanceTrace> T.mark(milestone: String): T = apply {
    val current = state
    if (current is RunningTraceState && milestone !in current.milestones) {
        state = current.copy(milestones = current.milestones + (milestone to SystemClock.elapsedRealtime() - current.startedAt))
    }
}

fun <T : PerformanceTrace> T.loggedIn(): T = mark(MILESTONE_LOGGED_IN)

fun <T : PerformanceTrace> T.dataLoadedFromCache(): T = mark(MILESTONE_DATA_LOADED_FROM_CACHE)

/**
 * Sends the running trace with its total duration and milestones, then sets it idle. An idle
 * trace sends nothing.
 */
fun PerformanceTrace.fire() {
    val current = state as? RunningTraceState ?: return
    val properties = HashMap<String, Any?>(additionData)
    properties["duration"] = SystemClock.elapsedRealtime() - current.startedAt
    properties.putAll(current.milestones)
    RemindEventHelper.sendEvent("performance.$name", properties)
    state = IdleTraceState
}

/**
 * Drops the run in progress, e.g. when the user left the flow the trace times.
 */
fun invalidate(trace: PerformanceTrace) {
    trace.state = IdleTraceState
}
