/*
 * Defines a GraphQL query that sends one RecipientInput and reads back the number of matching
 * recipients. Requests are built by OperationRequestBodyComposer from this operation, the minified
 * QUERY_DOCUMENT and the variables object. Responses go through SimpleOperationResponseParser,
 * which calls responseFieldMapper to build Data and, inside it, CountRecipients. Each nested class
 * reads and writes its fields through one RESPONSE_FIELDS array, so the array indices must stay
 * aligned with invoke and marshaller.
 */
package com.garvonix.network.graphql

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.RecipientInput

data class RecipientFilterCountQuery(
  val input: RecipientInput
) : Query<RecipientFilterCountQuery.Data, RecipientFilterCountQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Both short overloads send the full query text and no persisted-query hash.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
      )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
      )

  /**
   * Lets the caller choose between sending the query text and relying on automatic persisted
   * queries.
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
   * The response data and the wrapped result are the same type, so the value, null included,
   * passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data.Mapper().map(responseReader)
  }

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Copying the bytes into an okio Buffer gives ByteString input the same parser path as
   * BufferedSource input.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      // The key "input" must match both $input in QUERY_DOCUMENT and the variableName given in
      // Data's field arguments.
      result["input"] = this@RecipientFilterCountQuery.input
      return result
    }

    // Writes the input as a nested object by delegating to RecipientInput's own marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeObject("input", this@RecipientFilterCountQuery.input.marshaller())
    }
  }

  override fun variables(): Operation.Variables = variables

  data class CountRecipients(
    val __typename: String = "RecipientsQueryResult",
    val count: Int
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], count)
      }

    companion object {
      /**
       * Index 0 is __typename and index 1 is count; invoke and marshaller both rely on this order.
       * The false flags mark both fields as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf (
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("count", "count", null, false, null)
        )

      fun invoke(reader: ResponseReader): CountRecipients {
        // A missing or null value makes !! throw a NullPointerException rather than yield a
        // partial result.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val count = reader.readInt(RESPONSE_FIELDS[1])!!
        return CountRecipients(
          __typename = __typename,
          count = count
        )
      }

      fun Mapper(): ResponseFieldMapper<CountRecipients> = ResponseFieldMapper { responseReader ->
        CountRecipients.invoke(responseReader)
      }
    }
  }

  data class Data(
    val countRecipients: CountRecipients
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], countRecipients.marshaller())
      }

    companion object {
      /**
       * The argument map tells Apollo that countRecipients takes its input argument from the
       * variable named "input".
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf (
          ResponseField.forObject("countRecipients", "countRecipients", mapOf<String, Any>(
            "input" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "input"
              )
            ), false, null)
        )

      fun invoke(reader: ResponseReader): Data {
        // readObject gives the lambda a reader scoped to the nested countRecipients object.
        val countRecipients = reader.readObject<CountRecipients>(RESPONSE_FIELDS[0]) { reader ->
            CountRecipients.invoke(reader)
          }!!
        return Data(
          countRecipients = countRecipients
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(). The composer uses it as the operation's identifier when
     * autoPersistQueries is true.
     */
    const val OPERATION_ID: String =
        "258bffdff41489e9a03c5bde2d73deb537ebe7bb7701b09bae9e5e2aee0ed93d"

    /**
     * ${"$"} puts a literal dollar sign into the raw string, and trimMargin strips the "|"
     * prefixes before the document is minified.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query RecipientFilterCountQuery(${"$"}input: RecipientInput!) {
          |  countRecipients(input:${"$"}input) {
          |    __typename
          |    count
          |  }
          |}
          |""".trimMargin()
        )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "RecipientFilterCountQuery"
    }
  }
}
