/*
 * Carries an optional profile id and a required platform enum, and writes them through an Apollo
 * InputFieldMarshaller when request variables are serialized.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input SocialMediaCrossPostInput {
//   integrationProfileUuid: String
//   socialMediaPlatform: SocialMediaPlatform!
// }
data class SocialMediaCrossPostInput (
    val integrationProfileUuid: Input<String> = Input.absent(),
    val socialMediaPlatform: type.SocialMediaPlatform
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer: InputFieldWriter ->
      if (integrationProfileUuid.defined) {
        // Only runs when the Input was explicitly set, so an absent id leaves the key out; a value
        // set to null still reaches the writer.
        writer.writeString("integrationProfileUuid", integrationProfileUuid.value)
      }
      writer.writeString("socialMediaPlatform", this@SocialMediaCrossPostInput.socialMediaPlatform.rawValue)
    }
  }
}
