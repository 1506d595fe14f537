/*
 * Exposes EntryBannerState's reader-taking invoke as a ResponseFieldMapper, and
 * EntryBannerState.Mapper() returns a new instance each call.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class EntryBannerStateMapper() : ResponseFieldMapper<CoachingEntryStateQuery.EntryBannerState> {
  override fun map(responseReader: ResponseReader) = CoachingEntryStateQuery.EntryBannerState(responseReader)
}
