/*
 * Lets the library build Coaching through the ResponseFieldMapper interface by delegating to
 * Coaching's reader-taking invoke operator.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CoachingMapper() : ResponseFieldMapper<CoachingEntryStateQuery.Coaching> {
  override fun map(responseReader: ResponseReader) = CoachingEntryStateQuery.Coaching(responseReader)
}
