/*
 * Describes a GraphQL query with no variables that asks for the me object's isRemindCoach flag,
 * and turns the server's reply into a Data object. Requests go out through composeRequestBody,
 * which by default includes the full query text and does not use persisted queries. Replies come
 * in through the parse overloads, all of which end in SimpleOperationResponseParser. The parser
 * calls responseFieldMapper to build Data, and Data builds Me from the nested object. Each
 * marshaller writes the same fields back in the order of its RESPONSE_FIELDS array.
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

class IsRemindCoachQuery : Query<IsRemindCoachQuery.Data, IsRemindCoachQuery.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun name(): OperationName = OPERATION_NAME
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    /**
     * Defaults to autoPersistQueries false and withQueryDocument true, so the body carries the
     * whole query document.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * The parser hands this mapper a reader over the top-level data object, and Data's invoke
     * reads it field by field.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    /**
     * Data is both the raw type and the wrapped type, so results pass through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * Copies the bytes into a new okio Buffer, so both input forms share the BufferedSource parse
     * path.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    data class Data(
        val me: Me?
    ) : Operation.Data {
        companion object {
            /**
             * forObject with optional set to true marks me as nullable, which matches the nullable
             * property.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("me", "me", null, true, null)
            )
            operator fun invoke(reader: ResponseReader): Data {
                // If the response has null for me, readObject yields null and Data is built with
                // me set to null.
                val me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { r ->
                    Me(r)
                }
                return Data(me)
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
        }

        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            // A null me writes a null object, so marshalling mirrors what invoke accepts.
            it.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
        }
    }

    data class Me(
        val __typename: String = "User",
        val isRemindCoach: Boolean
    ) {
        companion object {
            /**
             * Order matters here, because invoke and marshaller address fields by index 0 and 1.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("isRemindCoach", "isRemindCoach", null, false, null)
            )
            operator fun invoke(reader: ResponseReader): Me {
                // Both fields are declared non-optional. A null value throws NullPointerException
                // through !!, so the parse fails instead of producing a partial Me.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val isRemindCoach = reader.readBoolean(RESPONSE_FIELDS[1])!!
                return Me(__typename, isRemindCoach)
            }

            fun Mapper(): ResponseFieldMapper<Me> = ResponseFieldMapper.invoke { Me(it) }
        }

        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke {
            it.writeString(RESPONSE_FIELDS[0], __typename)
            it.writeBoolean(RESPONSE_FIELDS[1], isRemindCoach)
        }
    }

    companion object {
        /**
         * Returned by operationId() and passed to the request body composer along with this query.
         */
        const val OPERATION_ID: String = "3608630a45a357779719533aa5639961e19e6f20414998c96134bc7c5a940071"
        /**
         * Minified once when the companion is initialised, so the multi-line text is compacted
         * before it is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query IsRemindCoach {\n  me {\n    __typename\n    isRemindCoach\n  }\n}")
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "IsRemindCoach"
        }
    }
}
