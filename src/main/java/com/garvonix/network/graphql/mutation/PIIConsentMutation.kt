/*
 * Wraps the updateUserPIIConsent mutation so the Apollo client can send an
 * UpdateUserPIIConsentInput and parse the reply. Parsing goes through responseFieldMapper into
 * Data, then UpdateUserPIIConsent, whose only payload is an optional Error. Error, in turn,
 * delegates all fields but __typename to an ErrorFragment read from the same reader. Here the
 * top-level updateUserPIIConsent field is declared optional and nullable, so a null result gives
 * Data with a null member rather than an exception. Request bodies come from composeRequestBody,
 * which packs the operation name, the minified document and the input variable.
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
import fragment.ErrorFragment
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.UpdateUserPIIConsentInput

/**
 * Equality, hashing and copy involve only input, since that is the sole constructor property.
 */
data class PIIConsentMutation(
  val input: UpdateUserPIIConsentInput
) : Mutation<PIIConsentMutation.Data, PIIConsentMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Each call returns a new map whose single key, input, is what the argument map in Data refers
    // to.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@PIIConsentMutation.input
    }

    // The variable's nested JSON comes from the input type's own marshaller.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", this@PIIConsentMutation.input.marshaller())
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns data unchanged, null included, since no separate result type wraps it.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * SimpleOperationResponseParser uses this to turn the data object of the reply into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies into a new Buffer and defers to the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Uses ScalarTypeAdapters.DEFAULT when the caller passes none.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always sends the full query text with persisted queries off.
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
   * Forwards the caller's persisted-query and document flags as given.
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
   * error is optional and nullable, so a reply without an error object parses with error set to
   * null.
   */
  data class UpdateUserPIIConsent(
    val __typename: String = "UpdateUserPIIConsent",
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UpdateUserPIIConsent.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@UpdateUserPIIConsent.error?.marshaller())
    }

    companion object {
      /**
       * marshaller and invoke both index into this array as 0 for __typename and 1 for error.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("error", "error", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): UpdateUserPIIConsent = reader.run {
        // If __typename is missing or null, the !! here throws NullPointerException.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // No !!, so a null error stays null.
        val error = readObject<Error>(RESPONSE_FIELDS[1]) { reader ->
            Error(reader)
          }
        UpdateUserPIIConsent(
          __typename = __typename,
          error = error
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<UpdateUserPIIConsent> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Error(
    val __typename: String = "Error",
    val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into the same writer, beside __typename, not as a nested
     * object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
      this@Error.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragment spread into error, here only ErrorFragment.
     */
    data class Fragments(
      val errorFragment: ErrorFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.errorFragment.marshaller())
      }

      companion object {
        /**
         * Declares the fragment read against __typename with no type conditions.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // ErrorFragment parses itself from the reader, and !! makes a null result throw.
          val errorFragment = readFragment<ErrorFragment>(RESPONSE_FIELDS[0]) { reader ->
            ErrorFragment(reader)
          }!!
          Fragments(
            errorFragment = errorFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Error = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Hands over this same reader, so the fragment reads its fields from the error object
        // being parsed.
        val fragments = Fragments(this)
        Error(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Error> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Unlike the nested required fields, this top-level member is nullable.
   */
  data class Data(
    val updateUserPIIConsent: UpdateUserPIIConsent?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.updateUserPIIConsent?.marshaller())
    }

    companion object {
      /**
       * The fourth argument is true, which marks updateUserPIIConsent optional. The argument map
       * binds its input to the variable named input.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("updateUserPIIConsent", "updateUserPIIConsent", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // There is no !! here, so a null updateUserPIIConsent gives Data(updateUserPIIConsent =
        // null) instead of an exception.
        val updateUserPIIConsent = readObject<UpdateUserPIIConsent>(RESPONSE_FIELDS[0]) { reader ->
            UpdateUserPIIConsent(reader)
          }
        Data(
          updateUserPIIConsent = updateUserPIIConsent
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId(). The body composer uses it as the persisted-query identifier when
     * autoPersistQueries is true.
     */
    const val OPERATION_ID: String =
        "99d9d882e56f6fe0b4d321aecc72d2d31c34836c1d7bc6a42f2d10d60b2b8d85"

    /**
     * The same string holds the mutation and the ErrorFragment definition that ...ErrorFragment
     * expands to, and it is minified before sending.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation PIIConsentMutation(${'$'}input: UpdateUserPIIConsentInput!) {
          |  updateUserPIIConsent(input: ${'$'}input) {
          |    __typename
          |    error {
          |      __typename
          |      ...ErrorFragment
          |    }
          |  }
          |}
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
        )

    /**
     * Matches the operation name in QUERY_DOCUMENT, since the request sends this name to select
     * that operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "PIIConsentMutation"
    }
  }
}
