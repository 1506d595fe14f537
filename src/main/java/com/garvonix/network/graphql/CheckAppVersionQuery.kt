/*
 * Defines an Apollo GraphQL query, taking no variables, that asks for the current user's
 * __typename and uuid. Every composeRequestBody and parse overload funnels into a most specific
 * form, filling in ScalarTypeAdapters.DEFAULT when no adapters are given. Parsing goes through
 * SimpleOperationResponseParser, which reads the root through Data's mapper; Data in turn builds
 * Me from the nested object. The marshallers write the same fields back at the same
 * RESPONSE_FIELDS indices the readers use.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import java.io.IOException

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class CheckAppVersionQuery : Query<CheckAppVersionQuery.Data, CheckAppVersionQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The query's data and wrapped types are both Data, so the parsed value passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * The query document declares no variables, so the shared empty set is returned.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * Returns a new mapper on each call; the parser uses it to turn the root response object into
     * Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Uses fixed settings: the full query text is always sent and auto-persisted queries are off.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Lets the caller choose both flags, unlike the fixed-setting overloads above.
     */
    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = autoPersistQueries,
                withQueryDocument = withQueryDocument,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Wraps the bytes in an okio Buffer, so byte input and stream input share the same parsing
        // path.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // All four parse overloads end here.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }


    /**
     * Root data of the query.
     *
     * @param me The current user, if any.
     */
    data class Data(
            val me: Me?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // When me is null, a null object is written for the field instead of calling a nested
            // marshaller.
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
            }
        }

        companion object {
            /**
             * The true flag marks "me" as optional, so a null value is accepted.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.Companion.forObject("me", "me", null, true, null)
            )

            /**
             * The lambda builds Me from the nested reader; me stays null when readObject yields
             * null.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        me = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                            Me.invoke(reader)
                        }
                )
            }

            /**
             * Wraps invoke in the ResponseFieldMapper interface the parser expects.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data {
                        return invoke(responseReader)
                    }
                }
            }
        }
    }


    /**
     * The current user's type name and uuid.
     */
    data class Me(
            val __typename: String = "User",
            val uuid: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // Index 1 must stay uuid to match how invoke reads it.
                writer.writeString(RESPONSE_FIELDS[1], uuid)
            }
        }

        companion object {
            /**
             * Both fields are marked non-optional; invoke applies !! to them, so a null read
             * throws NullPointerException.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.Companion.forString("__typename", "__typename", null, false, null),
                    ResponseField.Companion.forString("uuid", "uuid", null, false, null)
            )

            /**
             * Always passes the __typename it reads, so the "User" default only applies when Me is
             * built directly in code.
             */
            operator fun invoke(reader: ResponseReader): Me {
                return Me(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        uuid = reader.readString(RESPONSE_FIELDS[1])!!
                )
            }

            /**
             * Gives Me the same mapper form as Data, so it can be read on its own through
             * ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Me> {
                return object : ResponseFieldMapper<Me> {
                    override fun map(responseReader: ResponseReader): Me {
                        return invoke(responseReader)
                    }
                }
            }
        }
    }


    companion object {
        /**
         * Returned unchanged by operationId().
         */
        const val OPERATION_ID = "9c500682d540c020233c51350daaa9ab01d1ddccb515d032b54b0d60f0b2f0cc"
        /**
         * Minified once, when the companion object is initialized; queryDocument() then returns
         * this same string on every call.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query CheckAppVersionQuery {\n" +
                "  me {\n" +
                "    __typename\n" +
                "    uuid\n" +
                "  }\n" +
                "}"
        )
        /**
         * A single shared instance, returned by name(), whose name matches the operation name in
         * the query text.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "CheckAppVersionQuery"
            }
        }
    }
}
