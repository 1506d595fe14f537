/*
 * Writes a list of Member objects into a response list writer, each through its own marshaller.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseWriter

object MemberListMarshaller :
    Function2<List<ClassMembershipPaginatedQuery.Member>?, ResponseWriter.ListItemWriter, Unit> {
  override operator fun invoke(value: List<ClassMembershipPaginatedQuery.Member>?,
                               listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list makes no writes. Otherwise the elements are written in list order, one object
    // each.
    value?.forEach { value ->
      listItemWriter.writeObject(value.marshaller())
    }
  }

}
