/*
 * Exposes LargeDeliverySummaryQuery.Data parsing as a ResponseFieldMapper; map passes the reader
 * unchanged to Data.invoke and keeps no state between calls.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<LargeDeliverySummaryQuery.Data> {
  override fun map(responseReader: ResponseReader): LargeDeliverySummaryQuery.Data {
    return LargeDeliverySummaryQuery.Data.invoke(responseReader)
  }
}
