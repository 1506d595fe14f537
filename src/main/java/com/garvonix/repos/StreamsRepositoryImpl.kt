package com.garvonix.repos

import com.ixvevik.streamsections.createStreamSections
import com.ixvevik.streamsections.createStreamSectionsForOrg
import com.ixvevik.streamsections.model.EntityStream
import com.ixvevik.streamsections.model.StreamSection
import com.garvonix.core.RmdLog
import com.garvonix.database.room.StreamSectionsDBHelper
import com.garvonix.network.Error
import com.garvonix.network.RemindApolloClient
import com.garvonix.network.RemindGraphQLClient
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.ClassStreamSectionsQuery
import com.garvonix.network.graphql.OrganizationStreamSectionsQuery
import com.garvonix.shared.network.graphql.performRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A stream is stored with the stream sections of the class or organization it belongs to, so
 * refreshing it fetches that owner's sections again and replaces the stored ones. A stream that
 * is not stored yet has no known owner and is left alone; failures are logged.
 */
class StreamsRepositoryImpl @JvmOverloads constructor(
    private val apolloClient: () -> RemindApolloClient = { RemindGraphQLClient.apolloClient },
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
) : StreamsRepository {

    override fun refreshStream(streamUuid: String) {
        scope.launch {
            val stream = StreamSectionsDBHelper.getEntityStreamByUuid(streamUuid) ?: return@launch
            when (val result = fetchSectionsOf(stream.entity)) {
                is Success -> StreamSectionsDBHelper.saveStreamSections(result.successValue)
                is Error -> RmdLog.logException(result.failureValue)
            }
        }
    }

    private suspend fun fetchSectionsOf(entity: EntityStream.Entity): Result<List<StreamSection>, Exception> {
        val translate = Feature.PreferredLanguageTranslation.isEnabled()
        val sessions = Feature.DistanceLearning.isEnabled()
        return if (entity.type.equals(ORGANIZATION, ignoreCase = true)) {
            apolloClient().query(OrganizationStreamSectionsQuery(entity.uuid, translate)).performRequest().map { data ->
                data.organizations.firstOrNull()?.streamSections
                    ?.let { createStreamSectionsForOrg(it, entity.uuid, sessions) }
                    .orEmpty()
            }
        } else {
            apolloClient().query(ClassStreamSectionsQuery(entity.uuid, translate)).performRequest().map { data ->
                data.me?.classes?.firstOrNull()?.streamSections
                    ?.let { createStreamSections(it, entity.uuid, sessions) }
                    .orEmpty()
            }
        }
    }

    private companion object {
        /** The entity type of an organization's streams; any other owner is a class. */
        const val ORGANIZATION = "organization"
    }
}
