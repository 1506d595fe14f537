/*
 * Describes a partial update of class settings in which any of eight fields may be left out, and
 * serializes only the fields the caller set. Every property defaults to Input.absent(), so callers
 * pass named arguments for just the settings to change. The marshaller checks defined on each
 * field before writing it. Strings and booleans go to their matching writer methods, and the two
 * enums are sent as rawValue strings.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input UpdateClassSettingsScreenInput {
//   organizationUuid: String
//   className: String
//   classCode: String
//   willOnlyMessage13AndOlder: Boolean
//   requestToJoinEnabled: Boolean
//   searchability: ClassSearchability
//   participantMessagingState: ParticipantMessagingState
//   isSearchable: Boolean
// }
data class UpdateClassSettingsScreenInput (
    val organizationUuid: Input<String> = Input.absent(),
    val className: Input<String> = Input.absent(),
    val classCode: Input<String> = Input.absent(),
    val willOnlyMessage13AndOlder: Input<Boolean> = Input.absent(),
    val requestToJoinEnabled: Input<Boolean> = Input.absent(),
    val searchability: Input<type.ClassSearchability> = Input.absent(),
    val participantMessagingState: Input<type.ParticipantMessagingState> = Input.absent(),
    val isSearchable: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer: InputFieldWriter ->
      if (organizationUuid.defined) {
        // Undefined fields are skipped, so the written object has no key for them, unlike a field
        // set to null.
        writer.writeString("organizationUuid", organizationUuid.value)
      }
      if (className.defined) {
        writer.writeString("className", className.value)
      }
      if (classCode.defined) {
        writer.writeString("classCode", classCode.value)
      }
      if (willOnlyMessage13AndOlder.defined) {
        writer.writeBoolean("willOnlyMessage13AndOlder", willOnlyMessage13AndOlder.value)
      }
      if (requestToJoinEnabled.defined) {
        writer.writeBoolean("requestToJoinEnabled", requestToJoinEnabled.value)
      }
      if (searchability.defined) {
        // The ?. operator lets a defined null enum be written as null instead of throwing on
        // rawValue.
        writer.writeString("searchability", (searchability.value)?.rawValue)
      }
      if (participantMessagingState.defined) {
        writer.writeString("participantMessagingState", (participantMessagingState.value)?.rawValue)
      }
      if (isSearchable.defined) {
        writer.writeBoolean("isSearchable", isSearchable.value)
      }
    }
  }
}
