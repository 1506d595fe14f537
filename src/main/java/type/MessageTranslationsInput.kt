/*
 * Optional translation settings for a message: a source language string and a list of target
 * language strings, each written only when defined.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input MessageTranslationsInput {
//   originallyWrittenIn: String
//   translateTo: [String!]
// }
data class MessageTranslationsInput(
  val originallyWrittenIn: Input<String> = Input.absent(),
  val translateTo: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@MessageTranslationsInput.originallyWrittenIn.defined) {
      // Absent omits the key; a defined null writes null.
      writer.writeString("originallyWrittenIn", this@MessageTranslationsInput.originallyWrittenIn.value)
    }
    if (this@MessageTranslationsInput.translateTo.defined) {
      // Each string becomes one list item in order, so a two-element list is written as a two-item
      // list, and a defined null list writes null.
      writer.writeList("translateTo", this@MessageTranslationsInput.translateTo.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value)
          }
        }
      })
    }
  }
}
