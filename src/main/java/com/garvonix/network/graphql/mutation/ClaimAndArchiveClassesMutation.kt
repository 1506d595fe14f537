/*
 * Wraps the claimAndArchiveClasses GraphQL mutation so the Apollo client can send it and turn the
 * reply into typed objects. The caller supplies a ClaimAndArchiveClassesInput, and the variables
 * object exposes it under the key input, the same name the field argument map points at.
 * composeRequestBody packs the operation name, the minified QUERY_DOCUMENT and those variables
 * into bytes. parse hands the reply to SimpleOperationResponseParser, which reads it through
 * responseFieldMapper into Data and then ClaimAndArchiveClasses. Each nested class reads and
 * writes its fields by index into its own RESPONSE_FIELDS array, so reading and writing share one
 * index order.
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
import type.ClaimAndArchiveClassesInput

/**
 * Only input is a constructor property, so the data-class equals, hashCode and copy look at input
 * alone, and two mutations with equal inputs compare equal.
 */
data class ClaimAndArchiveClassesMutation(
  val input: ClaimAndArchiveClassesInput
) : Mutation<ClaimAndArchiveClassesMutation.Data, ClaimAndArchiveClassesMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call, holding one entry that maps input to the raw input object.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@ClaimAndArchiveClassesMutation.input
    }

    // Writes input as a nested object by delegating to the input type's own marshaller, so that
    // type decides the JSON shape of the variables.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", this@ClaimAndArchiveClassesMutation.input.marshaller())
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The data type and the wrapped type are the same here, so parsed data passes through unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The response parser gives this mapper a reader positioned on the data object, and Data.invoke
   * reads from there.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer so that the BufferedSource overload does the actual
   * parsing.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * With autoPersistQueries false and withQueryDocument true, the body always carries the full
   * query text.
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
   * Passes the caller's flags straight through. The two shorter overloads are this call with false
   * and true plus a given or default adapter set.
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
   * __typename and status are required, while statusEndpoint may be null. The __typename default
   * applies only when an instance is built by hand, since invoke always passes the value it read.
   */
  data class ClaimAndArchiveClasses(
    val __typename: String = "ClaimAndArchiveClasses",
    val status: String,
    val statusEndpoint: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ClaimAndArchiveClasses.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@ClaimAndArchiveClasses.status)
      writer.writeString(RESPONSE_FIELDS[2], this@ClaimAndArchiveClasses.statusEndpoint)
    }

    companion object {
      /**
       * Indexes 0 to 2 are shared by marshaller and invoke. The fourth argument marks a field
       * optional; it is true only for statusEndpoint, which matches its nullable Kotlin type.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("status", "status", null, false, null),
          ResponseField.forString("statusEndpoint", "statusEndpoint", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): ClaimAndArchiveClasses = reader.run {
        // If a required string is missing or null, !! throws NullPointerException during parsing
        // instead of producing a half-filled object.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val status = readString(RESPONSE_FIELDS[1])!!
        val statusEndpoint = readString(RESPONSE_FIELDS[2])
        ClaimAndArchiveClasses(
          __typename = __typename,
          status = status,
          statusEndpoint = statusEndpoint
        )
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need a mapper object rather than a
       * function.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ClaimAndArchiveClasses> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val claimAndArchiveClasses: ClaimAndArchiveClasses
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.claimAndArchiveClasses.marshaller())
    }

    companion object {
      /**
       * Declares that the input argument of claimAndArchiveClasses comes from the variable named
       * input. That variable name and the valueMap key must stay identical.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("claimAndArchiveClasses", "claimAndArchiveClasses", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The field is declared non-optional, so a null result throws here rather than yielding
        // Data with a null member.
        val claimAndArchiveClasses = readObject<ClaimAndArchiveClasses>(RESPONSE_FIELDS[0]) { reader ->
            ClaimAndArchiveClasses(reader)
          }!!
        Data(
          claimAndArchiveClasses = claimAndArchiveClasses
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
        "9f218ae920cb9f0654f3682a2ad86c71a93f4070c7781634495334921a5e5b47"

    /**
     * ${'$'} produces a literal dollar sign, because a bare one would start a Kotlin string
     * template. trimMargin drops the leading bars, and minify then collapses the whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation ClaimAndArchiveClassesMutation(${'$'}input: ClaimAndArchiveClassesInput!) {
          |  claimAndArchiveClasses(input: ${'$'}input) {
          |    __typename
          |    status
          |    statusEndpoint
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Must equal the operation name declared in QUERY_DOCUMENT, because the request body sends
     * this name to select the operation within that document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ClaimAndArchiveClassesMutation"
    }
  }
}
