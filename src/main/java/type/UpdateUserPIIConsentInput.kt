/*
 * Updates a user's consent status.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input UpdateUserPIIConsentInput {
//   status: PIIConsentStatus!
// }
data class UpdateUserPIIConsentInput(
  val status: PIIConsentStatus
) : InputType {
  /**
   * The enum is sent as its rawValue string, not as its Kotlin name.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("status", this@UpdateUserPIIConsentInput.status.rawValue)
  }
}
