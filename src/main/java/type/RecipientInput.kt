/*
 * Names one recipient by type and uuid, with an optional list of target filters. Both strings are
 * always written. The filters are written only when they were given, with each filter written as a
 * nested object.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input RecipientInput {
//   type: String!
//   uuid: String!
//   filters: [MessageTargetFilterInput!]
// }
data class RecipientInput(
  val type: String,
  val uuid: String,
  val filters: Input<List<MessageTargetFilterInput>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("type", this@RecipientInput.type)
    writer.writeString("uuid", this@RecipientInput.uuid)
    if (this@RecipientInput.filters.defined) {
      // A given but null list makes let return null, so writeList receives null and the field is
      // sent as null. An absent list is left out entirely.
      writer.writeList("filters", this@RecipientInput.filters.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
  }
}
