/*
 * Defines a GraphQL query that fetches classes by a list of group uuids and returns each class's
 * uuid and groupMembershipRequestsCount. The query object hands its variables, document text and
 * name to the Apollo runtime, which builds the request body from them. Responses come back through
 * parse, which reads the JSON into Data and then into each Class through their companion invoke
 * functions. Each type has a RESPONSE_FIELDS array that its reader and its marshaller both index,
 * so reads and writes follow the same field order.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The default Input.absent() leaves the variable out of the request entirely, while a defined
 * Input holding null sends groupUuids as an explicit null.
 */
data class GroupMembershipRequestsCountQuery(
  val groupUuids: Input<List<String>?> = Input.absent()
) : Query<GroupMembershipRequestsCountQuery.Data, GroupMembershipRequestsCountQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val valueMap = mutableMapOf<String, Any?>()
      // The key is added only when the input is defined, so an absent input yields an empty map
      // rather than a null entry.
      if (groupUuids.defined) {
        valueMap["groupUuids"] = groupUuids.value
      }

      return valueMap
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {
        if (groupUuids.defined) {
          // When the defined value is null, the let yields null and writeList writes groupUuids as
          // null instead of a list.
          it.writeList("groupUuids",
              groupUuids.value?.let { _groupUuids -> InputFieldWriter.ListWriter { listItemWriter ->
              _groupUuids.forEach {
                listItemWriter.writeString(it)
              }
            } }
          )
        }
      }
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data serves as both the raw and the wrapped result type, so it is returned unchanged.
   */
  override fun wrapData(`data`: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * parse builds Data from each response through this mapper, which calls Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun variables(): Operation.Variables = variables

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      SimpleOperationResponseParser.parse(Buffer().write(byteString), this, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(Buffer().write(byteString), this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Passing false and true sends the full query document without an automatic persisted query
   * request.
   */
  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString
      = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val classes: List<Class?>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeList(RESPONSE_FIELDS[0], this.classes) { value, listItemWriter ->
          value?.forEach { arrayItem ->
            listItemWriter.writeObject(arrayItem?.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * The arguments map binds the uuids argument of classes to the groupUuids variable, matching
       * the query text.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("classes", "classes", mapOf<String, Any>(
      "uuids" to mapOf<String, Any>(
        "kind" to "Variable",
        "variableName" to "groupUuids"
      )
    ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // The !! throws a NullPointerException when classes is missing or null, although
        // individual elements may still be null.
        val classes = readList<Class>(RESPONSE_FIELDS[0]) { it.readObject<Class> {
          Class(it)
        } }!!
        Data(classes)
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper {
          invoke(it)
        }
      }
    }
  }

  data class Class(
    val __typename: String = "Class",

    val uuid: String,
    val groupMembershipRequestsCount: Int
  ) {
    /**
     * Indices 0, 1 and 2 must stay in the same order as RESPONSE_FIELDS below.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], this.__typename)
        writer.writeString(RESPONSE_FIELDS[1], this.uuid)
        writer.writeInt(RESPONSE_FIELDS[2], this.groupMembershipRequestsCount)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forInt("groupMembershipRequestsCount", "groupMembershipRequestsCount", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Class = reader.run {
        // Each !! makes a missing or null field throw rather than produce a partly filled Class.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val groupMembershipRequestsCount = readInt(RESPONSE_FIELDS[2])!!
        Class(__typename, uuid, groupMembershipRequestsCount)
      }

      fun Mapper(): ResponseFieldMapper<Class> {
        return ResponseFieldMapper {
          invoke(it)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "148501b5d1fd672e6a0a6943e6dac77d7acb7171f47c178b08ca3b6c4d597bc5"

    /**
     * trimMargin strips the leading | markers, and ${'$'} places a literal $ inside the raw
     * string; minify then compacts the whitespace before the text is used.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query GroupMembershipRequestsCountQuery(${'$'}groupUuids: [String]) {
      |  classes(uuids: ${'$'}groupUuids) {
      |    __typename
      |    uuid
      |    groupMembershipRequestsCount
      |  }
      |}
      """.trimMargin()
    )

    /**
     * The name returned here matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GroupMembershipRequestsCountQuery"
    }
  }
}
