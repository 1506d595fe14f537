/*
 * Names a sender by type and uuid. marshaller() always writes both strings.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input SenderInput {
//   type: String!
//   uuid: String!
// }
data class SenderInput(
  val type: String,
  val uuid: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("type", this@SenderInput.type)
    writer.writeString("uuid", this@SenderInput.uuid)
  }
}
