/*
 * Defines a GraphQL mutation for the Apollo client that sends one JoinGroupByCodeInput as the
 * variable "input" and reads back a payload whose only data is a typename and an optional Error
 * holding a list of FieldError. Requests are built by composeRequestBody, which combines the
 * minified QUERY_DOCUMENT with the variables' marshaller. Responses go through parse to
 * SimpleOperationResponseParser, which reads the JSON with the mapper from responseFieldMapper,
 * starting at Data.Mapper. Each nested class has a private RESPONSE_FIELDS array whose indices are
 * used by both its marshaller and its invoke, so the order must stay the same in both.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.JoinGroupByCodeInput

/**
 * Being a data class, equality and hashCode depend only on input. Data serves as both the raw and
 * the wrapped result type.
 */
data class RequestToJoinGroupByCodeMutation(
  val input: JoinGroupByCodeInput
) : Mutation<RequestToJoinGroupByCodeMutation.Data, RequestToJoinGroupByCodeMutation.Data, Operation.Variables> {
  /**
   * The annotation keeps this anonymous object, which captures input, out of JVM serialization;
   * the class rebuilds it on construction.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    // The key "input" must match both $input in QUERY_DOCUMENT and the variableName in Data's
    // RESPONSE_FIELDS arguments, or the server will not bind the value.
    override fun valueMap(): Map<String, Any> =
        mutableMapOf<String, Any>("input" to input)

    override fun marshaller(): InputFieldMarshaller =
        object : InputFieldMarshaller {
          override fun marshal(writer: InputFieldWriter) {
            // The input object writes its own fields through its marshaller, nested under the
            // "input" key.
            writer.writeObject("input", input.marshaller())
          }
        }
  }

  /**
   * The hex constant identifies this operation text to the library; it is sent when automatic
   * persisted queries are turned on.
   */
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  /**
   * Returns the value unchanged because the raw and wrapped types are both Data.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return Data.Mapper()
  }

  /**
   * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, so callers with custom
   * scalar mappings must use the overloads that take adapters.
   */
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the ByteString into an okio Buffer so that byte input goes through the same
    // BufferedSource path.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT)
  }

  /**
   * With these defaults the full query text is sent on every call and no persisted-query hash is
   * used.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters)
  }

  /**
   * Lets the caller choose between sending the hash, the document, or both.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters)
  }

  override fun name(): OperationName {
    return OPERATION_NAME
  }

  data class FieldError(
    val __typename: String = "FieldError",
    val field_: String,
    val message: String
  ) {
    /**
     * Writes the three fields at the same indices that invoke reads from.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@FieldError.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this@FieldError.field_)
        writer.writeString(RESPONSE_FIELDS[2], this@FieldError.message)
      }
    }

    companion object {
      /**
       * The fourth argument marks each field as not optional, matching the non-null properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("field", "field", null, false, null),
        ResponseField.forString("message", "message", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<FieldError> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      /**
       * Each !! turns a missing or null value from the server into a NullPointerException instead
       * of a partly built object.
       */
      operator fun invoke(reader: ResponseReader): FieldError {
        return FieldError(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          field_ = reader.readString(RESPONSE_FIELDS[1])!!,
          message = reader.readString(RESPONSE_FIELDS[2])!!
        )
      }
    }
  }

  data class Error(
    val __typename: String = "Error",
    val code: String?,
    val message: String,
    val fieldErrors: List<FieldError>
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
        // code is the only field in Error that may be null, so it is written and read without an
        // assertion.
        writer.writeString(RESPONSE_FIELDS[1], this@Error.code)
        writer.writeString(RESPONSE_FIELDS[2], this@Error.message)
        // Each FieldError is written as a nested object with its own marshaller; the value?. guard
        // copes with the list parameter being nullable in the lambda.
        writer.writeList(RESPONSE_FIELDS[3], this@Error.fieldErrors) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }}

      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("code", "code", null, true, null),
        ResponseField.forString("message", "message", null, false, null),
        ResponseField.forList("fieldErrors", "fieldErrors", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Error> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      operator fun invoke(reader: ResponseReader): Error {
        return Error(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          code = reader.readString(RESPONSE_FIELDS[1]),
          message = reader.readString(RESPONSE_FIELDS[2])!!,
          fieldErrors = reader.readList<FieldError>(RESPONSE_FIELDS[3]) { listItemReader ->
            listItemReader.readObject<FieldError> { FieldError(it) }
          }!!.map { it!! }
        )
      }
    }
  }

  data class JoinGroupByCode(
    val __typename: String = "JoinGroupPayload",
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this@JoinGroupByCode.__typename)
        // A null error writes a null object in place of a nested marshaller.
        writer.writeObject(RESPONSE_FIELDS[1], this@JoinGroupByCode.error?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("error", "error", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<JoinGroupByCode> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      operator fun invoke(reader: ResponseReader): JoinGroupByCode {
        return JoinGroupByCode(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          error = reader.readObject<Error>(RESPONSE_FIELDS[1]) { errorReader ->
            Error(errorReader)
          }
        )
      }
    }
  }

  data class Data(
    val joinGroupByCode: JoinGroupByCode
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], this@Data.joinGroupByCode.marshaller()) }
    }

    companion object {
      /**
       * The argument map records that the field's input argument comes from the variable named
       * "input", so the client can resolve it from valueMap.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
                "joinGroupByCode", "joinGroupByCode", mapOf<String, Any>(
                "input" to mapOf<String, Any>(
                "kind" to "Variable", "variableName" to "input"
        )
        ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { reader -> invoke(reader) }
      }

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
          joinGroupByCode = reader.readObject<JoinGroupByCode>(RESPONSE_FIELDS[0]) { joinReader ->
            JoinGroupByCode(joinReader)
          }!!
        )
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "87dede4dc5599f2dd76611941d4592e0483066fb672da59b9aa8bf7fc0cc6846"

    /**
     * The ${'$'} expressions give a literal dollar sign inside the raw string, and trimMargin
     * strips the leading pipes before minifying. The selected field names must stay in step with
     * the RESPONSE_FIELDS arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
          |mutation RequestToJoinGroupByCode(${'$'}input: JoinGroupByCodeInput!) {
          |  joinGroupByCode(input: ${'$'}input) {
          |    __typename
          |    error {
          |      __typename
          |      code
          |      message
          |      fieldErrors {
          |        __typename
          |        field
          |        message
          |      }
          |    }
          |  }
          |}
        """.trimMargin())

    /**
     * name() returns this object, and the string matches the operation name declared in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "RequestToJoinGroupByCode"
      }
    }
  }
}
