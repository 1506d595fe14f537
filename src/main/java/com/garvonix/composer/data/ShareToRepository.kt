/*
 * Declares a suspend search for composer recipients by message type and optional query text,
 * returning Success or Error.
 */
package com.garvonix.composer.data

import com.garvonix.network.Result
import com.garvonix.network.graphql.ComposerRecipientsQuery
import type.ComposerMessageType

interface ShareToRepository {

    /**
     *  Search Recipients
     */
    suspend fun searchRecipients(
        type: ComposerMessageType,
        query: String?
    ): Result<List<ComposerRecipientsQuery.Recipient>, Exception>

}
