package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class BodyAttributeFragment(
  val __typename: String = "BodyAttribute",
  val type: String,
  val asLinkBodyAttribute: AsLinkBodyAttribute?,
  val asTrackingLinkBodyAttribute: AsTrackingLinkBodyAttribute?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@BodyAttributeFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@BodyAttributeFragment.type)
    this@BodyAttributeFragment.asLinkBodyAttribute?.marshaller()?.marshal(writer)
    this@BodyAttributeFragment.asTrackingLinkBodyAttribute?.marshaller()?.marshal(writer)
  }

  interface BodyAttributeFragmentBodyAttribute {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsLinkBodyAttribute(
    val __typename: String = "LinkBodyAttribute",
    val type: String,
    val url: String?,
    val offset: Int?,
    val length: Int?
  ) : BodyAttributeFragmentBodyAttribute {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsLinkBodyAttribute.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsLinkBodyAttribute.type)
      writer.writeString(RESPONSE_FIELDS[2], this@AsLinkBodyAttribute.url)
      writer.writeInt(RESPONSE_FIELDS[3], this@AsLinkBodyAttribute.offset)
      writer.writeInt(RESPONSE_FIELDS[4], this@AsLinkBodyAttribute.length)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("type", "type", null, false, null),
          ResponseField.forString("url", "url", null, true, null),
          ResponseField.forInt("offset", "offset", null, true, null),
          ResponseField.forInt("length", "length", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsLinkBodyAttribute = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])!!
        val url = readString(RESPONSE_FIELDS[2])
        val offset = readInt(RESPONSE_FIELDS[3])
        val length = readInt(RESPONSE_FIELDS[4])
        AsLinkBodyAttribute(
          __typename = __typename,
          type = type,
          url = url,
          offset = offset,
          length = length
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsLinkBodyAttribute> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AsTrackingLinkBodyAttribute(
    val __typename: String = "TrackingLinkBodyAttribute",
    val type: String,
    val originalUrl: String?,
    val url: String?
  ) : BodyAttributeFragmentBodyAttribute {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsTrackingLinkBodyAttribute.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsTrackingLinkBodyAttribute.type)
      writer.writeString(RESPONSE_FIELDS[2], this@AsTrackingLinkBodyAttribute.originalUrl)
      writer.writeString(RESPONSE_FIELDS[3], this@AsTrackingLinkBodyAttribute.url)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("type", "type", null, false, null),
          ResponseField.forString("originalUrl", "originalUrl", null, true, null),
          ResponseField.forString("url", "url", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsTrackingLinkBodyAttribute = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val type = readString(RESPONSE_FIELDS[1])!!
        val originalUrl = readString(RESPONSE_FIELDS[2])
        val url = readString(RESPONSE_FIELDS[3])
        AsTrackingLinkBodyAttribute(
          __typename = __typename,
          type = type,
          originalUrl = originalUrl,
          url = url
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsTrackingLinkBodyAttribute> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
        |fragment BodyAttributeFragment on BodyAttribute {
        |  __typename
        |  type
        |  ... on LinkBodyAttribute {
        |    url
        |    offset
        |    length
        |  }
        |  ... on TrackingLinkBodyAttribute {
        |    originalUrl
        |    url
        |  }
        |}
        """.trimMargin()

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("LinkBodyAttribute"))
        )),
        ResponseField.forFragment("__typename", "__typename", listOf(
          ResponseField.Condition.typeCondition(arrayOf("TrackingLinkBodyAttribute"))
        ))
        )

    operator fun invoke(reader: ResponseReader): BodyAttributeFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val type = readString(RESPONSE_FIELDS[1])!!
      val asLinkBodyAttribute = readFragment<AsLinkBodyAttribute>(RESPONSE_FIELDS[2]) { reader ->
          AsLinkBodyAttribute(reader)
        }
      val asTrackingLinkBodyAttribute = readFragment<AsTrackingLinkBodyAttribute>(RESPONSE_FIELDS[3]) { reader ->
          AsTrackingLinkBodyAttribute(reader)
        }
      BodyAttributeFragment(
        __typename = __typename,
        type = type,
        asLinkBodyAttribute = asLinkBodyAttribute,
        asTrackingLinkBodyAttribute = asTrackingLinkBodyAttribute
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<BodyAttributeFragment> = ResponseFieldMapper { invoke(it) }
  }
}
