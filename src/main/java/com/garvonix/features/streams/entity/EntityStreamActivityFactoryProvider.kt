/*
 * Builds a factory that creates an EntityStreamViewModel for the stream whose UUID the activity's
 * intent carries.
 */
package com.garvonix.features.streams.entity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EntityStreamActivityFactoryProvider(private val activity: EntityStreamActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The extra is read when create runs, not when the factory is built.
                val streamUuid = activity.intent.getStringExtra("stream_uuid")

                // A missing stream_uuid extra becomes an empty string.
                return EntityStreamViewModel(streamUuid.orEmpty()) as T
            }
        }
    }

}
