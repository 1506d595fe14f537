package com.garvonix.core

import com.garvonix.network.DatadogLogger

/**
 * Holds the app's log service logger, for code that logs request failures.
 */
object DataDogHolder {
    val logger: DatadogLogger
        get() = DatadogLogger
}
