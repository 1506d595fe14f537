/*
 * Writes a list of Class objects into a response list writer, one object for each element.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object ClassListMarshaller :
    Function2<List<ClassMembershipPaginatedQuery.Class>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(value: List<ClassMembershipPaginatedQuery.Class>?,
                               listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list makes no writes. Otherwise each element is written through its own marshaller,
    // in list order.
    value?.forEach { value ->
      listItemWriter.writeObject(value.marshaller())
    }
  }

}
