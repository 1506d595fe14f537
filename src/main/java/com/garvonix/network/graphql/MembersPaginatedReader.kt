/*
 * Function-object form of MembersPaginated.invoke. It gives the same result as
 * MembersPaginatedFieldMapper for a given reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object MembersPaginatedReader : Function1<ResponseReader, ClassMembershipPaginatedQuery.MembersPaginated> {
  override operator fun invoke(reader: ResponseReader): ClassMembershipPaginatedQuery.MembersPaginated =
      ClassMembershipPaginatedQuery.MembersPaginated.invoke(reader)
}
