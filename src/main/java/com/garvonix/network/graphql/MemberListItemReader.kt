/*
 * Reads one list element as a Member, in the same way ClassListItemReader does for classes.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.ResponseReader

object MemberListItemReader : Function1<ResponseReader.ListItemReader, ClassMembershipPaginatedQuery.Member> {
  /**
   * The lambda receives the element's object reader, which shadows the list item reader.
   * MemberReader builds the Member from it.
   */
  override operator fun invoke(reader: ResponseReader.ListItemReader): ClassMembershipPaginatedQuery.Member =
      reader.readObject<ClassMembershipPaginatedQuery.Member> { reader ->
    MemberReader.invoke(reader)
  }

}
