package com.garvonix.core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Base of the database helpers. Work handed to [background] runs off the caller's thread, one
 * task at a time in the order given; when the database is single threaded it runs at once on the
 * calling thread instead.
 */
abstract class BaseDBWrapper(private val isSingleThreaded: Boolean) {

    fun background(block: () -> Unit) {
        if (isSingleThreaded) {
            block()
        } else {
            executor.execute(block)
        }
    }

    companion object {
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
