/*
 * Wraps the cancelGroupMembershipRequest mutation so the Apollo client can send a
 * CancelGroupMembershipRequestInput and read back the result. The reply is parsed into Data, then
 * CancelGroupMembershipRequest, which holds only __typename and an optional Error. Error keeps
 * __typename and defers every other field to an ErrorFragment, read through the same reader by its
 * Fragments holder. Marshalling mirrors parsing: each class writes to the RESPONSE_FIELDS indexes
 * it reads, and the fragment writes into its parent's object. The variables object links the
 * mutation's input argument to the constructor's input value, and composeRequestBody and parse tie
 * the pieces to OperationRequestBodyComposer and SimpleOperationResponseParser.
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
import type.CancelGroupMembershipRequestInput

/**
 * input is the only constructor property, so copy, equals and hashCode depend on it alone.
 */
data class GroupMemebershipRequestCancelMutation(
  val input: CancelGroupMembershipRequestInput
) : Mutation<GroupMemebershipRequestCancelMutation.Data, GroupMemebershipRequestCancelMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map per call, with the single key input that the argument map in Data refers
    // to.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@GroupMemebershipRequestCancelMutation.input
    }

    // Delegates to the input type's own marshaller for the nested JSON of the variable.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", this@GroupMemebershipRequestCancelMutation.input.marshaller())
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * No conversion is needed because the data and result types are the same.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Used by SimpleOperationResponseParser to turn the data object of the reply into Data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh Buffer so that the source-based overload does the parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Fixed to full-document, non-persisted requests; only the adapters vary.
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
   * Forwards the caller's choices unchanged to OperationRequestBodyComposer.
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
   * error is nullable and declared optional, so a reply whose error is null or absent parses to
   * null here.
   */
  data class CancelGroupMembershipRequest(
    val __typename: String = "CancelGroupMembershipRequest",
    val error: Error?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@CancelGroupMembershipRequest.__typename)
      // The safe call passes a null marshaller when error is null.
      writer.writeObject(RESPONSE_FIELDS[1], this@CancelGroupMembershipRequest.error?.marshaller())
    }

    companion object {
      /**
       * The index order here, __typename then error, is what marshaller and invoke both assume.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("error", "error", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): CancelGroupMembershipRequest = reader.run {
        // The required __typename triggers a NullPointerException via !! when it is missing.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // There is no !! here, so a null error is kept as null instead of stopping the parse.
        val error = readObject<Error>(RESPONSE_FIELDS[1]) { reader ->
            Error(reader)
          }
        CancelGroupMembershipRequest(
          __typename = __typename,
          error = error
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<CancelGroupMembershipRequest> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Holds __typename directly. The error's code, message and field errors are reached through
   * fragments.errorFragment.
   */
  data class Error(
    val __typename: String = "Error",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
      // The fragment marshaller writes into this writer, so the ErrorFragment fields land in the
      // same object as __typename.
      this@Error.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the one fragment spread into error, ErrorFragment.
     */
    data class Fragments(
      val errorFragment: ErrorFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.errorFragment.marshaller())
      }

      companion object {
        /**
         * Declares the fragment read against __typename with no type conditions attached.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // ErrorFragment reads itself from the reader. !! makes a null fragment result throw.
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
        // Reuses this reader rather than opening a nested one, so the fragment reads its fields
        // from the error object itself.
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

  data class Data(
    val cancelGroupMembershipRequest: CancelGroupMembershipRequest
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.cancelGroupMembershipRequest.marshaller())
    }

    companion object {
      /**
       * Binds the input argument to the variable named input. This must match the key written in
       * valueMap.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("cancelGroupMembershipRequest", "cancelGroupMembershipRequest", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // Declared non-optional, so a null cancelGroupMembershipRequest throws
        // NullPointerException during parsing.
        val cancelGroupMembershipRequest = readObject<CancelGroupMembershipRequest>(RESPONSE_FIELDS[0]) { reader ->
            CancelGroupMembershipRequest(reader)
          }!!
        Data(
          cancelGroupMembershipRequest = cancelGroupMembershipRequest
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * operationId() returns this value, and the body composer uses it as the persisted-query
     * identifier in that mode.
     */
    const val OPERATION_ID: String =
        "03fa1a3e57ba3f1cdff960fdd1826c4bd9ea2f19a4c1cc8642d844b3f5ab5eb8"

    /**
     * The document includes the ErrorFragment definition, so the selection behind ...ErrorFragment
     * (code, message, and fieldErrors with field and message) is sent along with the mutation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation GroupMemebershipRequestCancelMutation(${'$'}input: CancelGroupMembershipRequestInput!) {
          |  cancelGroupMembershipRequest(input: ${'$'}input) {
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
     * Kept equal to the operation name inside QUERY_DOCUMENT, because the request uses it to pick
     * that operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GroupMemebershipRequestCancelMutation"
    }
  }
}
