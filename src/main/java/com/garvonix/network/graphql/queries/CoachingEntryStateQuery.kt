/*
 * Describes a GraphQL query with no variables that fetches
 * coaching.entryBannerState.shouldShowNavigationListBanner and turns the JSON response into nested
 * data classes. Every parse overload ends in SimpleOperationResponseParser, which uses
 * responseFieldMapper() to build Data. Data reads coaching through DataCoachingReader, and
 * Coaching reads entryBannerState through CoachingEntryBannerStateReader. Each class lists its
 * fields in a private RESPONSE_FIELDS array, and its reader and marshaller both index that array
 * by position, so the array order must match those calls. The marshallers walk the same tree to
 * write the data back out.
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

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class CoachingEntryStateQuery : Query<CoachingEntryStateQuery.Data, CoachingEntryStateQuery.Data, Operation.Variables> {
  override fun operationId(): String {
    return OPERATION_ID
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  override fun variables(): Operation.Variables {
    // The query takes no arguments, so it sends the shared empty variables object.
    return Operation.EMPTY_VARIABLES
  }

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, and the ByteString forms
   * wrap the bytes in a Buffer so they reach the same BufferedSource parser.
   */
  override fun parse(source: BufferedSource) = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  /**
   * The short forms fix autoPersistQueries to false and withQueryDocument to true, so the body
   * always carries the full query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody() = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Raw and wrapped data have the same type, so the value is returned as is, including null.
   */
  override fun wrapData(data: Data?) = data

  /**
   * Returns a new mapper on each call, and it builds Data the same way DataMapper does.
   */
  override fun responseFieldMapper() = QueryResponseMapper()

  data class Data(
    val coaching: Coaching?
  ): Operation.Data {

    companion object {
      /**
       * coaching is the only top-level field, and it is marked optional by the fourth argument
       * (true), so a null coaching in the response gives Data with coaching = null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("coaching", "coaching", null, true, null))

      fun Mapper(): ResponseFieldMapper<Data> {
        return DataMapper()
      }

      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            coaching = reader.readObject<Coaching>(RESPONSE_FIELDS[0], DataCoachingReader)
        )
      }
    }

    override fun marshaller(): ResponseFieldMarshaller {
      // Because of the safe call, a null coaching is written as a null object and its marshaller
      // is never built.
      return ResponseFieldMarshaller({ writer ->
        writer.writeObject(RESPONSE_FIELDS[0], coaching?.marshaller())
      })
    }
  }

  /**
   * The __typename default only matters when the class is built in code, because the reader always
   * passes the value from the response.
   */
  data class Coaching(
    val __typename: String = "Coaching",
    val entryBannerState: EntryBannerState
  ) {
    companion object {
      /**
       * Both fields are non-optional, and the reader enforces this with !!, so a null __typename
       * or entryBannerState stops the parse with a NullPointerException.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forObject("entryBannerState", "entryBannerState", null, false, null))

      fun Mapper(): ResponseFieldMapper<Coaching> {
        return CoachingMapper()
      }

      operator fun invoke(reader: ResponseReader): Coaching {
        return Coaching(
            __typename =  reader.readString(RESPONSE_FIELDS[0])!!,
            entryBannerState =  reader.readObject<EntryBannerState>(RESPONSE_FIELDS[1], CoachingEntryBannerStateReader)!!
        )
      }
    }

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller({ writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], entryBannerState.marshaller())
      })
    }
  }

  data class EntryBannerState(
    val __typename: String = "CoachingEntryBannerState",
    val shouldShowNavigationListBanner: Boolean
  ) {
    companion object {
      /**
       * Index 0 is __typename and index 1 is the flag; the reader and marshaller below rely on
       * that order.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("shouldShowNavigationListBanner", "shouldShowNavigationListBanner", null, false, null))

      fun Mapper(): ResponseFieldMapper<EntryBannerState> {
        return EntryBannerStateMapper()
      }

      /**
       * readBoolean returns a nullable Boolean, and !! makes a missing flag fail the parse instead
       * of being treated as false.
       */
      operator fun invoke(reader: ResponseReader): EntryBannerState {
        return EntryBannerState(
            __typename =  reader.readString(RESPONSE_FIELDS[0])!!,
            shouldShowNavigationListBanner =  reader.readBoolean(RESPONSE_FIELDS[1])!!
        )
      }
    }

    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller({ writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeBoolean(RESPONSE_FIELDS[1], shouldShowNavigationListBanner)
      })
    }
  }

  companion object {
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "CoachingEntryStateQuery"
      }
    }

    /**
     * This fixed id is what operationId() returns for this operation.
     */
    const val OPERATION_ID: String = "232e3dcca0fd8a785cc64a8af27328ae119fd08e6ee4e547af2824d249c0919f"

    /**
     * The query text is minified once, when the companion is initialized, and queryDocument()
     * returns that same string on every call.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query CoachingEntryStateQuery {\n  coaching {\n    __typename\n    entryBannerState {\n      __typename\n      shouldShowNavigationListBanner\n    }\n  }\n}")
  }
}
