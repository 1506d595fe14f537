/*
 * Contract to observe, read, replace and clear one Composition, with cleanUp to stop observing.
 */
package com.garvonix.composer.data

import com.garvonix.composer.data.room.Composition

interface CompositionRepo {
    fun observeComposition(onCompositionUpdated: () -> Unit)
    fun getComposition(): Composition
    fun updateComposition(composition: Composition)
    fun clearComposition()
    fun cleanUp()
}
