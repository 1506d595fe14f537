/*
 * Sends a reportUser GraphQL mutation whose one argument is a ReportUserInput object and reads
 * back a payload holding a type name and an optional error with a message. The input writes itself
 * as a nested JSON object through its own marshaller; OperationRequestBodyComposer wraps it with
 * the query text, and SimpleOperationResponseParser turns the reply into Data, which nests
 * ReportUser, which nests Error. Each nested class reads and writes its fields by index into its
 * own RESPONSE_FIELDS array, so the order there must stay in step with its invoke and marshaller.
 */
package com.garvonix.network.graphql.mutation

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
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ReportUserInput

data class ReportUserMutation(
  val input: ReportUserInput
) : Mutation<ReportUserMutation.Data, ReportUserMutation.Data, Operation.Variables> {
  /**
   * Declared outside the constructor, so equals, hashCode and copy compare only input; the
   * transient mark keeps it out of Java serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@ReportUserMutation.input
    }

    // Delegates to the input's own marshaller, which writes its fields as a nested object under
    // the key input, matching $input in QUERY_DOCUMENT.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", this@ReportUserMutation.input.marshaller())
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Byte input is copied into an okio Buffer and read by the stream overload; the overloads
   * without adapters use ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Only this overload can turn on automatic persisted queries or leave out the query text; the
   * other two always send the text without that flag.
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

  /**
   * Carries no result data of its own, only its GraphQL type name and the optional error object.
   */
  data class ReportUser(
    val __typename: String = "ReportUser",
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ReportUser.__typename)
      // A null error is handed to writeObject as a null marshaller, which records the field as
      // null.
      writer.writeObject(RESPONSE_FIELDS[1], this@ReportUser.error?.marshaller())
    }

    companion object {
      /**
       * The false flag makes __typename required, and the true flag lets error be null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("error", "error", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): ReportUser = reader.run {
        // The !! throws a NullPointerException if the reply carries no value for __typename.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The lambda runs only when error is a JSON object; a null error yields null without
        // building an Error.
        val error = readObject<Error>(RESPONSE_FIELDS[1]) { reader ->
            Error(reader)
          }
        ReportUser(
          __typename = __typename,
          error = error
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ReportUser> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The __typename default applies only when code builds an instance directly; invoke passes the
   * value read from the reply.
   */
  data class Error(
    val __typename: String = "Error",
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Error.message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Error = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val message = readString(RESPONSE_FIELDS[1])
        Error(
          __typename = __typename,
          message = message
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Error> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val reportUser: ReportUser?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.reportUser?.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the field's input argument to the operation variable input; true
       * makes reportUser nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("reportUser", "reportUser", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val reportUser = readObject<ReportUser>(RESPONSE_FIELDS[0]) { reader ->
            ReportUser(reader)
          }
        Data(
          reportUser = reportUser
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Identifier returned by operationId(); OperationRequestBodyComposer sends it to the server
     * when automatic persisted queries are requested.
     */
    const val OPERATION_ID: String =
        "9b8a60cc6392b272b3af7257c3d72aef9e7eab7099688ce7f2f79588489809e2"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation ReportUserMutation(${'$'}input: ReportUserInput!) {
          |  reportUser(input: ${'$'}input) {
          |    __typename
          |    error {
          |      __typename
          |      message
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Must match the operation name written in QUERY_DOCUMENT, since the request body names the
     * operation to run.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ReportUserMutation"
    }
  }
}
