/*
 * Caches the latest non-null Composition emitted by the CompositionDB.composition LiveData and
 * serves it from getComposition, while updateComposition and clearComposition go straight to
 * CompositionDB. Call observeComposition first; until it has received a value, getComposition
 * returns a new default Composition. localComposition changes only inside the observer, so
 * updateComposition never touches the cache directly. cleanUp detaches the observer.
 */
package com.garvonix.composer.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.CompositionDB

class CompositionRepoImpl : CompositionRepo {
    /**
     * Last non-null value seen by the observer; stays null until the first emission.
     */
    private var localComposition: Composition? = null
    private var compositionLiveData: LiveData<Composition>? = null
    private var compositionObserver: Observer<in Composition>? = null

    override fun observeComposition(onCompositionUpdated: () -> Unit) {
        if (compositionLiveData == null) {
            compositionLiveData = CompositionDB.composition
        }
        // The observer is built once, so only the first call's onCompositionUpdated is ever
        // invoked, and later callbacks are ignored.
        if (compositionObserver == null) {
            compositionObserver = object : Observer<Composition?> {
                override fun onChanged(value: Composition?) {
                    // Null emissions are skipped, so the previously cached Composition stays in
                    // place.
                    value?.let {
                        localComposition = it
                        onCompositionUpdated.invoke() // only notify if we have an actual composition
                    }
                }
            }
        }

        // observeForever is not tied to a lifecycle, so the observer stays attached until cleanUp
        // removes it.
        compositionObserver?.let { observer ->
            compositionLiveData?.observeForever(observer)
        }
    }

    /**
     * Both fields are kept, so a later observeComposition reattaches the same observer and the
     * same first callback.
     */
    override fun cleanUp() {
        compositionObserver?.let { observer ->
            compositionLiveData?.removeObserver(observer)
        }
    }

    /**
     * Falls back to a new Composition() when nothing has been observed yet.
     */
    override fun getComposition(): Composition {
        return localComposition ?: Composition()
    }

    override fun updateComposition(composition: Composition) {
        CompositionDB.upsertComposition(composition)
    }

    override fun clearComposition() {
        CompositionDB.clear()
    }
}
