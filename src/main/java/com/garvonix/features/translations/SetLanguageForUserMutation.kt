/*
 * Describes the setLanguageForUser GraphQL mutation for the Apollo client: one input variable goes
 * out and only the payload's __typename comes back. The variables object turns input into the
 * "input" entry, and the request body is composed from QUERY_DOCUMENT and those variables.
 * Responses are parsed through SimpleOperationResponseParser, which calls Data's reader to fill
 * the nullable setLanguageForUser field.
 */
package com.garvonix.features.translations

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
import type.SetLanguageForUserInput

data class SetLanguageForUserMutation(
  val input: SetLanguageForUserInput
) : Mutation<SetLanguageForUserMutation.Data, SetLanguageForUserMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The single key "input" matches the $input variable in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@SetLanguageForUserMutation.input
    }

    // Writes the input through its own marshaller as an object under "input".
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", this@SetLanguageForUserMutation.input.marshaller())
    }
  }

  /**
   * A fixed identifier sent as the operation's id.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data serves as both the raw and the wrapped type, so it is returned as is.
   */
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
   * Copies the bytes into a Buffer so the BufferedSource overload does the parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * With no adapters given, the default scalar adapters are used.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * These bodies always include the full document and never use automatic persisted queries.
   */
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
   * This overload lets the caller choose both options.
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
   * The payload carries only __typename.
   */
  data class SetLanguageForUser(
    val __typename: String = "SetLanguageForUserPayload"
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SetLanguageForUser.__typename)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): SetLanguageForUser = reader.run {
        // __typename is declared non-optional, so a response without it throws here.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        SetLanguageForUser(
          __typename = __typename
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<SetLanguageForUser> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val setLanguageForUser: SetLanguageForUser?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.setLanguageForUser?.marshaller())
    }

    companion object {
      /**
       * The field takes its input argument from the "input" variable and is optional, so it may be
       * null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("setLanguageForUser", "setLanguageForUser", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // readObject yields null for a null field, leaving setLanguageForUser null in Data.
        val setLanguageForUser = readObject<SetLanguageForUser>(RESPONSE_FIELDS[0]) { reader ->
            SetLanguageForUser(reader)
          }
        Data(
          setLanguageForUser = setLanguageForUser
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "67ce49dba84b93b43af4ce831113683d4b26748bba81942a1ace66d97aa36f93"

    /**
     * The ${'$'} form writes a literal $, trimMargin drops the leading margins, and minify
     * compacts the text before it is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation SetLanguageForUserMutation(${'$'}input: SetLanguageForUserInput!) {
          |  setLanguageForUser(input: ${'$'}input) {
          |    __typename
          |  }
          |}
          """.trimMargin()
        )

    /**
     * The name reported for this operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SetLanguageForUserMutation"
    }
  }
}
