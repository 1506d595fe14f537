/*
 * Builds the GraphQL input object for composer settings: marshaller() writes the recipients field
 * as a list and hands each RecipientInput's own marshaller to the list writer, so every recipient
 * is nested as an object.
 */
package com.garvonix.hq.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input ComposerSettingsInput {
//   recipients: [RecipientInput!]!
// }
data class ComposerSettingsInput(
  val recipients: List<type.RecipientInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeList("recipients", this@ComposerSettingsInput.recipients.let { value ->
      InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    })
  }
}
