/*
 * Converts a GraphQL Error fragment between Apollo's response reader/writer and Kotlin data
 * classes. The companion `invoke` reads each field by index into `RESPONSE_FIELDS`, and
 * `marshaller` writes the fields back using the same indices, so the array order and every index
 * must stay in step. `FieldError` repeats this pattern for each item of the `fieldErrors` list.
 * Non-null fields are unwrapped with `!!`, so a missing value throws during parsing; only `code`
 * may be null.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class ErrorFragment(
  val __typename: String = "Error",
  val code: String?,
  val message: String,
  val fieldErrors: List<FieldError>
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller {
    return ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // `code` is the only nullable field, and its `ResponseField` is marked optional (`true`), so
      // writing null is accepted.
      writer.writeString(RESPONSE_FIELDS[1], code)
      writer.writeString(RESPONSE_FIELDS[2], message)
      // Each `FieldError` is written as a nested object through its own marshaller; if the list
      // value is null, no items are written.
      writer.writeList(RESPONSE_FIELDS[3], fieldErrors) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }
  }

  data class FieldError(
    val __typename: String = "FieldError",
    val field_: String,
    val message: String
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], field_)
        writer.writeString(RESPONSE_FIELDS[2], message)
      }
    }

    companion object {
      /**
       * This private array shadows the outer one, so indices inside `FieldError` refer to these
       * three entries, not `ErrorFragment`'s four.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null), 
        ResponseField.forString("field", "field", null, false, null), 
        ResponseField.forString("message", "message", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): FieldError {
        return reader.run {
          FieldError(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            field_ = readString(RESPONSE_FIELDS[1])!!,
            message = readString(RESPONSE_FIELDS[2])!!
          )
        }
      }

      fun Mapper(): ResponseFieldMapper<FieldError> {
        return ResponseFieldMapper { reader -> FieldError(reader) }
      }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null), 
      ResponseField.forString("code", "code", null, true, null), 
      ResponseField.forString("message", "message", null, false, null), 
      ResponseField.forList("fieldErrors", "fieldErrors", null, false, null)
    )

    /**
     * `trimMargin` strips each line up to and including its leading "|", leaving the plain
     * fragment text.
     */
    val FRAGMENT_DEFINITION: String = """
      |fragment ErrorFragment on Error {
      |  __typename
      |  code
      |  message
      |  fieldErrors {
      |    __typename
      |    field
      |    message
      |  }
      |}
      """.trimMargin()

    operator fun invoke(reader: ResponseReader): ErrorFragment {
      return reader.run {
        ErrorFragment(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          code = readString(RESPONSE_FIELDS[1]),
          message = readString(RESPONSE_FIELDS[2])!!,
          fieldErrors = readList<FieldError>(RESPONSE_FIELDS[3]) { it.readObject { FieldError(it) } }!!.map { it!! }
        )
      }
    }

    /**
     * Wraps `invoke` so a reader can be turned into an `ErrorFragment` wherever a
     * `ResponseFieldMapper` is expected.
     */
    fun Mapper(): ResponseFieldMapper<ErrorFragment> {
      return ResponseFieldMapper { reader -> ErrorFragment(reader) }
    }
  }
}
