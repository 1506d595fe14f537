/*
 * Builds PageInfo from a response reader through the ResponseFieldMapper interface, passing the
 * reader unchanged to PageInfo.invoke.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class PageInfoFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.PageInfo> {
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.PageInfo =
      ClassMembershipPaginatedQuery.PageInfo.invoke(reader)
}
