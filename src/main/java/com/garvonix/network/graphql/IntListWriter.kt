/*
 * Writes a list of Int values into an Apollo input list field.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.internal.InputFieldWriter

class IntListWriter(
    val list: List<Int>
) : InputFieldWriter.ListWriter {

  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    // Values are written in list order. An empty list writes no items.
    list.forEach { listItem -> listItemWriter.writeInt(listItem) }
  }

}
