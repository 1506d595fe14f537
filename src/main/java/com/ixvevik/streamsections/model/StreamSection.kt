/*
 * Room entity for the stream_sections table, keyed by id; entityStreams and chats are ignored by
 * Room, so they are not persisted and start empty on every loaded row.
 */
package com.ixvevik.streamsections.model

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.garvonix.models.Chat

@Entity(tableName = StreamSection.TABLE_NAME)
data class StreamSection(
    val ownerUuid: String,
    val type: String,
    val title: String,
    @PrimaryKey @NonNull val id: String
) {
    companion object {
        const val TABLE_NAME = "stream_sections"
    }

    @Ignore
    var entityStreams = listOf<EntityStream>()

    @Ignore
    var chats = listOf<Chat>()
}
