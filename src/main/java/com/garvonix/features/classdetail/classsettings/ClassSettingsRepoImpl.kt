/*
 * Implements ClassSettingsRepo with GraphQL requests: a settings query for reads and a
 * settings-screen mutation for updates. Reads hand the caller's listeners straight to the request.
 * Updates wrap both listeners, so either one may be null.
 */
package com.garvonix.features.classdetail.classsettings

import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.ClassSettingsQuery
import com.garvonix.network.graphql.mutation.ClassSettingsScreenMutation
import com.garvonix.shared.network.graphql.GraphQLRequest

import type.UpdateClassSettingsScreenInput

class ClassSettingsRepoImpl : ClassSettingsRepo {

    override fun getClassSettings(
        groupUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<ClassSettingsQuery.Data>?,
        failListener: OnResponseListeners.OnResponseFailListener
    ) {
        // The request object is built and not kept, and nothing is returned.
        GraphQLRequest(
            ClassSettingsQuery(groupUuid),
            successListener,
            failListener
        )
    }

    override fun updateClassSettings(
        groupUuid: String,
        input: UpdateClassSettingsScreenInput,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<Boolean>?,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener?
    ) {
        GraphQLRequest(
            ClassSettingsScreenMutation(
                groupUuid, input
            ),
            OnResponseListeners.OnResponseSuccessListener {
                // The mutation's response data is discarded, so callers learn only that the update
                // succeeded, always as true.
                onResponseSuccessListener?.onResponseSuccess(true)
            },
            onResponseFailListener = OnResponseListeners.OnResponseFailListener {
                // This wrapper is always non-null and forwards the error only when the caller
                // supplied a fail listener.
                onResponseFailListener?.onResponseFail(it)
            }
        )
    }
}
