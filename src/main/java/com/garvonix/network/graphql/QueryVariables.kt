/*
 * Holds a query's streamUuid and itemUuid as operation variables and offers them two ways: as a
 * name-to-value map and through QueryVariablesMarshaller.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class QueryVariables(
  val query: LargeDeliverySummaryQuery
) : Operation.Variables() {
  /**
   * These keys match the field names QueryVariablesMarshaller writes, so both views of the
   * variables agree.
   */
  override fun valueMap(): Map<String, Any?> = mapOf("streamUuid" to query.streamUuid,
      "itemUuid" to query.itemUuid)

  override fun marshaller(): InputFieldMarshaller = QueryVariablesMarshaller(this)
}
