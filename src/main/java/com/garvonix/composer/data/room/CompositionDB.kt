/*
 * Singleton wrapper over a CompositionDao in which clearing and upserting run inside the helper's
 * background block, while reads return the dao's LiveData directly.
 */
package com.garvonix.composer.data.room

import androidx.lifecycle.LiveData
import com.garvonix.composer.data.InMemoryCompositionDao
import com.garvonix.database.room.BaseDBWrapperHelper

object CompositionDB : BaseDBWrapperHelper<CompositionDao>() {
    override fun getDefaultDao(): CompositionDao {
        return InMemoryCompositionDao
    }

    fun clear() {
        background {
            dao.clearAll()
        }
    }

    /**
     * Each access calls dao.get() again, so callers should keep and observe the returned LiveData.
     */
    val composition: LiveData<Composition>
        get() = dao.get()

    fun upsertComposition(composition: Composition) {
        background { dao.upsert(composition) }
    }
}
