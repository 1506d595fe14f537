/*
 * Function-object form of Me.invoke. It gives the same result as MeFieldMapper wherever a plain
 * function of a reader is expected.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object MeReader : Function1<ResponseReader, ClassMembershipPaginatedQuery.Me> {
  override operator fun invoke(reader: ResponseReader): ClassMembershipPaginatedQuery.Me =
      ClassMembershipPaginatedQuery.Me.invoke(reader)
}
