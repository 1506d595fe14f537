/*
 * Parses the fragments part of an UnreachableEntry by handing the reader straight to
 * Fragments.invoke; the mapper has no fields, so one instance can serve repeated reads.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class UnreachableEntryFragmentsMapper : ResponseFieldMapper<LargeDeliverySummaryQuery.UnreachableEntry.Fragments> {
  override fun map(responseReader: ResponseReader): LargeDeliverySummaryQuery.UnreachableEntry.Fragments {
    return LargeDeliverySummaryQuery.UnreachableEntry.Fragments.invoke(responseReader)
  }
}
