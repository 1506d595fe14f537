package com.garvonix.features.inboxv2

import androidx.lifecycle.LiveData
import com.ixvevik.streamsections.model.EntityStream
import com.ixvevik.streamsections.model.StreamSectionWithStreams
import com.garvonix.shared.network.requests.RemindRequest

/**
 * Interface for stream sections retrieval logic
 */
interface StreamSectionsRepository {
    /**
     * Observes sections already stored for the owner. The fetch methods below write to that store,
     * and new data reaches callers through this LiveData.
     */
    fun getStreamSections(ownerUuid: String): LiveData<MutableList<StreamSectionWithStreams>?>

    /**
     * Begin background fetching of the stream sections
     */
    fun fetchStreamSectionsForClass(classUuid: String, failListener: RemindRequest.OnResponseFailListener)

    /**
     * Begin background fetching of the stream sections for an entire organization
     */
    fun fetchStreamSectionsForOrg(orgUuid: String, failListener: RemindRequest.OnResponseFailListener)
    fun getEntityStreamsForStreamSection(streamSectionId: String): LiveData<List<EntityStream>?>
    /**
     * The array type allows null ids.
     */
    fun getEntityStreamsForStreamSections(streamSectionIds: Array<String?>): LiveData<List<EntityStream>?>
}
