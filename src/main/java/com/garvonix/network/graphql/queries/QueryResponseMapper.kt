/*
 * This is the mapper that CoachingEntryStateQuery.responseFieldMapper() gives the parser, and it
 * builds Data the same way DataMapper does.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class QueryResponseMapper() : ResponseFieldMapper<CoachingEntryStateQuery.Data> {
  override fun map(responseReader: ResponseReader) = CoachingEntryStateQuery.Data(responseReader)
}
