/*
 * Defines the suspending contract for submitting a parent's address and name during onboarding.
 */
package com.garvonix.features.onboarding.coppa

import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.shared.models.ParentResponse

interface EnterCoppaParentInfoRepository {
        /**
         * In the shown implementation the Pair's Int is the HTTP status code of the response.
         */
        suspend fun postParent(
                address: String,
                name: String,
        ): Result<Pair<ParentResponse, Int>, RemindRequestException>
}
