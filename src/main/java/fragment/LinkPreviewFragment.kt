/*
 * Holds one LinkPreview object from a GraphQL response. The companion's invoke reads its five
 * string fields through a ResponseReader, and marshaller writes them back in the same order. Both
 * sides share RESPONSE_FIELDS by index, so adding a field means appending it to the array, the
 * reader, the writer and FRAGMENT_DEFINITION alike.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class LinkPreviewFragment(
  val __typename: String = "LinkPreview",
  val url: String?,
  val imageUrl: String?,
  val title: String?,
  val description: String?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@LinkPreviewFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@LinkPreviewFragment.url)
    writer.writeString(RESPONSE_FIELDS[2], this@LinkPreviewFragment.imageUrl)
    writer.writeString(RESPONSE_FIELDS[3], this@LinkPreviewFragment.title)
    writer.writeString(RESPONSE_FIELDS[4], this@LinkPreviewFragment.description)
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment LinkPreviewFragment on LinkPreview {
        |  __typename
        |  url
        |  imageUrl
        |  title
        |  description
        |}
        """.trimMargin()

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("imageUrl", "imageUrl", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("description", "description", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): LinkPreviewFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val url = readString(RESPONSE_FIELDS[1])
      val imageUrl = readString(RESPONSE_FIELDS[2])
      val title = readString(RESPONSE_FIELDS[3])
      val description = readString(RESPONSE_FIELDS[4])
      LinkPreviewFragment(
        __typename = __typename,
        url = url,
        imageUrl = imageUrl,
        title = title,
        description = description
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<LinkPreviewFragment> = ResponseFieldMapper { invoke(it) }
  }
}
