/*
 * Input for joining by a required code, with an optional message.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input JoinGroupByCodeInput {
//   code: String!
//   message: String
// }
data class JoinGroupByCodeInput(
  val code: String,
  val message: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("code", this@JoinGroupByCodeInput.code)
    // An absent message leaves the key out, while a defined Input holding null still writes the
    // key with a null value.
    if (this@JoinGroupByCodeInput.message.defined) {
      writer.writeString("message", this@JoinGroupByCodeInput.message.value)
    }
  }
}
