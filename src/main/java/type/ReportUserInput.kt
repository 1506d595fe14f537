/*
 * Reports a user by uuid with a reason. marshaller() always writes both strings, in that order.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input ReportUserInput {
//   userUuid: String!
//   reason: String!
// }
data class ReportUserInput(
  val userUuid: String,
  val reason: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("userUuid", this@ReportUserInput.userUuid)
    writer.writeString("reason", this@ReportUserInput.reason)
  }
}
