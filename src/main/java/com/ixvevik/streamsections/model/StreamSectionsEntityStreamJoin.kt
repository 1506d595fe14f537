/*
 * Room many-to-many link table between stream sections and entity streams. The composite primary
 * key lets each section-stream pair appear only once, and both foreign keys cascade, so deleting
 * either a section or a stream removes its link rows.
 */
package com.ixvevik.streamsections.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(tableName = "stream_section_entity_stream_join",
    primaryKeys = ["stream_section_id", "entity_stream_uuid"],
    foreignKeys = [
        ForeignKey(entity = StreamSection::class,
            parentColumns = ["id"],
            childColumns = ["stream_section_id"],
            onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = EntityStream::class,
            parentColumns = ["uuid"],
            childColumns = ["entity_stream_uuid"],
            onDelete = ForeignKey.CASCADE)])
class StreamSectionsEntityStreamJoin(
    @ColumnInfo(name = "stream_section_id")
    var streamSectionId: String,
    @ColumnInfo(name = "entity_stream_uuid")
    var entityStreamUuid: String
)
