/*
 * Builds a Class from a response reader. ClassListItemReader calls it with each element's object
 * reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object ClassReader : Function1<ResponseReader, ClassMembershipPaginatedQuery.Class> {
  override operator fun invoke(reader: ResponseReader): ClassMembershipPaginatedQuery.Class =
      ClassMembershipPaginatedQuery.Class.invoke(reader)
}
