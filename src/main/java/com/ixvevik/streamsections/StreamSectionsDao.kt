/*
 * Declares the database access for cached stream sections: sections keyed by owner, entity
 * streams, and a join table that links the two. Writes go through replaceStreamSections, which
 * drops an owner's sections and then stores the new sections, their streams and the links between
 * them. Reads come back as LiveData that runs again when the tables they use change; one lookup by
 * uuid blocks the caller instead.
 */
package com.ixvevik.streamsections

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ixvevik.streamsections.model.EntityStream
import com.ixvevik.streamsections.model.StreamSection
import com.ixvevik.streamsections.model.StreamSectionWithStreams
import com.ixvevik.streamsections.model.StreamSectionsEntityStreamJoin

@Dao
interface StreamSectionsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStreamSections(streamSections: List<StreamSection>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntityStreams(entityStreams: List<EntityStream>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStreamSectionEntityStreamJoins(joins: List<StreamSectionsEntityStreamJoin>)

    /**
     * Their joins to entity streams go with them (ON DELETE CASCADE).
     */
    @Query("DELETE FROM stream_sections WHERE ownerUuid = :ownerUuid")
    fun deleteStreamSectionsOf(ownerUuid: String)

    /**
     * Replaces the stored sections of every owner in streamSections with streamSections, their
     * entity streams and the links between them, in one transaction.
     */
    @Transaction
    fun replaceStreamSections(streamSections: List<StreamSection>) {
        // Each owner is deleted once, however many sections it has; for example, sections A and B
        // of o1 and C of o2 give two deletes. An empty list deletes nothing and inserts empty
        // lists. Entity streams are not deleted; rows that conflict are overwritten by the insert
        // below.
        streamSections.map { it.ownerUuid }.distinct().forEach { deleteStreamSectionsOf(it) }
        insertEntityStreams(streamSections.flatMap { it.entityStreams })
        insertStreamSections(streamSections)
        // Links go in last, after the sections and streams they name have been written. Each link
        // pairs a section's id with the uuid of one of its streams.
        insertStreamSectionEntityStreamJoins(streamSections.flatMap { section ->
            section.entityStreams.map { StreamSectionsEntityStreamJoin(section.id, it.uuid) }
        })
    }

    @Transaction
    @Query("SELECT * FROM stream_sections WHERE ownerUuid = :ownerUuid")
    fun getStreamSectionsWithStreams(ownerUuid: String): LiveData<MutableList<StreamSectionWithStreams>?>

    /**
     * Streams are sorted by orderInStreamSection, which is their index in the server's list when
     * the section was stored.
     */
    @Query("SELECT entity_streams.* FROM entity_streams INNER JOIN stream_section_entity_stream_join ON entity_streams.uuid = stream_section_entity_stream_join.entity_stream_uuid WHERE stream_section_entity_stream_join.stream_section_id = :streamSectionId ORDER BY orderInStreamSection")
    fun getEntityStreamsInStreamSection(streamSectionId: String): LiveData<List<EntityStream>?>

    @Query("SELECT entity_streams.* FROM entity_streams INNER JOIN stream_section_entity_stream_join ON entity_streams.uuid = stream_section_entity_stream_join.entity_stream_uuid WHERE stream_section_entity_stream_join.stream_section_id IN (:streamSectionIds) ORDER BY orderInStreamSection")
    fun getEntityStreamsInStreamSections(streamSectionIds: Array<String?>): LiveData<List<EntityStream>?>

    @Query("SELECT * FROM entity_streams WHERE uuid = :uuid")
    fun getEntityStreamByUuidAsync(uuid: String): LiveData<EntityStream>

    @Query("SELECT * FROM entity_streams WHERE uuid = :uuid")
    fun queryEntityStreamByUuid(uuid: String): EntityStream?
}
