/*
 * Reads one element of a list field as a Class, in the form Apollo expects for a list item reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ClassListItemReader : Function1<ResponseReader.ListItemReader, ClassMembershipPaginatedQuery.Class> {
  /**
   * The lambda's reader shadows the list item reader: readObject passes it the element's object
   * reader, and ClassReader builds the Class from that.
   */
  override operator fun invoke(reader: ResponseReader.ListItemReader): ClassMembershipPaginatedQuery.Class =
      reader.readObject<ClassMembershipPaginatedQuery.Class> { reader ->
    ClassReader.invoke(reader)
  }

}
