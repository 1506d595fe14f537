package com.garvonix.composer.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.CompositionDao

/**
 * Keeps the composition in progress in memory only, so it is gone when the process ends.
 */
object InMemoryCompositionDao : CompositionDao {
    private val composition = MutableLiveData<Composition>()

    override fun get(): LiveData<Composition> = composition

    override fun upsert(composition: Composition) {
        this.composition.postValue(composition)
    }

    override fun clearAll() {
        composition.postValue(null)
    }
}
