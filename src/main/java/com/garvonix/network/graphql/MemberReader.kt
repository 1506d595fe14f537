/*
 * Builds a Member from a response reader. MemberListItemReader calls it with each element's object
 * reader.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object MemberReader : Function1<ResponseReader, ClassMembershipPaginatedQuery.Member> {
  override operator fun invoke(reader: ResponseReader): ClassMembershipPaginatedQuery.Member =
      ClassMembershipPaginatedQuery.Member.invoke(reader)
}
