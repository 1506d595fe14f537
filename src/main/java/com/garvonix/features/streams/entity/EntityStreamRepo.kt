/*
 * Declares a suspending lookup of an entity stream's name by its UUID, yielding either the name or
 * an exception.
 */
package com.garvonix.features.streams.entity

import com.garvonix.network.Result

interface EntityStreamRepo {

    suspend fun fetchEntityStreamName(streamUuid: String): Result<String, Exception>
}
