/*
 * Updates a phone call found by uuid, with an optional note.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input UpdatePhoneCallInput {
//   uuid: String!
//   note: String
// }
data class UpdatePhoneCallInput(
  val uuid: String,
  val note: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("uuid", this@UpdatePhoneCallInput.uuid)
    // The note is written only when given. A given null is sent as null, whereas an absent note
    // leaves the field out.
    if (this@UpdatePhoneCallInput.note.defined) {
      writer.writeString("note", this@UpdatePhoneCallInput.note.value)
    }
  }
}
