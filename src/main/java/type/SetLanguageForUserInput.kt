/*
 * Holds the four required values for setting a user's preferred language and writes each one
 * through an Apollo InputFieldMarshaller when request variables are serialized, with no absence
 * checks.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input SetLanguageForUserInput {
//   userUuid: String!
//   targetUuid: String!
//   targetType: SetLanguageForUserInputTargetType!
//   preferredLanguageCode: String!
// }
data class SetLanguageForUserInput (
    val userUuid: String,
    val targetUuid: String,
    val targetType: type.SetLanguageForUserInputTargetType,
    val preferredLanguageCode: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer: InputFieldWriter ->
      writer.writeString("userUuid", this@SetLanguageForUserInput.userUuid)
      writer.writeString("targetUuid", this@SetLanguageForUserInput.targetUuid)
      // The enum is written as its rawValue string rather than as the Kotlin constant name.
      writer.writeString("targetType", this@SetLanguageForUserInput.targetType.rawValue)
      writer.writeString("preferredLanguageCode", this@SetLanguageForUserInput.preferredLanguageCode)
    }
  }
}
