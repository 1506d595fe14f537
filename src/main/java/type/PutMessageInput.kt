/*
 * Carries one message to put: the required recipients and message, plus an optional uuid and
 * sender. The optional fields are wrapped in Input, so that leaving one out differs from sending
 * it as null. marshaller() writes the fields in declaration order, and nested values are written
 * through their own marshallers.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input PutMessageInput {
//   messageUuid: String
//   recipients: [RecipientInput!]!
//   message: MessageInput!
//   sender: SenderInput
// }
data class PutMessageInput(
  val messageUuid: Input<String> = Input.absent(),
  val recipients: List<RecipientInput>,
  val message: MessageInput,
  val sender: Input<SenderInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@PutMessageInput.messageUuid.defined) {
      // Written only when the field was given. A given null is sent as an explicit null, while an
      // absent field is left out.
      writer.writeString("messageUuid", this@PutMessageInput.messageUuid.value)
    }
    // Each recipient becomes a nested object written by its own marshaller. An empty list is still
    // written, as an empty list.
    writer.writeList("recipients", this@PutMessageInput.recipients.let { value ->
      InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    })
    writer.writeObject("message", this@PutMessageInput.message.marshaller())
    if (this@PutMessageInput.sender.defined) {
      // If the sender was given as null, the safe call passes null and the field is sent as an
      // explicit null.
      writer.writeObject("sender", this@PutMessageInput.sender.value?.marshaller())
    }
  }
}
