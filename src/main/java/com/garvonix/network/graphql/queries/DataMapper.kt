/*
 * Maps the top-level response into Data through Data's reader-taking invoke, and Data.Mapper()
 * returns a new instance each call.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper() : ResponseFieldMapper<CoachingEntryStateQuery.Data> {
  override fun map(responseReader: ResponseReader) = CoachingEntryStateQuery.Data(responseReader)
}
