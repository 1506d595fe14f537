/*
 * Points a language set at a target by type and UUID, both always written, with an optional nested
 * filter object.
 */
package type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// INPUT TYPE: input LanguageSetInput {
//   targetType: LanguageSetInputTargetType!
//   targetUuid: String!
//   filters: LanguageSetFiltersInput
// }
data class LanguageSetInput(
  val targetType: LanguageSetInputTargetType,
  val targetUuid: String,
  val filters: Input<LanguageSetFiltersInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("targetType", this@LanguageSetInput.targetType.rawValue)
    writer.writeString("targetUuid", this@LanguageSetInput.targetUuid)
    if (this@LanguageSetInput.filters.defined) {
      // Written only when defined: the nested object comes from LanguageSetFiltersInput's own
      // marshaller, or is written as null if the defined value is null.
      writer.writeObject("filters", this@LanguageSetInput.filters.value?.marshaller())
    }
  }
}
