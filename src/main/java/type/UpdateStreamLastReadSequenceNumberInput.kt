/*
 * Holds a stream id and a last-read sequence number as a GraphQL input, and its marshaller always
 * writes both fields under their schema names.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateStreamLastReadSequenceNumberInput(
  val streamUuid: String,
  val lastReadSequenceNumber: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("streamUuid", streamUuid)
    writer.writeInt("lastReadSequenceNumber", lastReadSequenceNumber)
  }
}
