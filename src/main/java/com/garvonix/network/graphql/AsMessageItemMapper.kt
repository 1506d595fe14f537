/*
 * Wraps LargeDeliverySummaryQuery.AsMessageItem.invoke in a singleton Function1, so the reader is
 * passed straight through to that parser.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object AsMessageItemMapper : Function1<ResponseReader, LargeDeliverySummaryQuery.AsMessageItem> {
  override fun invoke(reader: ResponseReader): LargeDeliverySummaryQuery.AsMessageItem {
    return LargeDeliverySummaryQuery.AsMessageItem.invoke(reader)
  }
}
