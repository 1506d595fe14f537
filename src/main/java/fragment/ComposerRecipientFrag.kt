/*
 * Models a recipient selected through the ComposerRecipientFrag fragment: its type and uuid, an
 * optional list of filters and an optional hasLimitedSendFunctionality flag. It converts this to
 * and from Apollo's reader and writer. Parsing starts at the companion invoke, which reads each
 * filter through Filter.invoke, which in turn reads each value through Value.invoke. marshaller
 * writes the same tree back out. Each of the three levels keeps a private RESPONSE_FIELDS array
 * whose indices its reader and writer share.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * type and uuid are non-null and read with !!; filters and hasLimitedSendFunctionality may be
 * null.
 */
data class ComposerRecipientFrag(
  val __typename: String = "ComposerRecipient",
  val type: String,
  val uuid: String,
  val filters: List<Filter>?,
  val hasLimitedSendFunctionality: Boolean?
) : GraphqlFragment {
  /**
   * Writes the five fields under the same indices invoke reads them from. A null filters list
   * reaches the writer as null.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ComposerRecipientFrag.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@ComposerRecipientFrag.type)
    writer.writeString(RESPONSE_FIELDS[2], this@ComposerRecipientFrag.uuid)
    // Each Filter becomes a nested object written by Filter.marshaller, in list order.
    writer.writeList(RESPONSE_FIELDS[3], this@ComposerRecipientFrag.filters) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())}
    }
    writer.writeBoolean(RESPONSE_FIELDS[4], this@ComposerRecipientFrag.hasLimitedSendFunctionality)
  }

  /**
   * A filter with a required key and uuid, an optional label and an optional list of Value
   * choices.
   */
  data class Filter(
    val __typename: String = "Filter",
    val key: String,
    val uuid: String,
    val label: String?,
    val values: List<Value>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Filter.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Filter.key)
      writer.writeString(RESPONSE_FIELDS[2], this@Filter.uuid)
      writer.writeString(RESPONSE_FIELDS[3], this@Filter.label)
      // Each Value is written as a nested object. value?. covers a null values list.
      writer.writeList(RESPONSE_FIELDS[4], this@Filter.values) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("key", "key", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("label", "label", null, true, null),
          ResponseField.forList("values", "values", null, true, null)
          )

      /**
       * Uses Filter's own RESPONSE_FIELDS. A null __typename, key or uuid throws
       * NullPointerException.
       */
      operator fun invoke(reader: ResponseReader): Filter = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val key = readString(RESPONSE_FIELDS[1])!!
        val uuid = readString(RESPONSE_FIELDS[2])!!
        val label = readString(RESPONSE_FIELDS[3])
        // A null list stays null, but a null entry fails the !! in map. For example, [v1, v2]
        // gives two Values and [v1, null] throws.
        val values = readList<Value>(RESPONSE_FIELDS[4]) { reader ->
            reader.readObject<Value> { reader ->
              Value(reader)
            }
          }?.map { it!! }
        Filter(
          __typename = __typename,
          key = key,
          uuid = uuid,
          label = label,
          values = values
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Filter> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A leaf choice within a filter: a required key and an optional label.
   */
  data class Value(
    val __typename: String = "Value",
    val key: String,
    val label: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Value.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Value.key)
      writer.writeString(RESPONSE_FIELDS[2], this@Value.label)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("key", "key", null, false, null),
          ResponseField.forString("label", "label", null, true, null)
          )

      /**
       * Only __typename and key are forced non-null; label may be null.
       */
      operator fun invoke(reader: ResponseReader): Value = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val key = readString(RESPONSE_FIELDS[1])!!
        val label = readString(RESPONSE_FIELDS[2])
        Value(
          __typename = __typename,
          key = key,
          label = label
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Value> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * After trimMargin this is plain fragment text. Its nested filters { values { } } shape
     * matches the Filter and Value classes and their arrays.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ComposerRecipientFrag on ComposerRecipient {
        |  __typename
        |  type
        |  uuid
        |  filters {
        |    __typename
        |    key
        |    uuid
        |    label
        |    values {
        |      __typename
        |      key
        |      label
        |    }
        |  }
        |  hasLimitedSendFunctionality
        |}
        """.trimMargin()

    /**
     * The optional flag is false for __typename, type and uuid, matching the three !! reads in
     * invoke.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forList("filters", "filters", null, true, null),
        ResponseField.forBoolean("hasLimitedSendFunctionality", "hasLimitedSendFunctionality", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): ComposerRecipientFrag = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val type = readString(RESPONSE_FIELDS[1])!!
      val uuid = readString(RESPONSE_FIELDS[2])!!
      // Each element gets one Filter.invoke call, which reads that filter's values list; a null
      // element throws.
      val filters = readList<Filter>(RESPONSE_FIELDS[3]) { reader ->
          reader.readObject<Filter> { reader ->
            Filter(reader)
          }
        }?.map { it!! }
      val hasLimitedSendFunctionality = readBoolean(RESPONSE_FIELDS[4])
      ComposerRecipientFrag(
        __typename = __typename,
        type = type,
        uuid = uuid,
        filters = filters,
        hasLimitedSendFunctionality = hasLimitedSendFunctionality
      )
    }

    /**
     * Wraps invoke so it can be used as a ResponseFieldMapper.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ComposerRecipientFrag> = ResponseFieldMapper { invoke(it) }
  }
}
