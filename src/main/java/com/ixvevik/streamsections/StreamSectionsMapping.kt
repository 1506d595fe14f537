package com.ixvevik.streamsections

import com.ixvevik.streamsections.model.EntityStream
import com.ixvevik.streamsections.model.StreamSection
import com.garvonix.network.graphql.ClassStreamSectionsQuery
import com.garvonix.network.graphql.OrganizationStreamSectionsQuery
import fragment.StreamsFragment

/**
 * The stream sections of a class as stored: each section owned by classUuid, with its entity
 * streams in server order. Chat streams are listed by the inbox's own query, so only entity
 * streams are taken. includeSessions (distance learning on) would let session streams in; the
 * queries list none, so it changes nothing yet. A stream without its entity is malformed and
 * throws NullPointerException.
 */
fun createStreamSections(
    streamSections: List<ClassStreamSectionsQuery.StreamSection>,
    classUuid: String,
    includeSessions: Boolean,
): List<StreamSection> = streamSections.map { section ->
    toStreamSection(
        ownerUuid = classUuid,
        id = section.id,
        title = section.title,
        type = section.type,
        streams = section.streams?.map { it.fragments.streamsFragment },
    )
}

/**
 * As createStreamSections, for the sections of the organization orgUuid.
 */
fun createStreamSectionsForOrg(
    streamSections: List<OrganizationStreamSectionsQuery.StreamSection>,
    orgUuid: String,
    includeSessions: Boolean,
): List<StreamSection> = streamSections.map { section ->
    toStreamSection(
        ownerUuid = orgUuid,
        id = section.id,
        title = section.title,
        type = section.type,
        streams = section.streams?.map { it.fragments.streamsFragment },
    )
}

private fun toStreamSection(
    ownerUuid: String,
    id: String,
    title: String,
    type: String,
    streams: List<StreamsFragment>?,
): StreamSection = StreamSection(ownerUuid = ownerUuid, type = type, title = title, id = id).apply {
    entityStreams = streams.orEmpty()
        .mapNotNull { it.asEntityStream }
        .mapIndexed { index, stream -> stream.toEntityStream(index) }
}

private fun StreamsFragment.AsEntityStream.toEntityStream(order: Int): EntityStream {
    val fragment = fragments.entityStreamFragment
    val entity = fragment.entity!!
    return EntityStream(
        uuid = uuid,
        name = fragment.name.orEmpty(),
        entity = EntityStream.Entity(entity.uuid, entity.type.orEmpty()),
        preview = EntityStream.Preview(fragment.preview?.preview.orEmpty(), fragment.preview?.sentAt),
        permissions = EntityStream.Permissions(fragment.entityPermissions?.canSend ?: false),
        orderInStreamSection = order,
        avatarUrl = fragment.avatarUrl.orEmpty(),
    )
}
