/*
 * Base for inbox sources that hold a shared Sources object and push it to a listener through an
 * RxJava observable.
 */
package com.garvonix.features.home.inbox

import com.garvonix.features.home.InboxRepository
import io.reactivex.Emitter
import io.reactivex.Observable

open class InboxStreamSource {

    private var emitter: Emitter<StreamSourceListener.Sources>? = null
    /**
     * The emitter is captured only on subscription, so onSourcesUpdated does nothing until
     * loadBroadcasts subscribes.
     */
    private val sourcesObserver: Observable<StreamSourceListener.Sources> = Observable.create { emitter = it }
    val sources: StreamSourceListener.Sources = StreamSourceListener.Sources()

    open fun loadBroadcasts(repository: InboxRepository, streamSourceListener: StreamSourceListener) {
        sourcesObserver
            .filter {
                // Sources reach the listener only once all four lists are non-null.
                it.broadcastEntityStreams != null
                    && it.chatEntityStreams != null
                    && it.chats != null
                    && it.threads != null
            }
            .subscribe { streamSourceListener.onSourcesRetrieved(it) }
    }

    open fun cleanup() {
        emitter?.onComplete()
    }

    fun onSourcesUpdated() {
        emitter?.onNext(sources)
    }
}
