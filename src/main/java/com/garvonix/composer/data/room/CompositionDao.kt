package com.garvonix.composer.data.room

import androidx.lifecycle.LiveData

/**
 * Keeps the one composition in progress.
 */
interface CompositionDao {
    fun get(): LiveData<Composition>
    fun upsert(composition: Composition)
    fun clearAll()
}
