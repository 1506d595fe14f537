/*
 * Runs one GraphQL query with no variables through the Apollo runtime. On the way out,
 * composeRequestBody builds the request body from this operation and, when asked, its minified
 * QUERY_DOCUMENT. On the way in, every parse overload ends in SimpleOperationResponseParser, which
 * builds Data through Data.Mapper. Data, Me and Permissions each read their fields in invoke and
 * write them back in marshaller, and both index the same RESPONSE_FIELDS array, so read and write
 * order must stay in step. Each link of the chain me, then permissions, then
 * can_edit_phone_call_preferences may be null.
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

/**
 * Whether the signed-in user may choose which phone takes calls (me.permissions); the account
 * screen keeps the answer in UserWrapper for the call preferences.
 */
class PhoneCallPreferencePermissionQuery : Query<PhoneCallPreferencePermissionQuery.Data, PhoneCallPreferencePermissionQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * The wrapped and raw data are the same type, so it is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * The query takes no arguments, so the shared empty variables are used.
     */
    override fun variables(): Operation.Variables {
        return Operation.EMPTY_VARIABLES
    }

    /**
     * A new mapper comes back on each call and forwards to Data.invoke.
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

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The default body always includes the full query document and turns off automatic
        // persisted queries.
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Callers choose both flags here; the one-argument overload fixes them to send the document
     * without persisted queries.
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

    /**
     * Overloads that take no adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The bytes are written into an okio Buffer so that every parse overload ends in the
        // BufferedSource parser.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        // Same default adapters as the ByteString overload.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // All four parse overloads end here, so a change to how responses are read needs to be
        // made only in this call.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }


    /**
     * me is nullable because its field is declared optional (the fourth forObject argument is
     * true), so a null or missing me gives Data(me = null).
     */
    data class Data(
            @get:JvmName("me") val me: Me?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // A null me writes a null object, so the same shape round-trips.
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
            }
        }

        companion object {
            /**
             * Index 0 is me; invoke and marshaller both use this index.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.Companion.forObject("me", "me", null, true, null)
            )

            /**
             * readObject hands a reader for the nested object to Me.invoke, which parses the inner
             * fields.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        me = reader.readObject(RESPONSE_FIELDS[0]) { reader ->
                            Me.invoke(reader)
                        }
                )
            }

            /**
             * Written like a type name so callers can call Data.Mapper(); each call makes a fresh
             * anonymous mapper.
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
     * The __typename default applies only when code builds a Me directly; invoke always takes it
     * from the response.
     */
    data class Me(
            val __typename: String = "User",
            @get:JvmName("permissions") val permissions: Permissions?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // __typename is written first, at index 0, matching the read order in invoke.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], permissions?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.Companion.forString("__typename", "__typename", null, false, null),
                    ResponseField.Companion.forObject("permissions", "permissions", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Me {
                // __typename is declared non-optional (fourth argument false), and the !! throws
                // if it is missing instead of storing null.
                return Me(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        permissions = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
                            Permissions.invoke(reader)
                        }
                )
            }
        }
    }

    /**
     * can_edit_phone_call_preferences is Boolean?, so callers see three states: true, false, and
     * null when the server sends null or omits it.
     */
    data class Permissions(
            val __typename: String = "UserPermissions",
            @get:JvmName("can_edit_phone_call_preferences") val can_edit_phone_call_preferences: Boolean?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // The nullable value is passed straight through, so null is written back as null.
                writer.writeBoolean(RESPONSE_FIELDS[1], can_edit_phone_call_preferences)
            }
        }

        companion object {
            /**
             * Index 1 is optional (true), unlike __typename at index 0, which is required.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.Companion.forString("__typename", "__typename", null, false, null),
                    ResponseField.Companion.forBoolean("can_edit_phone_call_preferences", "can_edit_phone_call_preferences", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Permissions {
                // For example,
                // {"__typename":"UserPermissions","can_edit_phone_call_preferences":false} yields
                // Permissions("UserPermissions", false).
                return Permissions(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        can_edit_phone_call_preferences = reader.readBoolean(RESPONSE_FIELDS[1])
                )
            }
        }
    }


    companion object {
        const val OPERATION_ID = "95d7177e4fe7b3ed74986ffeed8840f516567bb92ef26f48f601155d315b94e4"
        /**
         * The document is minified once when the companion initializes, with its whitespace
         * collapsed; queryDocument() returns this string, and composeRequestBody embeds it when
         * withQueryDocument is true.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query PhoneCallPreferencePermissionQuery {\n" +
                "  me {\n" +
                "    __typename\n" +
                "    permissions {\n" +
                "      __typename\n" +
                "      can_edit_phone_call_preferences\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )
        /**
         * One shared object whose name matches the name inside QUERY_DOCUMENT; name() returns it
         * unchanged.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "PhoneCallPreferencePermissionQuery"
            }
        }
    }
}
