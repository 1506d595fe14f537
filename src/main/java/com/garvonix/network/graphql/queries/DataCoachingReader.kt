/*
 * Wraps Coaching's reader-taking invoke as a function, which Data passes to readObject for its
 * coaching field.
 */
package com.garvonix.network.graphql.queries

import com.apollographql.apollo.api.internal.ResponseReader

object DataCoachingReader : Function1<ResponseReader, CoachingEntryStateQuery.Coaching> {
  override fun invoke(reader: ResponseReader): CoachingEntryStateQuery.Coaching {
    return CoachingEntryStateQuery.Coaching(reader)
  }
}
