/*
 * Holds one File object from a GraphQL response and moves it both ways between that response and
 * Kotlin. The companion's invoke reads the eight fields in order through a ResponseReader, and
 * marshaller writes them back in the same order. Both sides index one shared RESPONSE_FIELDS
 * array, so each index must name the same field in reader and writer. FRAGMENT_DEFINITION lists
 * the fields in that same order.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class FileFragment(
  val __typename: String = "File",
  val uuid: String,
  val name: String?,
  val url: String,
  val previewWidth: Int?,
  val previewHeight: Int?,
  val contentType: String?,
  val size: Int?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@FileFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@FileFragment.uuid)
    writer.writeString(RESPONSE_FIELDS[2], this@FileFragment.name)
    writer.writeString(RESPONSE_FIELDS[3], this@FileFragment.url)
    writer.writeInt(RESPONSE_FIELDS[4], this@FileFragment.previewWidth)
    writer.writeInt(RESPONSE_FIELDS[5], this@FileFragment.previewHeight)
    writer.writeString(RESPONSE_FIELDS[6], this@FileFragment.contentType)
    writer.writeInt(RESPONSE_FIELDS[7], this@FileFragment.size)
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment FileFragment on File {
        |  __typename
        |  uuid
        |  name
        |  url
        |  previewWidth
        |  previewHeight
        |  contentType
        |  size
        |}
        """.trimMargin()

    /**
     * The fourth argument marks a field optional. It is false only for __typename, uuid and url,
     * exactly the three that invoke reads with !!, so a response missing one of them throws there
     * instead of yielding null.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forString("url", "url", null, false, null),
        ResponseField.forInt("previewWidth", "previewWidth", null, true, null),
        ResponseField.forInt("previewHeight", "previewHeight", null, true, null),
        ResponseField.forString("contentType", "contentType", null, true, null),
        ResponseField.forInt("size", "size", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): FileFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val uuid = readString(RESPONSE_FIELDS[1])!!
      val name = readString(RESPONSE_FIELDS[2])
      val url = readString(RESPONSE_FIELDS[3])!!
      val previewWidth = readInt(RESPONSE_FIELDS[4])
      val previewHeight = readInt(RESPONSE_FIELDS[5])
      val contentType = readString(RESPONSE_FIELDS[6])
      val size = readInt(RESPONSE_FIELDS[7])
      FileFragment(
        __typename = __typename,
        uuid = uuid,
        name = name,
        url = url,
        previewWidth = previewWidth,
        previewHeight = previewHeight,
        contentType = contentType,
        size = size
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<FileFragment> = ResponseFieldMapper { invoke(it) }
  }
}
