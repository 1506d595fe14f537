/*
 * Wraps one GraphQL mutation that sends a single string variable, input, as the provider argument
 * of unlinkAccount, and turns the server's JSON reply into typed Kotlin objects. To build a
 * request, this object is handed to OperationRequestBodyComposer, which pulls the query document,
 * operation name and variables from it. A reply goes through SimpleOperationResponseParser, which
 * calls responseFieldMapper. That leads to Data.invoke, then UnlinkAccount.invoke, and finally the
 * invoke of the optional data and error objects. Each nested class keeps a RESPONSE_FIELDS array,
 * and its invoke and marshaller both index that array by position.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, equality and hashCode depend only on input, because variables is declared in
 * the body rather than the constructor.
 */
data class UnlinkAccountMutation(
  val input: String
) : Mutation<com.garvonix.network.graphql.UnlinkAccountMutation.Data,
    com.garvonix.network.graphql.UnlinkAccountMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "input" must match the $input variable declared in QUERY_DOCUMENT, or the server
    // will see the variable as missing.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("input", input)
    }

    // Writes the same single value as valueMap, so adding or renaming a variable means changing
    // both methods.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("input", input)
    }}

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * This overload and the no-argument one fix autoPersistQueries to false and withQueryDocument to
   * true, so the full query text is sent in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false,
      true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this@UnlinkAccountMutation,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer and defers to the BufferedSource overload; the overloads
   * without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<com.garvonix.network.graphql.UnlinkAccountMutation.Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The parser reads the JSON envelope and uses responseFieldMapper to build Data from its data
   * field.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<com.garvonix.network.graphql.UnlinkAccountMutation.Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<com.garvonix.network.graphql.UnlinkAccountMutation.Data>
      = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource):
      Response<com.garvonix.network.graphql.UnlinkAccountMutation.Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The operation's raw and wrapped data types are both Data, so the value passes through
   * unchanged.
   */
  override fun wrapData(data: com.garvonix.network.graphql.UnlinkAccountMutation.Data?):
      com.garvonix.network.graphql.UnlinkAccountMutation.Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<com.garvonix.network.graphql.UnlinkAccountMutation.Data> = ResponseFieldMapper.invoke { responseReader ->
           com.garvonix.network.graphql.UnlinkAccountMutation.Data.invoke(responseReader)
  }

  /**
   * Returns the same variables object on every call, not a fresh copy.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * Root of the reply: holds the single unlinkAccount field.
   */
  data class Data(
    val unlinkAccount: UnlinkAccount
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], unlinkAccount.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the field's provider argument to the operation variable named
       * input; false marks the field non-null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("unlinkAccount", "unlinkAccount", mapOf<String, Any>("provider" to
            mapOf<String, Any>("kind" to "Variable", "variableName" to "input")), false, null)
      )

      fun invoke(reader: ResponseReader): Data {
        // The !! throws a NullPointerException when the server returns null for unlinkAccount,
        // which matches the non-null flag above.
        val unlinkAccountResult = reader.readObject<UnlinkAccount>(RESPONSE_FIELDS[0]) { reader ->
          UnlinkAccount.invoke(reader)
        }!!

        return Data(unlinkAccountResult)
      }

      fun Mapper(): ResponseFieldMapper<com.garvonix.network.graphql.UnlinkAccountMutation.Data> =
          ResponseFieldMapper.invoke { reader ->
        com.garvonix.network.graphql.UnlinkAccountMutation.Data.invoke(reader)
      }
    }
  }

  /**
   * Payload with optional data and error parts; either, both or neither may be null, and nothing
   * here checks which.
   */
  data class UnlinkAccount(
    val __typename: String = "UnlinkAccountPayload",
    val data: com.garvonix.network.graphql.UnlinkAccountMutation.Data1?,
    val error: com.garvonix.network.graphql.UnlinkAccountMutation.Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // A null data is written as a null object through the safe call, and error is handled the
      // same way below.
      writer.writeObject(RESPONSE_FIELDS[1], data?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], error?.marshaller())
    }

    companion object {
      /**
       * Index 0 is __typename, 1 is data and 2 is error; invoke and marshaller rely on this order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("data", "data", null, true, null),
        ResponseField.forObject("error", "error", null, true, null)
      )

      fun invoke(reader: ResponseReader): UnlinkAccount {
        // Only __typename is required here; the two nested objects are read without !! because
        // their fields are flagged nullable.
        val __typenameResult = reader.readString(RESPONSE_FIELDS[0])!!

        val dataResult = reader.readObject<Data1>(RESPONSE_FIELDS[1]) { reader ->
          Data1.invoke(reader)
        }

        val errorResult = reader.readObject<Error>(RESPONSE_FIELDS[2]) { reader ->
          Error.invoke(reader)
        }

        return UnlinkAccount(__typenameResult, dataResult, errorResult)
      }

      fun Mapper(): ResponseFieldMapper<com.garvonix.network.graphql.UnlinkAccountMutation.UnlinkAccount>
          = ResponseFieldMapper.invoke { reader ->
        com.garvonix.network.graphql.UnlinkAccountMutation.UnlinkAccount.invoke(reader)
      }
    }
  }

  /**
   * All seven fields are required, so any null in the reply makes invoke throw rather than build a
   * partial object.
   */
  data class Data1(
    val __typename: String = "LinkedAccount",
    val title: String,
    val description: String,
    val imageUrl: String,
    val provider: String,
    val authUrl: String,
    val isLinked: Boolean
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], title)
      writer.writeString(RESPONSE_FIELDS[2], description)
      writer.writeString(RESPONSE_FIELDS[3], imageUrl)
      writer.writeString(RESPONSE_FIELDS[4], provider)
      writer.writeString(RESPONSE_FIELDS[5], authUrl)
      writer.writeBoolean(RESPONSE_FIELDS[6], isLinked)
    }

    companion object {
      /**
       * Seven entries at indexes 0 to 6. Adding a field means updating this array, invoke,
       * marshaller and the selection set in QUERY_DOCUMENT together.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forString("description", "description", null, false, null),
        ResponseField.forString("imageUrl", "imageUrl", null, false, null),
        ResponseField.forString("provider", "provider", null, false, null),
        ResponseField.forString("authUrl", "authUrl", null, false, null),
        ResponseField.forBoolean("isLinked", "isLinked", null, false, null)
      )

      fun invoke(reader: ResponseReader): Data1 {
        val __typenameResult = reader.readString(RESPONSE_FIELDS[0])!!

        val titleResult = reader.readString(RESPONSE_FIELDS[1])!!

        val descriptionResult = reader.readString(RESPONSE_FIELDS[2])!!

        val imageUrlResult = reader.readString(RESPONSE_FIELDS[3])!!

        val providerResult = reader.readString(RESPONSE_FIELDS[4])!!

        val authUrlResult = reader.readString(RESPONSE_FIELDS[5])!!

        // readBoolean returns a nullable Boolean, so !! unwraps it and fails on a missing or null
        // isLinked.
        val isLinkedResult = reader.readBoolean(RESPONSE_FIELDS[6])!!

        return Data1(__typenameResult, titleResult, descriptionResult, imageUrlResult,
            providerResult, authUrlResult, isLinkedResult)
      }

      fun Mapper(): ResponseFieldMapper<com.garvonix.network.graphql.UnlinkAccountMutation.Data1>
          = ResponseFieldMapper.invoke { reader ->
        com.garvonix.network.graphql.UnlinkAccountMutation.Data1.invoke(reader)
      }
    }
  }

  /**
   * code may be null but message may not, following the nullable flags in RESPONSE_FIELDS.
   */
  data class Error(
    val __typename: String = "Error",
    val code: String?,
    val message: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], code)
      writer.writeString(RESPONSE_FIELDS[2], message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("code", "code", null, true, null),
        ResponseField.forString("message", "message", null, false, null)
      )

      fun invoke(reader: ResponseReader): Error {
        val __typenameResult = reader.readString(RESPONSE_FIELDS[0])!!

        // No !! here, so a missing code becomes null instead of throwing.
        val codeResult = reader.readString(RESPONSE_FIELDS[1])

        val messageResult = reader.readString(RESPONSE_FIELDS[2])!!

        return Error(__typenameResult, codeResult, messageResult)
      }

      fun Mapper(): ResponseFieldMapper<com.garvonix.network.graphql.UnlinkAccountMutation.Error> =
          ResponseFieldMapper.invoke { reader ->
        com.garvonix.network.graphql.UnlinkAccountMutation.Error.invoke(reader)
      }
    }
  }

  companion object {
    /**
     * Fixed value returned by operationId().
     */
    const val OPERATION_ID: String =
        "b49e28bd4a518df4d1511980d8cc77b26502cfcb092222aa91e36b49c11128bc"

    /**
     * Built once when the class loads. The ${'$'} escape keeps Kotlin from treating $input as
     * string interpolation, and trimMargin strips everything up to each |. The selected fields
     * must stay in step with the RESPONSE_FIELDS arrays, since the readers look up exactly those
     * names.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |mutation UnlinkAccountMutation(${'$'}input: String!) {
          |  unlinkAccount(provider: ${'$'}input) {
            |    __typename
            |    data {
              |      __typename
              |      title
              |      description
              |      imageUrl
              |      provider
              |      authUrl
              |      isLinked
              |    }
              |    error {
                |      __typename
                |      code
                |      message
                |    }
              |  }
            |}
            """.trimMargin()
      )

    /**
     * Returned by name(); the string matches the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "UnlinkAccountMutation"
    }}
}
