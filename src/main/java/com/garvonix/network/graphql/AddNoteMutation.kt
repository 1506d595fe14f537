/*
 * Wraps the GraphQL mutation addNote for the Apollo client: it sends one UpdatePhoneCallInput as
 * the variable input and reads back an updatePhoneCall payload that carries either a phoneCall or
 * an error. Requests are built by OperationRequestBodyComposer from queryDocument, operationId and
 * variables. Responses are parsed by SimpleOperationResponseParser, which calls
 * responseFieldMapper and then walks the nested types in the order Data, UpdatePhoneCall, then
 * PhoneCall or Error, and from Error to FieldError. Each nested type has a RESPONSE_FIELDS array
 * whose indexes are shared by its invoke reader and its marshaller writer, so both must use the
 * same order.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.UpdatePhoneCallInput

/**
 * Equality and hashCode depend only on input, because variables is declared in the body and not in
 * the constructor; Data is used both as the raw and as the wrapped result type.
 */
data class AddNoteMutation(
    val input: UpdatePhoneCallInput
) : Mutation<AddNoteMutation.Data, AddNoteMutation.Data, Operation.Variables> {
  /**
   * Applies to the backing field, so JVM serialization skips this anonymous object; it captures
   * the enclosing instance to reach input.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    // The key input must match the $input variable declared in QUERY_DOCUMENT, or the server will
    // not bind it.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["input"] = input
      return result
    }

    // Serializes the input by delegating to the marshaller of UpdatePhoneCallInput, under the same
    // name used by valueMap.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeObject("input", input.marshaller())
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  /**
   * Raw and wrapped data are the same type, so the data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Used by the response parser to turn the root of the data object into Data through the
   * companion invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.invoke(responseReader)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so the BufferedSource overload does the parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without explicit adapters, custom scalars go through ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The arguments false and true mean no automatic persisted query and always include the full
   * query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  companion object {
    const val OPERATION_ID: String =
        "3b9cf561586233684b04468f3a9d6f2e0a091d98dadd8cfcd6e8469139f03c90"

    // The dollar sign is concatenated apart from input so that Kotlin does not read $input as a
    // string template; minify removes the layout whitespace before the document is sent.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "mutation addNote($" + "input: UpdatePhoneCallInput!) {\n" +
        "  updatePhoneCall(input: $" + "input) {\n" +
        "    __typename\n" +
        "    phoneCall {\n" +
        "      __typename\n" +
        "      note\n" +
        "      reasons\n" +
        "      uuid\n" +
        "    }\n" +
        "    error {\n" +
        "      __typename\n" +
        "      fieldErrors {\n" +
        "        __typename\n" +
        "        field\n" +
        "        message\n" +
        "      }\n" +
        "      message\n" +
        "      code\n" +
        "    }\n" +
        "  }\n" +
        "}"
    )

    // The name addNote matches the operation name declared in QUERY_DOCUMENT.
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "addNote"
    }
  }

  data class Data(
    val updatePhoneCall: UpdatePhoneCall
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], updatePhoneCall.marshaller())
    }

    companion object {
      /**
       * The argument map records that the field's input argument is taken from the operation
       * variable named input; false marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("updatePhoneCall", "updatePhoneCall",
            mapOf<String, Any>(
              "input" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "input"
              )
            ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Data {
        // The field is declared non-optional, so a null updatePhoneCall in the response throws
        // NullPointerException here and does not yield a Data.
        val updatePhoneCall = reader.readObject<UpdatePhoneCall>(RESPONSE_FIELDS[0]) { reader ->
          UpdatePhoneCall(reader)
        }!!

        return Data(
          updatePhoneCall = updatePhoneCall
        )
      }
    }
  }

  /**
   * The __typename default applies only when instances are built by hand; invoke always passes the
   * value read from the response.
   */
  data class UpdatePhoneCall(
    val __typename: String = "UpdatePhoneCallInputPayload",
    val phoneCall: PhoneCall?,
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null phoneCall gives a null marshaller, so the field is written as null and not left
      // out.
      writer.writeObject(RESPONSE_FIELDS[1], phoneCall?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], error?.marshaller())
    }

    companion object {
      /**
       * Index 0 is the typename, 1 is phoneCall and 2 is error; invoke and marshaller rely on this
       * order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("phoneCall", "phoneCall", null, true, null),
        ResponseField.forObject("error", "error", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<UpdatePhoneCall> = ResponseFieldMapper { responseReader ->
        UpdatePhoneCall.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): UpdatePhoneCall {
        // __typename is required, and a missing value throws.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val phoneCall = reader.readObject<PhoneCall>(RESPONSE_FIELDS[1]) { reader ->
          PhoneCall(reader)
        }
        // phoneCall and error are read independently, so nothing here prevents both being set or
        // both being null.
        val error = reader.readObject<Error>(RESPONSE_FIELDS[2]) { reader ->
          Error(reader)
        }

        return UpdatePhoneCall(
          __typename = __typename,
          phoneCall = phoneCall,
          error = error
        )
      }
    }
  }

  data class Error(
    val __typename: String = "Error",
    val fieldErrors: List<FieldError>,
    val message: String,
    val code: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Each FieldError writes itself through its own marshaller as one list item.
      writer.writeList(RESPONSE_FIELDS[1], fieldErrors) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
      writer.writeString(RESPONSE_FIELDS[2], message)
      writer.writeString(RESPONSE_FIELDS[3], code)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("fieldErrors", "fieldErrors", null, false, null),
        ResponseField.forString("message", "message", null, false, null),
        ResponseField.forString("code", "code", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Error> = ResponseFieldMapper { responseReader ->
        Error.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Error {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Both the list and each item are asserted non-null, so a response such as fieldErrors:
        // [{...}, null] throws NullPointerException at the item assertion.
        val fieldErrors = reader.readList<FieldError>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<FieldError> { reader ->
            FieldError(reader)
          }
        }!!.map { it!! }
        // message is required on Error, while code on the next line may be null.
        val message = reader.readString(RESPONSE_FIELDS[2])!!
        val code = reader.readString(RESPONSE_FIELDS[3])

        return Error(
          __typename = __typename,
          fieldErrors = fieldErrors,
          message = message,
          code = code
        )
      }
    }
  }

  /**
   * The property field_ corresponds to the response key field, as given in RESPONSE_FIELDS[1].
   */
  data class FieldError(
    val __typename: String = "FieldError",
    val field_: String,
    val message: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], field_)
      writer.writeString(RESPONSE_FIELDS[2], message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("field", "field", null, false, null),
        ResponseField.forString("message", "message", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<FieldError> = ResponseFieldMapper { responseReader ->
        FieldError.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): FieldError {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // All three FieldError values are required, and any null one throws.
        val field_ = reader.readString(RESPONSE_FIELDS[1])!!
        val message = reader.readString(RESPONSE_FIELDS[2])!!

        return FieldError(
          __typename = __typename,
          field_ = field_,
          message = message
        )
      }
    }
  }

  data class PhoneCall(
    val __typename: String = "PhoneCall",
    val note: String?,
    val reasons: List<String?>?,
    val uuid: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], note)
      // A null reasons list is passed to writeList as null, so the loop writes no items; null
      // entries are written as null strings.
      writer.writeList(RESPONSE_FIELDS[2], reasons) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeString(it) }
      }
      writer.writeString(RESPONSE_FIELDS[3], uuid)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("note", "note", null, true, null),
        ResponseField.forList("reasons", "reasons", null, true, null),
        ResponseField.forString("uuid", "uuid", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<PhoneCall> = ResponseFieldMapper { responseReader ->
        PhoneCall.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): PhoneCall {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val note = reader.readString(RESPONSE_FIELDS[1])
        // Neither the list nor its entries are asserted, so reasons may be null and may contain
        // null elements, matching List<String?>?.
        val reasons = reader.readList<String>(RESPONSE_FIELDS[2]) { reader ->
          reader.readString()
        }
        // uuid is required even though note and reasons are optional.
        val uuid = reader.readString(RESPONSE_FIELDS[3])!!

        return PhoneCall(
          __typename = __typename,
          note = note,
          reasons = reasons,
          uuid = uuid
        )
      }
    }
  }
}
