/*
 * Room relation result that loads a section with its join rows, each carrying its linked
 * EntityStream rows; streams() flattens these in join order into one new list, which is empty when
 * the section has no joins.
 */
package com.ixvevik.streamsections.model

import androidx.room.Embedded
import androidx.room.Relation

class StreamSectionWithStreams {
    @Embedded
    var streamSection: StreamSection? = null

    @Relation(entity = StreamSectionsEntityStreamJoin::class,
        parentColumn = "id",
        entityColumn = "stream_section_id",
        projection = ["entity_stream_uuid"])
    var entityStreamsJoins = listOf<EntityStreamsFromJoin>()

    fun streams(): List<EntityStream> {
        val result = mutableListOf<EntityStream>()

        entityStreamsJoins.forEach { streamJoin ->
            result.addAll(streamJoin.entityStreams)
        }

        return result
    }
}
