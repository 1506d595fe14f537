/*
 * Builds the body of a message to send. Every field is optional and defaults to Input.absent(), so
 * MessageInput() marshals to an object with no keys. marshaller checks defined for each field
 * before writing, so an absent field is left out while a defined null is sent as null. Lists and
 * nested objects go through their own writers: attachments as strings, link previews and
 * translations through their own marshallers.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input MessageInput {
//   body: String
//   attachments: [String!]
//   linkPreviews: [LinkPreviewInput!]
//   voiceMessageAttachmentUuid: String
//   personalized: Boolean
//   urgent: Boolean
//   sendDuplicateNotifications: Boolean
//   translations: MessageTranslationsInput
// }
data class MessageInput(
  val body: Input<String> = Input.absent(),
  val attachments: Input<List<String>> = Input.absent(),
  val linkPreviews: Input<List<LinkPreviewInput>> = Input.absent(),
  val voiceMessageAttachmentUuid: Input<String> = Input.absent(),
  val personalized: Input<Boolean> = Input.absent(),
  val urgent: Input<Boolean> = Input.absent(),
  val sendDuplicateNotifications: Input<Boolean> = Input.absent(),
  val translations: Input<MessageTranslationsInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@MessageInput.body.defined) {
      writer.writeString("body", this@MessageInput.body.value)
    }
    if (this@MessageInput.attachments.defined) {
      // A defined null list writes null; otherwise each attachment string becomes one list item,
      // in list order.
      writer.writeList("attachments", this@MessageInput.attachments.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value)
          }
        }
      })
    }
    if (this@MessageInput.linkPreviews.defined) {
      // Each LinkPreviewInput item applies its own optional-field rules inside the list.
      writer.writeList("linkPreviews", this@MessageInput.linkPreviews.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    if (this@MessageInput.voiceMessageAttachmentUuid.defined) {
      writer.writeString("voiceMessageAttachmentUuid", this@MessageInput.voiceMessageAttachmentUuid.value)
    }
    if (this@MessageInput.personalized.defined) {
      // The three Boolean flags follow the same defined check, and a defined null writes null
      // rather than false.
      writer.writeBoolean("personalized", this@MessageInput.personalized.value)
    }
    if (this@MessageInput.urgent.defined) {
      writer.writeBoolean("urgent", this@MessageInput.urgent.value)
    }
    if (this@MessageInput.sendDuplicateNotifications.defined) {
      writer.writeBoolean("sendDuplicateNotifications", this@MessageInput.sendDuplicateNotifications.value)
    }
    if (this@MessageInput.translations.defined) {
      // The nested MessageTranslationsInput is written by its own marshaller, or as null if
      // defined as null.
      writer.writeObject("translations", this@MessageInput.translations.value?.marshaller())
    }
  }
}
