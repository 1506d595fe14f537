/*
 * Optional role filter for a language set; when defined, it is written as a list of role rawValue
 * strings.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// INPUT TYPE: input LanguageSetFiltersInput {
//   roles: [LanguageSetRecipientsRole!]
// }
data class LanguageSetFiltersInput(
  val roles: Input<List<LanguageSetRecipientsRole>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@LanguageSetFiltersInput.roles.defined) {
      writer.writeList("roles", this@LanguageSetFiltersInput.roles.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value.rawValue)
          }
        }
      })
    }
  }
}
