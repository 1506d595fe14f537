/*
 * Converts a FileContent object's file details between an Apollo response reader or writer and the
 * ClassAnnouncementFileContentFragment data class. Its RESPONSE_FIELDS array fixes the index order
 * that both invoke and marshaller use.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Only __typename is required. Every file attribute may be null, including size, which is carried
 * as a nullable Int.
 */
data class ClassAnnouncementFileContentFragment(
  val __typename: String = "FileContent",
  val fileUUID: String?,
  val name: String?,
  val size: Int?,
  val url: String?,
  val contentType: String?
) : GraphqlFragment {
  /**
   * Writes the six fields by index. size goes through writeInt, so it keeps its integer type
   * instead of being turned into a string.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ClassAnnouncementFileContentFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@ClassAnnouncementFileContentFragment.fileUUID)
    writer.writeString(RESPONSE_FIELDS[2], this@ClassAnnouncementFileContentFragment.name)
    writer.writeInt(RESPONSE_FIELDS[3], this@ClassAnnouncementFileContentFragment.size)
    writer.writeString(RESPONSE_FIELDS[4], this@ClassAnnouncementFileContentFragment.url)
    writer.writeString(RESPONSE_FIELDS[5], this@ClassAnnouncementFileContentFragment.contentType)
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment ClassAnnouncementFileContentFragment on FileContent {
        |  __typename
        |  fileUUID
        |  name
        |  size
        |  url
        |  contentType
        |}
        """.trimMargin()

    /**
     * Only the __typename entry passes false for nullability, matching the single !! read in
     * invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("fileUUID", "fileUUID", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forInt("size", "size", null, true, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("contentType", "contentType", null, true, null)
        )

    /**
     * Throws a NullPointerException only when __typename is null; the other five reads accept null
     * and pass it through.
     */
    operator fun invoke(reader: ResponseReader): ClassAnnouncementFileContentFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val fileUUID = readString(RESPONSE_FIELDS[1])
      val name = readString(RESPONSE_FIELDS[2])
      val size = readInt(RESPONSE_FIELDS[3])
      val url = readString(RESPONSE_FIELDS[4])
      val contentType = readString(RESPONSE_FIELDS[5])
      ClassAnnouncementFileContentFragment(
        __typename = __typename,
        fileUUID = fileUUID,
        name = name,
        size = size,
        url = url,
        contentType = contentType
      )
    }

    /**
     * Exposes invoke as a ResponseFieldMapper for callers that parse by mapper.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ClassAnnouncementFileContentFragment> = ResponseFieldMapper { invoke(it) }
  }
}
