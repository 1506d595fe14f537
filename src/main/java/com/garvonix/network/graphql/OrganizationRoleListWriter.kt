/*
 * Writes a list of OrganizationRoleOrUnknown values into an Apollo input list as strings.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.InputFieldWriter
import type.OrganizationRoleOrUnknown

class OrganizationRoleListWriter(
    val list: List<OrganizationRoleOrUnknown>
) : InputFieldWriter.ListWriter {

  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Each role is sent as its rawValue string, in list order. An empty list writes no items.
    list.forEach { listItem -> listItemWriter.writeString(listItem.rawValue) }
  }

}
