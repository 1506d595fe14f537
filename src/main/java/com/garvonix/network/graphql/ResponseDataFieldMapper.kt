/*
 * Builds Data from a response reader through Data.invoke, behind the ResponseFieldMapper
 * interface. Its body matches DataFieldMapper's.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ResponseDataFieldMapper : ResponseFieldMapper<ClassMembershipPaginatedQuery.Data> {
  override fun map(reader: ResponseReader): ClassMembershipPaginatedQuery.Data =
      ClassMembershipPaginatedQuery.Data.invoke(reader)
}
