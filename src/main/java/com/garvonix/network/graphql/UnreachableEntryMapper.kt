/*
 * Maps a ResponseReader to a LargeDeliverySummaryQuery.UnreachableEntry by forwarding it to
 * UnreachableEntry.invoke, adding no parsing of its own.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UnreachableEntryMapper : ResponseFieldMapper<LargeDeliverySummaryQuery.UnreachableEntry> {
  override fun map(responseReader: ResponseReader): LargeDeliverySummaryQuery.UnreachableEntry {
    return LargeDeliverySummaryQuery.UnreachableEntry.invoke(responseReader)
  }
}
