/*
 * Writes the query's variables through Apollo's InputFieldWriter, matching valueMap's names, order
 * and defined checks. Scalars use the typed write methods, and enum-like inputs are written as
 * their rawValue strings. Lists use ListWriter callbacks that emit one item per element.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Writes the defined variables of a [ClassMembershipPaginatedQuery] to the request.
 */
public class ClassMembershipPaginatedQueryVariablesMarshaller(
  public val variables: ClassMembershipPaginatedQueryVariables,
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // uuids is written unconditionally, each string in order, so an empty list still writes the
    // field with no items.
    writer.writeList("uuids") { listItemWriter ->
      for (item_ in variables.query.uuids) {
        listItemWriter.writeString(item_)
      }
    }

    if (variables.query.query.defined) {
      writer.writeString("query", variables.query.query.value)
    }

    if (variables.query.after.defined) {
      writer.writeString("after", variables.query.after.value)
    }

    if (variables.query.perPage.defined) {
      writer.writeInt("perPage", variables.query.perPage.value)
    }

    if (variables.query.sortType.defined) {
      // A defined but null sortType makes the safe call yield null, so null is passed to
      // writeString rather than the field being skipped.
      writer.writeString("sortType", variables.query.sortType.value?.rawValue)
    }

    if (variables.query.sortDirection.defined) {
      writer.writeString("sortDirection", variables.query.sortDirection.value?.rawValue)
    }

    if (variables.query.orgRoles.defined) {
      // For a defined null, let yields null and writeList receives no ListWriter; two roles become
      // two string items.
      writer.writeList("orgRoles", variables.query.orgRoles.value?.let { orgRoles ->
        InputFieldWriter.ListWriter { listItemWriter ->
          orgRoles.forEach { listItemWriter.writeString(it.rawValue) }
        }
      })
    }

    if (variables.query.ownersOnly.defined) {
      writer.writeBoolean("ownersOnly", variables.query.ownersOnly.value)
    }

    if (variables.query.userIds.defined) {
      // Same null handling as orgRoles, with each id written as an int.
      writer.writeList("userIds", variables.query.userIds.value?.let { userIds ->
        InputFieldWriter.ListWriter { listItemWriter ->
          userIds.forEach { listItemWriter.writeInt(it) }
        }
      })
    }
  }
}
