/*
 * Holds a message item's translation details: target and original language codes, a translation
 * source and the original text, all nullable except the type name. The companion's invoke reads
 * them by index from RESPONSE_FIELDS, and marshaller writes them back by the same indexes.
 * Reordering one array entry therefore means changing both methods and FRAGMENT_DEFINITION too.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class TranslationDetailsFragment(
  val __typename: String = "MessageItemTranslationDetails",
  val translationLanguageCode: String?,
  val translationSource: String?,
  val originalLanguageCode: String?,
  val originalText: String?
) : GraphqlFragment {
  /**
   * Every field is written, nulls included; nothing is skipped.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@TranslationDetailsFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@TranslationDetailsFragment.translationLanguageCode)
    writer.writeString(RESPONSE_FIELDS[2], this@TranslationDetailsFragment.translationSource)
    writer.writeString(RESPONSE_FIELDS[3], this@TranslationDetailsFragment.originalLanguageCode)
    writer.writeString(RESPONSE_FIELDS[4], this@TranslationDetailsFragment.originalText)
  }

  companion object {
    /**
     * The selection lists the same five fields in the same order as RESPONSE_FIELDS.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment TranslationDetailsFragment on MessageItemTranslationDetails {
        |  __typename
        |  translationLanguageCode
        |  translationSource
        |  originalLanguageCode
        |  originalText
        |}
        """.trimMargin()

    /**
     * Only index 0 is non-optional; the four detail fields are marked optional, matching their
     * nullable properties.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("translationLanguageCode", "translationLanguageCode", null, true, null),
        ResponseField.forString("translationSource", "translationSource", null, true, null),
        ResponseField.forString("originalLanguageCode", "originalLanguageCode", null, true, null),
        ResponseField.forString("originalText", "originalText", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): TranslationDetailsFragment = reader.run {
      // The !! throws when the type name is missing. The other four reads may return null, and
      // those nulls are kept.
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val translationLanguageCode = readString(RESPONSE_FIELDS[1])
      val translationSource = readString(RESPONSE_FIELDS[2])
      val originalLanguageCode = readString(RESPONSE_FIELDS[3])
      val originalText = readString(RESPONSE_FIELDS[4])
      TranslationDetailsFragment(
        __typename = __typename,
        translationLanguageCode = translationLanguageCode,
        translationSource = translationSource,
        originalLanguageCode = originalLanguageCode,
        originalText = originalText
      )
    }

    /**
     * Wraps invoke so that callers needing a ResponseFieldMapper share the same reading steps.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<TranslationDetailsFragment> = ResponseFieldMapper { invoke(it) }
  }
}
