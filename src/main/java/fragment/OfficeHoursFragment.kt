/*
 * Holds one office-hours object: a nullable timezone and a nullable list of Available slots, each
 * with nullable day, startTime and endTime strings. The companion invoke reads the object from a
 * ResponseReader and hands each list element to Available.invoke. marshaller writes the same tree
 * back out to a ResponseWriter. Both directions index RESPONSE_FIELDS by position, so the array
 * order, the read order and the write order must stay aligned.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class OfficeHoursFragment(
  val __typename: String = "OfficeHours",
  val timezone: String?,
  val available: List<Available>?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@OfficeHoursFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@OfficeHoursFragment.timezone)
    // A null list reaches the lambda as null, and value?. then skips the loop; otherwise each slot
    // is written as a nested object through its own marshaller.
    writer.writeList(RESPONSE_FIELDS[2], this@OfficeHoursFragment.available) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())}
    }
  }

  data class Available(
    val __typename: String = "Available",
    val day: String?,
    val startTime: String?,
    val endTime: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Available.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Available.day)
      writer.writeString(RESPONSE_FIELDS[2], this@Available.startTime)
      writer.writeString(RESPONSE_FIELDS[3], this@Available.endTime)
    }

    companion object {
      /**
       * Only index 0 is non-optional (the fourth argument is false); the three time fields are
       * declared optional and are read as nullable strings.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("day", "day", null, true, null),
          ResponseField.forString("startTime", "startTime", null, true, null),
          ResponseField.forString("endTime", "endTime", null, true, null)
          )

      /**
       * The !! turns a missing __typename into a NullPointerException, while an absent day,
       * startTime or endTime simply stays null.
       */
      operator fun invoke(reader: ResponseReader): Available = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val day = readString(RESPONSE_FIELDS[1])
        val startTime = readString(RESPONSE_FIELDS[2])
        val endTime = readString(RESPONSE_FIELDS[3])
        Available(
          __typename = __typename,
          day = day,
          startTime = startTime,
          endTime = endTime
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Available> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * trimMargin strips each line up to and including its leading |, and drops the blank first and
     * last lines, so the text begins with "fragment".
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment OfficeHoursFragment on OfficeHours {
        |  __typename
        |  timezone
        |  available {
        |    __typename
        |    day
        |    startTime
        |    endTime
        |  }
        |}
        """.trimMargin()

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("timezone", "timezone", null, true, null),
        ResponseField.forList("available", "available", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): OfficeHoursFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val timezone = readString(RESPONSE_FIELDS[1])
      // A null list stays null through ?.map, but a null element inside a present list fails the
      // it!! check, so a non-null result never holds null entries.
      val available = readList<Available>(RESPONSE_FIELDS[2]) { reader ->
          reader.readObject<Available> { reader ->
            Available(reader)
          }
        }?.map { it!! }
      OfficeHoursFragment(
        __typename = __typename,
        timezone = timezone,
        available = available
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<OfficeHoursFragment> = ResponseFieldMapper { invoke(it) }
  }
}
