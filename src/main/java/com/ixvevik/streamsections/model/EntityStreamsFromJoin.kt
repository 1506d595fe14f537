/*
 * Room query result that pairs one section-to-stream join row with the EntityStream rows whose
 * uuid matches its entity_stream_uuid.
 */
package com.ixvevik.streamsections.model

import androidx.room.Embedded
import androidx.room.Relation

class EntityStreamsFromJoin {
    @Embedded
    var join: StreamSectionsEntityStreamJoin? = null

    @Relation(entity = EntityStream::class,
        parentColumn = "entity_stream_uuid",
        entityColumn = "uuid")
    var entityStreams = listOf<EntityStream>()
}
