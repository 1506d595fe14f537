/*
 * Fetches recipient counts for a message target through GraphQL queries, backed by a
 * RecipientCountsModule. Per-role counts go from the network into the module and reach callers
 * only through the LiveData the module returns. Filtered totals skip the module and go straight to
 * listeners the caller supplies. getRecipientsCountForMessageTarget unpacks a MessageTarget and
 * delegates to getRecipientsCountForFilter.
 */
package com.garvonix.features.composer.shareto.filters

import androidx.lifecycle.LiveData
import com.garvonix.features.composer.shareto.RecipientCountsModule
import com.garvonix.models.RecipientCount
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseReadyListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.graphql.CountRecipientsQuery
import com.garvonix.network.graphql.RecipientFilterCountQuery
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.shared.models.messagetarget.getTypePreferOrgType
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.toInput
import type.RecipientInput

class RecipientsFilterRepoImpl(private val recipientCountsModule: RecipientCountsModule) : RecipientsFilterRepo {
	override fun fetchRecipientCountsForUuid(type: String, uuid: String): LiveData<List<RecipientCount>> {
		// The cache check answers through a callback, so the query below is built only when the
		// module reports nothing cached for this uuid.
		recipientCountsModule.hasCachedCounts(uuid) { hasCache ->
			if (!hasCache) {
				val request = CountRecipientsQuery(type, uuid)
				GraphQLRequest(request, null, OnResponseReadyListener { data ->
						if (data != null) {
							// Nothing is saved when the response data is null.
							recipientCountsModule.saveRoleCounts(data, uuid)
						}
					}, null)
			}
		}
		// This returns without waiting for the query, so fetched counts reach callers only through
		// what the module exposes here.
		return recipientCountsModule.getRoleCountsForUuid(uuid)
	}

	override fun getRecipientsCountForFilter(typeString: String,
											 targetUuid: String,
											 roles: List<String>,
											 onResponseSuccessListener: OnResponseSuccessListener<Int>?,
											 onResponseFailListener: OnResponseFailListener?) {
		val input = RecipientInput(
			type = typeString,
			uuid = targetUuid,
			filters = roles.rolesToMessageInputFilters().toInput()
		)
		GraphQLRequest(
			RecipientFilterCountQuery(input),
			OnResponseSuccessListener { dataList ->
				onResponseSuccessListener?.onResponseSuccess(dataList?.countRecipients?.count)
			},
			OnResponseFailListener { error ->
				onResponseFailListener?.onResponseFail(error)
			}
		)
	}

	override fun getRecipientsCountForMessageTarget(messageTarget: MessageTarget,
													onResponseSuccessListener: OnResponseSuccessListener<Int>?,
													onResponseFailListener: OnResponseFailListener?) {
		getRecipientsCountForFilter(
			typeString = messageTarget.getTypePreferOrgType(),
			targetUuid = messageTarget.uuid(),
			roles = messageTarget.targetFilters()?.selectedRoleItems?.map { it.id } ?: emptyList(),
			onResponseSuccessListener = onResponseSuccessListener,
			onResponseFailListener = onResponseFailListener
		)
	}
}
