/*
 * Wraps a message to put with an optional time to send it. The message is always written as a
 * nested object through its own marshaller.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input ScheduleMessageInput {
//   message: PutMessageInput!
//   scheduledAt: String
// }
data class ScheduleMessageInput(
  val message: PutMessageInput,
  val scheduledAt: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeObject("message", this@ScheduleMessageInput.message.marshaller())
    // scheduledAt is sent only when given, and is passed on as the raw string it holds.
    if (this@ScheduleMessageInput.scheduledAt.defined) {
      writer.writeString("scheduledAt", this@ScheduleMessageInput.scheduledAt.value)
    }
  }
}
