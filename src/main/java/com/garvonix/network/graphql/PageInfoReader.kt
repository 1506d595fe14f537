/*
 * Function-object form of PageInfo.invoke. It gives the same result as PageInfoFieldMapper for the
 * same reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object PageInfoReader : Function1<ResponseReader, ClassMembershipPaginatedQuery.PageInfo> {
  override operator fun invoke(reader: ResponseReader): ClassMembershipPaginatedQuery.PageInfo =
      ClassMembershipPaginatedQuery.PageInfo.invoke(reader)
}
