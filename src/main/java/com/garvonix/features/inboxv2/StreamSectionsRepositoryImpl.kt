/*
 * Reads stream sections and their entity streams through StreamSectionsDBHelper as LiveData, and
 * fetches sections over GraphQL to write back through the same helper. A fetch hands no data to
 * its caller: the success callback converts the sections of the first class or first organization
 * into stored models and saves them. Request failures and null pointer errors raised while
 * converting or saving both reach the caller's fail listener.
 */
package com.garvonix.features.inboxv2

import androidx.lifecycle.LiveData
import com.ixvevik.streamsections.createStreamSections
import com.ixvevik.streamsections.createStreamSectionsForOrg
import com.ixvevik.streamsections.model.EntityStream
import com.ixvevik.streamsections.model.StreamSectionWithStreams
import com.garvonix.core.RmdLog
import com.garvonix.database.room.StreamSectionsDBHelper
import com.garvonix.network.ApiErrorCode
import com.garvonix.network.HttpStatus
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.ClassStreamSectionsQuery
import com.garvonix.network.graphql.OrganizationStreamSectionsQuery
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature

class StreamSectionsRepositoryImpl : StreamSectionsRepository {
    override fun getStreamSections(ownerUuid: String): LiveData<MutableList<StreamSectionWithStreams>?> {
        return StreamSectionsDBHelper.getStreamSections(ownerUuid)
    }

    override fun fetchStreamSectionsForClass(classUuid: String, failListener: RemindRequest.OnResponseFailListener) {
        // PreferredLanguageTranslation is read once, when the query is built, and becomes part of
        // the request.
        GraphQLRequest<ClassStreamSectionsQuery.Data>(ClassStreamSectionsQuery(classUuid, isEnabled(Feature.PreferredLanguageTranslation)),
            OnResponseListeners.OnResponseSuccessListener { data: ClassStreamSectionsQuery.Data? ->
                try {
                    // Only the first class under me is used. If data, me or classes is null, or
                    // classes is empty, the chain ends in null, so nothing is saved and no failure
                    // is reported. With two classes, index 0's sections are converted using
                    // classUuid and the DistanceLearning flag, which is read when the response
                    // arrives, and are then saved.
                    data?.me?.classes?.takeIf { it.isNotEmpty() }?.get(0)?.streamSections
                        ?.let { streamSections ->
                            createStreamSections(streamSections, classUuid, isEnabled(Feature.DistanceLearning))
                        }
                        ?.let { StreamSectionsDBHelper.saveStreamSections(it) }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    // A null pointer error thrown during conversion or saving becomes a failure
                    // with the internal server error status and GENERAL_ERROR, carrying e.message,
                    // which may be null on this path.
                    failListener.onResponseFail(RemindRequestException(
                        HttpStatus.InternalServerError.code, ApiErrorCode.GENERAL_ERROR, e.message, 0,
                        null))
                }
            }, OnResponseListeners.OnResponseFailListener { e -> failListener.onResponseFail(e) })
    }

    override fun fetchStreamSectionsForOrg(orgUuid: String, failListener: RemindRequest.OnResponseFailListener) {
        GraphQLRequest<OrganizationStreamSectionsQuery.Data>(OrganizationStreamSectionsQuery(orgUuid, isEnabled(Feature.PreferredLanguageTranslation)),
            OnResponseListeners.OnResponseSuccessListener { data: OrganizationStreamSectionsQuery.Data? ->
                try {
                    // Works like the class fetch but over organizations: only the first
                    // organization's sections are converted and saved, and a null or empty list
                    // saves nothing and reports nothing.
                    data?.organizations?.takeIf { it.isNotEmpty() }?.get(0)?.streamSections
                        ?.let { streamSections ->
                            createStreamSectionsForOrg(streamSections,
                                orgUuid, isEnabled(Feature.DistanceLearning))
                        }
                        ?.let { StreamSectionsDBHelper.saveStreamSections(it) }
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    // Besides printing the stack trace, this path also passes the exception to
                    // RmdLog, and a null message becomes an empty string.
                    RmdLog.logException(e)
                    failListener.onResponseFail(RemindRequestException(
                        HttpStatus.InternalServerError.code, ApiErrorCode.GENERAL_ERROR,
                        e.message ?: "",
                        0,
                        null))
                }
            },
            OnResponseListeners.OnResponseFailListener { e -> failListener.onResponseFail(e) })
    }

    override fun getEntityStreamsForStreamSection(streamSectionId: String): LiveData<List<EntityStream>?> {
        return StreamSectionsDBHelper.getEntityStreamsInStreamSection(streamSectionId)
    }

    /**
     * Both reads return the helper's LiveData directly, and the array form passes its entries
     * through unchanged, nullable ones included.
     */
    override fun getEntityStreamsForStreamSections(streamSectionIds: Array<String?>): LiveData<List<EntityStream>?> {
        return StreamSectionsDBHelper.getEntityStreamsInStreamSections(streamSectionIds)
    }
}
