/*
 * Registers a device endpoint together with its DeviceType; both are required, and marshaller
 * writes both every time.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input ClaimDeviceInput {
//   endpoint: String!
//   type: DeviceType!
// }
data class ClaimDeviceInput(
  val endpoint: String,
  val type: DeviceType
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("endpoint", this@ClaimDeviceInput.endpoint)
    // Sent as rawValue, so SMS becomes "SMS".
    writer.writeString("type", this@ClaimDeviceInput.type.rawValue)
  }
}
