package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.garvonix.shared.models.Unread

/**
 * The unread counts cached in the Room database.
 */
interface UnreadsModule {
    /** The sum of all cached unread counts; the caller waits for the database. */
    val cachedUserUnreadsCount: Int

    /** The cached unreads by id; reads the database on the calling thread. */
    fun getAllUnreads(): Map<String, Unread>

    fun getAllUnreadsLiveData(): LiveData<List<Unread>>

    /** Replaces the cached unreads with the server's: the chats' (parent "chats") and the classes'. */
    fun saveUnreads(unreads: com.garvonix.model.UnreadsList)
}
