/*
 * Names one class by an id plus a ConfirmRosteredClassesIdType; marshaller always writes both
 * fields as strings.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input ClaimAndArchiveClassesRequestInput {
//   id: String!
//   idType: ConfirmRosteredClassesIdType!
// }
data class ClaimAndArchiveClassesRequestInput(
  val id: String,
  val idType: ConfirmRosteredClassesIdType
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("id", this@ClaimAndArchiveClassesRequestInput.id)
    // The enum goes out as its rawValue, so OWNED is sent as "OWNED".
    writer.writeString("idType", this@ClaimAndArchiveClassesRequestInput.idType.rawValue)
  }
}
