/*
 * Writes the query's two identifiers as string input fields, reading them from variables.query
 * again on every marshal call rather than caching them.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class QueryVariablesMarshaller(
  val variables: QueryVariables
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("streamUuid", variables.query.streamUuid)
    writer.writeString("itemUuid", variables.query.itemUuid)
  }
}
