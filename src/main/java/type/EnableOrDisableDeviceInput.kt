/*
 * Switches one device on or off by its integer id. Both fields are required, so marshaller always
 * writes deviceId with writeInt and enabled with writeBoolean.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input EnableOrDisableDeviceInput {
//   deviceId: Int!
//   enabled: Boolean!
// }
data class EnableOrDisableDeviceInput(
  val deviceId: Int,
  val enabled: Boolean
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeInt("deviceId", this@EnableOrDisableDeviceInput.deviceId)
    writer.writeBoolean("enabled", this@EnableOrDisableDeviceInput.enabled)
  }
}
