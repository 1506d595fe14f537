/*
 * Defines a GraphQL mutation, built on the Apollo runtime, that sends a group UUID and an enabled
 * flag to setRequestToJoin and turns the JSON reply into typed objects. The constructor values
 * feed the variables object, which composeRequestBody serializes together with QUERY_DOCUMENT. On
 * the way back, parse hands the response to SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data, then SetRequestToJoin, then an optional Error. Each nested
 * class reads and writes its fields by index into its own RESPONSE_FIELDS array, so the array
 * order must match those indices.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GroupRequestToJoinEnabledMutation(
  val uuid: String,
  val isEnabled: Boolean
) : Mutation<GroupRequestToJoinEnabledMutation.Data, GroupRequestToJoinEnabledMutation.Data, Operation.Variables> {
  /**
   * Captures uuid and isEnabled from the constructor. Transient keeps this anonymous object out of
   * Java serialization, and data class equality already ignores it because it is not a constructor
   * parameter.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must match the $uuid and $isEnabled declarations in QUERY_DOCUMENT and the variableName
    // entries in Data's RESPONSE_FIELDS, or the server sees undefined variables.
    override fun valueMap(): Map<String, Any?> = mapOf(
        "uuid" to uuid,
        "isEnabled" to isEnabled
    )

    // Writes the same two values into the request's variables JSON: uuid as a string and isEnabled
    // as a JSON boolean.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeString("uuid", uuid)
      it.writeBoolean("isEnabled", isEnabled)
    }
  }

  /**
   * Always embeds the full query text and never asks for a persisted query, so the OPERATION_ID
   * hash is not relied on here.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun name(): OperationName = OPERATION_NAME

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data>
       {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
  }

  override fun variables(): Operation.Variables = variables

  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Wraps the bytes in an okio Buffer so they go through the BufferedSource overload and the
   * shared parser.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Unlike the overload above, this one lets the caller send only the operation hash or omit the
   * document.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is both the parsed and the returned type, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Mirrors the error selection in the query. Only code may be null.
   */
  data class Error(
    val __typename: String = "Error",
    val code: String?,
    val message: String
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order: index 0 is __typename, 1 is code, 2 is message.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(Error.RESPONSE_FIELDS[0], this.__typename)
      it.writeString(Error.RESPONSE_FIELDS[1], this.code)
      it.writeString(Error.RESPONSE_FIELDS[2], this.message)
    }

    companion object {
      /**
       * The fourth argument marks the field as optional, and only code is optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("code", "code", null, true, null),
          ResponseField.forString("message", "message", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Error> = object : ResponseFieldMapper<Error> {
        override fun map(responseReader: ResponseReader): Error =
            Error(responseReader)
      }

      /**
       * The !! operators throw a NullPointerException if the reply lacks __typename or message,
       * while a missing code becomes null.
       */
      operator fun invoke(reader: ResponseReader): Error = Error(
          reader.readString(Error.RESPONSE_FIELDS[0])!!,
          reader.readString(Error.RESPONSE_FIELDS[1]),
          reader.readString(Error.RESPONSE_FIELDS[2])!!
          )
    }
  }

  /**
   * The payload of setRequestToJoin. Its error is null when the reply carries no error object.
   */
  data class SetRequestToJoin(
    val __typename: String = "SetRequestToJoinPayload",
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(SetRequestToJoin.RESPONSE_FIELDS[0], this.__typename)
      // When error is null, the safe call passes a null marshaller, so error is written as null.
      it.writeObject(SetRequestToJoin.RESPONSE_FIELDS[1], this.error?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("error", "error", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<SetRequestToJoin> = object : ResponseFieldMapper<SetRequestToJoin> {
        override fun map(responseReader: ResponseReader): SetRequestToJoin =
            SetRequestToJoin(responseReader)
      }

      /**
       * The lambda builds an Error only when the reply holds an error object. Otherwise readObject
       * yields null.
       */
      operator fun invoke(reader: ResponseReader): SetRequestToJoin = SetRequestToJoin(
          reader.readString(SetRequestToJoin.RESPONSE_FIELDS[0])!!,
          reader.readObject(SetRequestToJoin.RESPONSE_FIELDS[1]) { Error(it) }
          )
    }
  }

  data class Data(
    val setRequestToJoin: SetRequestToJoin
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(RESPONSE_FIELDS[0], setRequestToJoin.marshaller())
    }

    companion object {
      /**
       * The arguments map records that groupUuid and enabled come from the uuid and isEnabled
       * variables, matching the input object in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              "setRequestToJoin",
              "setRequestToJoin",
              mapOf<String, Any>(
                  "input" to mapOf(
                      "groupUuid" to mapOf(
                          "kind" to "Variable",
                          "variableName" to "uuid"
                      ),
                      "enabled" to mapOf(
                          "kind" to "Variable",
                          "variableName" to "isEnabled"
                      )
                  )
              ),
              false,
              null
          )
      )

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
      }

      /**
       * setRequestToJoin is declared non-null, so a missing or null payload throws here instead of
       * producing a partial Data.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          reader.readObject(Data.RESPONSE_FIELDS[0]) { SetRequestToJoin(it) }!!
          )
    }
  }

  companion object {
    /**
     * Returned by operationId(). The request composer uses it when persisted queries are
     * requested.
     */
    const val OPERATION_ID: String =
        "98a1e3f61f2f4d4c0dd5d2c3d7bae905e79fe2e6e1167943e0f9d3fda89635b8"

    /**
     * trimMargin strips the leading | markers, and ${'$'} inserts a literal dollar sign. minify
     * then compacts whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    |mutation GroupRequestToJoinEnabledMutation(${'$'}uuid: String!, ${'$'}isEnabled: Boolean!) {
    |  setRequestToJoin(input: {groupUuid: ${'$'}uuid, enabled: ${'$'}isEnabled}) {
    |    __typename
    |    error {
    |      __typename
    |      code
    |      message
    |    }
    |  }
    |}
    """.trimMargin())

    /**
     * Must match the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GroupRequestToJoinEnabledMutation"
    }
  }
}
