/*
 * Three optional filters (roles, grades and rostered status), each an Input list of enums written
 * as raw-value strings. Each list is checked for defined separately, so a caller can send any
 * subset, and a filter left absent is omitted from the object.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input MessageTargetFilterInput {
//   roles: [MessageRecipientsRole!]
//   grades: [MessageRecipientsGrade!]
//   rostered: [MessageRecipientsRostered!]
// }
data class MessageTargetFilterInput(
  val roles: Input<List<MessageRecipientsRole>> = Input.absent(),
  val grades: Input<List<MessageRecipientsGrade>> = Input.absent(),
  val rostered: Input<List<MessageRecipientsRostered>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@MessageTargetFilterInput.roles.defined) {
      // A defined null writes null; otherwise, for example, [TEACHER, PARENT] becomes ["TEACHER",
      // "PARENT"].
      writer.writeList("roles", this@MessageTargetFilterInput.roles.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value.rawValue)
          }
        }
      })
    }
    if (this@MessageTargetFilterInput.grades.defined) {
      // Grades go out by raw value, so GRADE_1 is sent as "GRADE_1" and PRE_K as "PRE_K".
      writer.writeList("grades", this@MessageTargetFilterInput.grades.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value.rawValue)
          }
        }
      })
    }
    if (this@MessageTargetFilterInput.rostered.defined) {
      // Follows the same rules; an empty defined list writes an empty list rather than omitting
      // the key.
      writer.writeList("rostered", this@MessageTargetFilterInput.rostered.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value.rawValue)
          }
        }
      })
    }
  }
}
