/*
 * Defines a GraphQL query with no variables that fetches the current coaching object and its list
 * of active coaching streams, each with a uuid and an optional student name. Every parse overload
 * ends in SimpleOperationResponseParser, which calls responseFieldMapper to build Data; Data
 * builds Coaching, and Coaching builds each ActiveCoachingStream from the same reader. Each nested
 * class pairs a reader-based invoke with a marshaller, and both use the same RESPONSE_FIELDS array
 * by index. A field's position must therefore match across the array, the reader and the writer.
 * Request bodies come from composeRequestBody, using the constants in the outer companion object.
 */
package com.garvonix.network.graphql.queries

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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class ActiveCoachingStreamsQuery : Query<ActiveCoachingStreamsQuery.Data, ActiveCoachingStreamsQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data is both the raw and the wrapped type declared on the class, so the value passes through
   * unchanged, including null.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The query document declares no variables, so the shared empty variables object is returned.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * The response parser calls this mapper with the reader for the top-level data object, which
   * starts the chain Data, then Coaching, then each ActiveCoachingStream.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * The bytes are copied into a fresh Buffer so that the BufferedSource overload does the actual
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
   * Sends the full query text (withQueryDocument true) and does not use automatic persisted
   * queries (false).
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  data class Data(
    val coaching: Coaching?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // A null coaching writes a null object instead of calling a nested marshaller.
      it.writeObject(RESPONSE_FIELDS[0], coaching?.marshaller())
    }

    companion object {
      /**
       * Marked optional, so a missing or null coaching in the response reads as null instead of
       * failing.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("coaching", "coaching", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val coaching: Coaching? = readObject<Coaching>(RESPONSE_FIELDS[0]) { reader ->
          Coaching(reader)
        }

        Data(
          coaching = coaching
        )
      }

      /**
       * Builds the same result as invoke, wrapped as a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  data class Coaching(
    val __typename: String = "Coaching",
    val activeCoachingStreams: List<ActiveCoachingStream>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      // Writes each list item with its own marshaller, in list order.
      it.writeList(RESPONSE_FIELDS[1], activeCoachingStreams, { list, listItemWriter ->
        list?.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      })
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("activeCoachingStreams", "activeCoachingStreams", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Coaching = reader.run {
        // The !! throws if the required __typename is absent.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Both the list and each of its entries must be present: the !! after readList and the
        // it!! inside map throw NullPointerException on a null list or a null entry. Example:
        // "activeCoachingStreams":[{"__typename":"CoachingStream","uuid":"a","studentName":null}]
        // yields a list with one ActiveCoachingStream("CoachingStream", "a", null).
        val activeCoachingStreams = readList<ActiveCoachingStream>(RESPONSE_FIELDS[1]) { reader ->
          reader.readObject<ActiveCoachingStream> { reader ->
            ActiveCoachingStream(reader)
          }
        }!!.map { it!! }
        Coaching(
          __typename = __typename,
          activeCoachingStreams = activeCoachingStreams
        )
      }

      fun Mapper(): ResponseFieldMapper<Coaching> = ResponseFieldMapper { Coaching(it) }
    }
  }

  data class ActiveCoachingStream(
    val __typename: String = "CoachingStream",
    val uuid: String,
    val studentName: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeString(RESPONSE_FIELDS[1], uuid)
      it.writeString(RESPONSE_FIELDS[2], studentName)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forString("studentName", "studentName", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): ActiveCoachingStream = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // uuid is required, so a missing value throws here.
        val uuid = readString(RESPONSE_FIELDS[1])!!
        // studentName is declared optional in RESPONSE_FIELDS, so it has no !! and a null value
        // stays null.
        val studentName = readString(RESPONSE_FIELDS[2])
        ActiveCoachingStream(
          __typename = __typename,
          uuid = uuid,
          studentName = studentName
        )
      }

      fun Mapper(): ResponseFieldMapper<ActiveCoachingStream> = ResponseFieldMapper { ActiveCoachingStream(it) }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId(); nothing in this class derives or checks the value.
     */
    const val OPERATION_ID: String =
        "8f6ca78e3f07a1736931b07bc0e801a87e153fe4681cb88e430d2decef191112"

    /**
     * trimMargin removes the leading bars and indentation, and the result is minified once, when
     * the companion object is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query ActiveCoachingStreamsQuery {
      |  coaching {
      |    __typename
      |    activeCoachingStreams {
      |      __typename
      |      uuid
      |      studentName
      |    }
      |  }
      |}
      """.trimMargin()
    )

    /**
     * Returns the same name as the operation declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ActiveCoachingStreamsQuery"
    }
  }
}
