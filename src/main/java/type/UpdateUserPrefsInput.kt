/*
 * Updates user preferences. Both fields are optional, so a request can change one without touching
 * the other.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input UpdateUserPrefsInput {
//   receive_phone_calls: Boolean
//   preferred_language: String
// }
data class UpdateUserPrefsInput(
  val receive_phone_calls: Input<Boolean> = Input.absent(),
  val preferred_language: Input<String> = Input.absent()
) : InputType {
  /**
   * Each field is written only when given. With both absent, the object is written with no fields
   * at all.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@UpdateUserPrefsInput.receive_phone_calls.defined) {
      // A given null Boolean is written as an explicit null.
      writer.writeBoolean("receive_phone_calls", this@UpdateUserPrefsInput.receive_phone_calls.value)
    }
    if (this@UpdateUserPrefsInput.preferred_language.defined) {
      writer.writeString("preferred_language", this@UpdateUserPrefsInput.preferred_language.value)
    }
  }
}
