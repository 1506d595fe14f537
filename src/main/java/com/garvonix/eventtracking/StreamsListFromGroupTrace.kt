/*
 * Singleton trace named streams_list_from_group whose mutable state starts as IdleTraceState.
 */
package com.garvonix.eventtracking

object StreamsListFromGroupTrace : PerformanceTrace()
{

    override val name: String = "streams_list_from_group"
    override var state: PerformanceTraceState = IdleTraceState
}
