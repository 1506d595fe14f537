/*
 * Carries one required group UUID as a GraphQL input object; marshaller always writes it as a
 * string under the key "groupUuid".
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input CancelGroupMembershipRequestInput {
//   groupUuid: String!
// }
data class CancelGroupMembershipRequestInput(
  val groupUuid: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("groupUuid", this@CancelGroupMembershipRequestInput.groupUuid)
  }
}
