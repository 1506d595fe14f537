/*
 * Builds and parses a GraphQL query that takes a list of stream UUIDs and fetches each stream's
 * type name, plus its name when the stream is an EntityStream. The query carries the UUID list as
 * its only variable. The variables object exposes that list both as a map and through a marshaller
 * that writes it as a list of strings. Parsing goes from parse to SimpleOperationResponseParser,
 * then to responseFieldMapper, which builds Data; Data reads each Stream, and each Stream reads
 * its AsEntityStream fragment. Each nested type also has a marshaller that writes the same fields
 * back in the order they are read.
 */
package com.garvonix.network.graphql.streams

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
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class EntityStreamNameQuery(val uuids: List<String>) : Query<EntityStreamNameQuery.Data, EntityStreamNameQuery.Data, Operation.Variables> {
  /**
   * Transient keeps this object out of Java serialization; equals and hashCode of the data class
   * depend only on uuids, since this field is not a constructor parameter.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keyed by "uuids" to match the variable name the query document declares; an empty list is
    // passed through as is.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["uuids"] = uuids
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Each UUID is written as a plain string, matching the [String!]! type in the query
      // document.
      return InputFieldMarshaller { writer ->
        writer.writeList("uuids") { listItemWriter ->
          for (item in uuids) {
            listItemWriter.writeString(item)
          }
        }
      }
    }
  }

  override fun operationId() = OPERATION_ID

  override fun queryDocument() = QUERY_DOCUMENT

  override fun variables() = variables

  override fun wrapData(data: Data?) = data

  override fun name() = OPERATION_NAME

  /**
   * Delegates to Data's invoke operator so the response parser builds the whole object tree from
   * the root field.
   */
  override fun responseFieldMapper() = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data {
      return Data.invoke(responseReader)
    }
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer and reuses the BufferedSource path.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query document without automatic persisted queries; the three-argument overload
   * lets callers choose both flags.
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

  data class Data(val streams: List<Stream>) : Operation.Data {
    override fun marshaller() = ResponseFieldMarshaller {
      // Writes the streams list under the same field definition used for reading; a null stream
      // item is passed to writeObject as a null marshaller.
      it.writeList(RESPONSE_FIELDS[0], streams) { value, listItemWriter ->
        value?.forEach {
          listItemWriter.writeObject(it?.marshaller())
        }
      }
    }


    companion object {
      /**
       * Declares streams as a non-optional list whose uuids argument is bound to the query
       * variable of the same name.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forList(
              "streams",
              "streams", mapOf<String, Any>(
              "uuids" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "uuids"
              )
          ), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // The !! on the list and on each item turns a null list or null entry into a
        // NullPointerException instead of a Data holding nulls.
        val streams = reader.readList(RESPONSE_FIELDS[0]) {
          it.readObject<Stream> { reader ->
            Stream(reader)
          }
        }!!.map { it!! }

        return Data(streams)
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper(::invoke)
      }
    }
  }

  data class Stream(
      val __typename: String = "Stream",
      val asEntityStream: AsEntityStream?
  ) {
    fun marshaller() = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // Writing the fragment after __typename mirrors the read order in invoke; a null fragment
      // writes nothing extra.
      writer.writeFragment(asEntityStream?.marshaller())
    }


    companion object {
      /**
       * Both entries use the __typename response key; the second adds a type condition, so the
       * fragment is read only when the type is EntityStream.
       */
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment(
              "__typename", "__typename", listOf(
              ResponseField.Condition.typeCondition(arrayOf(
                  "EntityStream"
              ))
          )
          )
      )

      operator fun invoke(reader: ResponseReader): Stream {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!

        // For a stream whose __typename is not EntityStream, this yields null, so asEntityStream
        // stays null.
        val asEntityStream = reader.readFragment<AsEntityStream>(RESPONSE_FIELDS[1]) { reader ->
          AsEntityStream(reader)
        }

        return Stream(__typename, asEntityStream)
      }

      fun Mapper(): ResponseFieldMapper<Stream> {
        return ResponseFieldMapper(::invoke)
      }
    }
  }

  /**
   * Implemented by AsEntityStream; gives fragment types a common marshaller contract.
   */
  interface StreamStream {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsEntityStream(
      val __typename: String = "EntityStream",
      val name: String
  ) : StreamStream {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], name)
      }
    }


    companion object {
      private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): AsEntityStream {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // name is declared non-optional, so a missing value throws here rather than building a
        // partial object.
        val name = reader.readString(RESPONSE_FIELDS[1])!!

        return AsEntityStream(__typename, name)
      }

      fun Mapper(): ResponseFieldMapper<AsEntityStream> {
        return ResponseFieldMapper(::invoke)
      }
    }
  }


  companion object {
    /**
     * Returned by operationId() and used by the request body composer to identify this operation.
     */
    const val OPERATION_ID = "c79223c4b714b910d7ebb8ca63ad472ae19132975bf66eeef91ce14b60f478b8"

    /**
     * The ${"$"} produces a literal dollar sign inside the raw string, trimMargin strips the
     * leading bars, and minify compacts whitespace before the document is sent.
     */
    val QUERY_DOCUMENT = QueryDocumentMinifier.minify("""
        |query EntityStreamNameQuery(${"$"}uuids: [String!]!) {
        |  streams(uuids:${"$"}uuids) {
        |    __typename
        |    ... on EntityStream {
        |      name
        |    }
        |  }
        |}
        """.trimMargin())

    val OPERATION_NAME = object : OperationName {
      override fun name() = "EntityStreamNameQuery"
    }
  }
}
