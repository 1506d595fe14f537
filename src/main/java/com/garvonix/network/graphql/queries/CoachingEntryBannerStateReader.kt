/*
 * Wraps the EntryBannerState constructor-style invoke as a plain function, so Coaching can pass it
 * to readObject for its nested object.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object CoachingEntryBannerStateReader : Function1<ResponseReader, CoachingEntryStateQuery.EntryBannerState> {
  override fun invoke(reader: ResponseReader): CoachingEntryStateQuery.EntryBannerState {
    return CoachingEntryStateQuery.EntryBannerState(reader)
  }
}
