/*
 * Declares a GraphQL query with no variables that asks for `me` and its `linkedAccounts` list,
 * along with the types that read and write the response. Requests are built by Apollo's
 * OperationRequestBodyComposer from this operation and its minified document. Responses go through
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data; Data builds Me,
 * and Me builds each LinkedAccount, all from the same reader. Each nested type keeps a
 * RESPONSE_FIELDS array that its marshaller and its reader both index by position, so a field
 * added to the query must go in at the same index in all three places.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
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

class LinkedAccountsQuery : Query<LinkedAccountsQuery.Data, LinkedAccountsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * `Data(it)` receives a ResponseReader, not a Me, so it resolves to the companion `invoke`
   * operator rather than the primary constructor.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  /**
   * The response and result types are both Data, so the parsed data is returned unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The other three parse overloads all end here: ByteString input is copied into an okio Buffer,
   * and a missing adapter set defaults to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the one with no arguments always embed the full query document and turn
   * automatic persisted queries off; only the three-argument overload lets the caller choose.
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
   * Passes the caller's flags through to the composer unchanged.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun name(): OperationName = OPERATION_NAME

  data class LinkedAccount(
    val __typename: String = "LinkedAccount",
    val title: String,
    val description: String,
    val imageUrl: String,
    val provider: String,
    val authUrl: String,
    val isLinked: Boolean
  ) {
    /**
     * Writes in RESPONSE_FIELDS order: indexes 0 to 5 are strings and index 6 is the Boolean
     * isLinked.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      it.writeString(RESPONSE_FIELDS[1], this.title)
      it.writeString(RESPONSE_FIELDS[2], this.description)
      it.writeString(RESPONSE_FIELDS[3], this.imageUrl)
      it.writeString(RESPONSE_FIELDS[4], this.provider)
      it.writeString(RESPONSE_FIELDS[5], this.authUrl)
      it.writeBoolean(RESPONSE_FIELDS[6], this.isLinked)
    }

    companion object {
      /**
       * Every field is declared non-optional (the fourth argument is false), which matches the
       * `!!` reads in invoke below.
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

      fun Mapper(): ResponseFieldMapper<LinkedAccount> = ResponseFieldMapper { invoke(it) }

      /**
       * Each `!!` throws NullPointerException if the response omits a field or sets it to null, so
       * one incomplete account makes the whole parse fail.
       */
      operator fun invoke(reader: ResponseReader): LinkedAccount = LinkedAccount(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              title = reader.readString(RESPONSE_FIELDS[1])!!,
              description = reader.readString(RESPONSE_FIELDS[2])!!,
              imageUrl = reader.readString(RESPONSE_FIELDS[3])!!,
              provider = reader.readString(RESPONSE_FIELDS[4])!!,
              authUrl = reader.readString(RESPONSE_FIELDS[5])!!,
              isLinked = reader.readBoolean(RESPONSE_FIELDS[6])!!
      )
    }
  }

  data class Me(
    val __typename: String = "User",
    val linkedAccounts: List<LinkedAccount>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], this.__typename)
      // Each account is written as a nested object through its own marshaller; the null check on
      // `value` only matters because the writer's callback type allows null.
      it.writeList(RESPONSE_FIELDS[1], this.linkedAccounts) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString("__typename", "__typename", null, false, null),
              ResponseField.forList("linkedAccounts", "linkedAccounts", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper { invoke(it) }

      operator fun invoke(reader: ResponseReader): Me = Me(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              linkedAccounts = reader.readList<LinkedAccount>(RESPONSE_FIELDS[1]) {
                it.readObject<LinkedAccount> { reader -> LinkedAccount.invoke(reader) }
              }!!.map { it!! }
      )
    }
  }

  data class Data(
    val me: Me?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // When `me` is null, a null object is written for the field.
      it.writeObject(RESPONSE_FIELDS[0], this.me?.marshaller())
    }

    companion object {
      /**
       * Only `me` is optional (the fourth argument is true), so a null `me` in the response gives
       * `Data(me = null)` instead of an exception.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("me",
              "me", null, true, null))

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }

      operator fun invoke(reader: ResponseReader): Data = Data(
              me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader -> Me.invoke(reader) }
      )
    }
  }

  companion object {
    /**
     * Returned by operationId() and passed to the request composer along with the operation.
     */
    const val OPERATION_ID: String = "3ec53ed187726e8b35062b35345830a09a77eb980163ee3b7ec4129fbcdd7a99"

    /**
     * Computed once when the class loads: trimIndent removes the shared indentation, then the
     * minifier compacts the whitespace before the text is sent.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    query LinkedAccountsQuery {
      me {
        __typename
        linkedAccounts {
          __typename
          title
          description
          imageUrl
          provider
          authUrl
          isLinked
        }
      }
    }
    """.trimIndent())

    /**
     * Returned by name(); it matches the operation name declared inside QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "LinkedAccountsQuery"
    }
  }
}
