package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.ixvevik.streamsections.StreamSectionsDao
import com.ixvevik.streamsections.model.EntityStream
import com.ixvevik.streamsections.model.StreamSection
import com.ixvevik.streamsections.model.StreamSectionWithStreams

object StreamSectionsDBHelper : BaseDBWrapperHelper<StreamSectionsDao>() {

    fun getStreamSections(ownerUuid: String): LiveData<MutableList<StreamSectionWithStreams>?> =
        dao.getStreamSectionsWithStreams(ownerUuid)

    /**
     * Replaces, in the background, the stored sections of the owners in streamSections with them
     * and their entity streams.
     */
    fun saveStreamSections(streamSections: List<StreamSection>) = background {
        dao.replaceStreamSections(streamSections)
    }

    fun getEntityStreamsInStreamSection(streamSectionId: String): LiveData<List<EntityStream>?> =
        dao.getEntityStreamsInStreamSection(streamSectionId)

    fun getEntityStreamsInStreamSections(streamSectionIds: Array<String?>): LiveData<List<EntityStream>?> =
        dao.getEntityStreamsInStreamSections(streamSectionIds)

    fun getEntityStreamByUuidAsync(uuid: String): LiveData<EntityStream> = dao.getEntityStreamByUuidAsync(uuid)

    /**
     * Reads on the calling thread; null when the stream is not stored.
     */
    fun getEntityStreamByUuid(uuid: String): EntityStream? = dao.queryEntityStreamByUuid(uuid)

    override fun getDefaultDao(): StreamSectionsDao = RemindDBWrapper.getAppDatabase().streamSectionsDao()
}
