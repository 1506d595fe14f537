/*
 * Asks for a message to be translated into a target language. The original language may be left
 * out.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input TranslatedMessageInput {
//   originalLanguage: String
//   message: String!
//   targetLanguage: String!
// }
data class TranslatedMessageInput(
  val originalLanguage: Input<String> = Input.absent(),
  val message: String,
  val targetLanguage: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@TranslatedMessageInput.originalLanguage.defined) {
      // Only a given originalLanguage is written, and it may be null. The two required strings
      // follow it.
      writer.writeString("originalLanguage", this@TranslatedMessageInput.originalLanguage.value)
    }
    writer.writeString("message", this@TranslatedMessageInput.message)
    writer.writeString("targetLanguage", this@TranslatedMessageInput.targetLanguage)
  }
}
