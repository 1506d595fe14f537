package com.garvonix.loaders

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.withContext

/**
 * A CallBack running block with each result.
 */
fun <T> createDataLoaderCallBack(block: (T?) -> Unit): CallBack<T> = CallBack { data -> block(data) }

/**
 * Sends element unless the channel is closed or full; a closed flow just drops it.
 */
fun <E> SendChannel<E>.offerSafely(element: E) {
    trySend(element)
}

/**
 * Starts loader (on the main thread, where loaders run) and keeps the flow open until its
 * collector stops; then the loader is unregistered.
 */
@JvmName("listenInFlowOf")
suspend fun <T> BaseLoader<T>.listenInFlow(scope: ProducerScope<*>) = listenInFlow(this, scope)

suspend fun <T> listenInFlow(loader: BaseLoader<T>, scope: ProducerScope<*>) {
    withContext(Dispatchers.Main) { loader.start() }
    scope.awaitClose {
        Handler(Looper.getMainLooper()).post { loader.unregister() }
    }
}
