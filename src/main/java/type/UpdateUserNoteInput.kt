/*
 * Wraps a user id and note text as a GraphQL input whose marshaller always writes both fields.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateUserNoteInput(
  val userId: Int,
  val note: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeInt("userId", userId)
    writer.writeString("note", note)
  }
}
