/*
 * Builds a Member from a response reader by forwarding the reader unchanged to Member.invoke,
 * through the Apollo ResponseFieldMapper interface.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MemberFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.Member> {
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.Member =
      ClassMembershipPaginatedQuery.Member.invoke(reader)
}
