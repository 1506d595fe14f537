/*
 * Holds the data of the TextHeaderFrag GraphQL fragment and converts it to and from Apollo's
 * response reader and writer. The companion's RESPONSE_FIELDS array is shared by marshaller() and
 * invoke(), which both address fields by index.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class TextHeaderFrag(
  val __typename: String = "TextHeader",
  val text: String,
  val callToActionText: String?,
  val callToActionTarget: String?
) : GraphqlFragment {
  /**
   * Writes the fields at the same indexes that invoke reads them from.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@TextHeaderFrag.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@TextHeaderFrag.text)
    writer.writeString(RESPONSE_FIELDS[2], this@TextHeaderFrag.callToActionText)
    writer.writeString(RESPONSE_FIELDS[3], this@TextHeaderFrag.callToActionTarget)
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment TextHeaderFrag on TextHeader {
        |  __typename
        |  text
        |  callToActionText
        |  callToActionTarget
        |}
        """.trimMargin()

    /**
     * The fourth argument marks each field as optional: __typename and text are required, and both
     * call-to-action fields may be null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, false, null),
        ResponseField.forString("callToActionText", "callToActionText", null, true, null),
        ResponseField.forString("callToActionTarget", "callToActionTarget", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): TextHeaderFrag = reader.run {
      // The !! throws if a required field comes back null.
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val text = readString(RESPONSE_FIELDS[1])!!
      // Optional fields stay null when the response omits them.
      val callToActionText = readString(RESPONSE_FIELDS[2])
      val callToActionTarget = readString(RESPONSE_FIELDS[3])
      TextHeaderFrag(
        __typename = __typename,
        text = text,
        callToActionText = callToActionText,
        callToActionTarget = callToActionTarget
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<TextHeaderFrag> = ResponseFieldMapper { invoke(it) }
  }
}
