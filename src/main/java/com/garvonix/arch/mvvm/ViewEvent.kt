/*
 * Pairs an event with the view state current at posting and dispatches it by exact class, marking
 * it handled once any handler matches.
 */
package com.garvonix.arch.mvvm

class ViewEvent<V>(val v: V?, val event: Any) {
    internal var handled: Boolean = false

    interface EventHandler<V, T> {
        fun onEvent(view: V?, event: T)
    }

    fun <T> handle(kClass: Class<T>, eventHandler: EventHandler<in V, in T>) {
        // Compares exact classes, so a subclass of kClass does not match.
        if (event.javaClass == kClass) {
            handled = true
            @Suppress("UNCHECKED_CAST")
            eventHandler.onEvent(v, event as T)
        }
    }

    fun <T> handle(kClass: Class<T>, block: (v: V?, t: T) -> Unit) {
        if (event.javaClass == kClass) {
            handled = true
            @Suppress("UNCHECKED_CAST")
            block.invoke(v, event as T)
        }
    }
}
