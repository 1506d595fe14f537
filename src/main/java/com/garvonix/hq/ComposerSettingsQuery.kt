/*
 * Defines a GraphQL query for the Apollo runtime that sends a ComposerSettingsInput as the
 * variable $input and reads back a composerSettings object with its __typename and a
 * canUseChatMessageTemplates flag. On the request side, the variables object marshals the input,
 * and each composeRequestBody overload passes this operation to OperationRequestBodyComposer. On
 * the response side, every parse overload ends in the BufferedSource version, where
 * SimpleOperationResponseParser uses responseFieldMapper to build Data and then the nested
 * ComposerSettings from the reader. Each nested type's invoke and marshaller read RESPONSE_FIELDS
 * by position, so both must follow that array's order.
 */
package com.garvonix.hq

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.garvonix.hq.type.ComposerSettingsInput
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class ComposerSettingsQuery(
  val input: ComposerSettingsInput
) : Query<ComposerSettingsQuery.Data, ComposerSettingsQuery.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization, since it only wraps input and holds no state of its own.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The name "input" must match $input in QUERY_DOCUMENT and the variableName in Data's argument
    // map.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("input", input.marshaller())
    }

    // Builds a new map on each call, so callers can change it without affecting the query.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("input", input)
    }
  }

  /**
   * Sends the full query text and turns off automatic persisted queries, as the no-argument
   * overload below also does.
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
   * The only overload that lets the caller choose the persisted-query and document-inclusion
   * flags.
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
   * Returns the data unchanged, because both the raw and the wrapped data type are Data.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(reader: ResponseReader): Data = Data.invoke(reader)
  }

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(
    source = source,
    operation = this,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a new okio Buffer, so ByteString input takes the same parsing path as a
   * BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  data class Data(
    val composerSettings: ComposerSettings
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], composerSettings.marshaller())
    }

    companion object {
      /**
       * The argument map binds the server's input argument to the operation variable input, not to
       * a literal value. The false flag marks the field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("composerSettings", "composerSettings", mapOf<String, Any?>(
            "input" to mapOf<String, Any?>(
                "kind" to "Variable",
                "variableName" to "input"
              )
            ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! throws a NullPointerException if the reader returns null for this required
        // object.
        val composerSettings = readObject<ComposerSettings>(RESPONSE_FIELDS[0]) { reader ->
          ComposerSettings.invoke(reader)
        }!!
        Data(composerSettings)
      }

      /**
       * Returns a mapper that does the same work as the query's responseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(reader: ResponseReader): Data = Data.invoke(reader)
      }
    }
  }

  data class ComposerSettings(
    val __typename: String = "ComposerSettingsPayload",
    val canUseChatMessageTemplates: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], canUseChatMessageTemplates)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forBoolean("canUseChatMessageTemplates", "canUseChatMessageTemplates", null,
            false, null)
      )

      operator fun invoke(reader: ResponseReader): ComposerSettings = reader.run {
        // Both fields are declared non-optional, so a null from the reader fails here with a
        // NullPointerException instead of producing a partial object.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val canUseChatMessageTemplates = readBoolean(RESPONSE_FIELDS[1])!!
        ComposerSettings(__typename, canUseChatMessageTemplates)
      }

      fun Mapper(): ResponseFieldMapper<ComposerSettings> = object :
          ResponseFieldMapper<ComposerSettings> {
        override fun map(reader: ResponseReader): ComposerSettings = ComposerSettings.invoke(reader)
      }
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ComposerSettings"
    }

    /**
     * Minified once, when the companion object is first initialised. queryDocument returns this
     * minified text.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query ComposerSettings(\$input: ComposerSettingsInput!) {\n  composerSettings(input: \$input) {\n    __typename\n    canUseChatMessageTemplates\n  }\n}"
    )

    /**
     * Returned unchanged by operationId() and used as the operation's fixed identifier.
     */
    const val OPERATION_ID: String =
        "a0eb93d0c4c0b1a5f03dad97f0a4fb794b5bbce9a7f4abaae73ad9ebfff0a0a4"
  }
}
