/*
 * Sets the preferred device for voice calls by its integer id.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input UpdatePreferredVoiceCallsDeviceInput {
//   deviceId: Int!
// }
data class UpdatePreferredVoiceCallsDeviceInput(
  val deviceId: Int
) : InputType {
  /**
   * The id is written as an int, so every instance sends the field, including 0.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeInt("deviceId", this@UpdatePreferredVoiceCallsDeviceInput.deviceId)
  }
}
