/*
 * Builds and decodes one GraphQL mutation for the Apollo client. The data class holds the four
 * input values and exposes them through a Variables object, then hands itself to
 * OperationRequestBodyComposer to produce the request body. Responses travel the other way: parse
 * feeds bytes to SimpleOperationResponseParser with the mapper from responseFieldMapper, and the
 * nested companion invoke functions build Data, RequestAccessForPaidUpsell, Organization and
 * UserAffiliation in that order. Each nested type also has a marshaller that writes its fields
 * back out, and both directions index its RESPONSE_FIELDS array by position. None of these types
 * hold mutable state.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Input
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three required values are always sent. adminReferrals defaults to Input.absent(), which
 * leaves the key out of both the variable map and the written JSON. An Input that is defined but
 * holds null is still sent, as a null value.
 */
data class RequestAcessForPaidUpsellMutation(
    val orgUuid: String,
    val context: String,
    val useName: Boolean,
    val adminReferrals: Input<List<String>> = Input.absent()
) : Mutation<RequestAcessForPaidUpsellMutation.Data, RequestAcessForPaidUpsellMutation.Data, Operation.Variables> {
    /**
     * The variables object is excluded from Java serialization. Because it is declared in the
     * class body, it is also outside the data class's equals, hashCode and copy. It reads the val
     * properties at call time, so it always matches the constructor values.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A new map is built on each call, and its keys must match the $-names in QUERY_DOCUMENT.
        // For example, orgUuid "a", context "b", useName true and an absent adminReferrals give a
        // map of exactly three entries.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["orgUuid"] = orgUuid
            result["context"] = context
            result["useName"] = useName
            if (adminReferrals.defined) result["adminReferrals"] = adminReferrals.value

            return result
        }

        // The same values are written as JSON fields in a fixed order: orgUuid, context, useName,
        // then adminReferrals only when it is defined.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("orgUuid", orgUuid)
                writer.writeString("context", context)
                writer.writeBoolean("useName", useName)
                if (adminReferrals.defined) {
                    // When adminReferrals is defined but its value is null, let yields null, so
                    // writeList receives null instead of a ListWriter.
                    writer.writeList("adminReferrals", adminReferrals.value?.let { list ->
                        object : InputFieldWriter.ListWriter {
                            override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                                // Items are written as strings in list order. An empty list gives
                                // a writer that writes no items.
                                for (item in list) {
                                    listItemWriter.writeString(item)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * The two overloads that take no flags fix autoPersistQueries to false and withQueryDocument
     * to true, so the full query text goes into the body.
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
     * This overload behaves like the one above but uses ScalarTypeAdapters.DEFAULT.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

    /**
     * Passes the caller's own flags straight to the composer, in place of the fixed false/true
     * used by the other two overloads.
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

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * Every other parse overload ends up here. The parser uses responseFieldMapper() to turn the
     * response into Data.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The ByteString is written into a new okio Buffer, which is a BufferedSource.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Data serves as both the raw and the wrapped type parameter, so it is returned unchanged,
     * null included.
     */
    override fun wrapData(data: Data?) = data

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    companion object {
        /**
         * The name returned here equals the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "RequestAcessForPaidUpsell"
            }
        }

        const val OPERATION_ID: String = "b33881e815653618e2aa3f673740a50692cd2af9ba969bd83430db364f2807e8"

        /**
         * The text is minified once, when the companion is initialised. Every field selected here
         * must have a matching entry in the RESPONSE_FIELDS of the nested types, because the
         * readers look fields up by those entries.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "mutation RequestAcessForPaidUpsell(\$orgUuid :String!, \$context: String!, \$useName: Boolean!," +
                        " \$adminReferrals: [String!]) {\n" + "  requestAccessForPaidUpsell(input: {organizationUuid:" +
                        " \$orgUuid, context: \$context, permissionToUseName: \$useName, adminReferrals:" +
                        " \$adminReferrals}) {\n" + "    __typename\n" + "    organization {\n" +
                        "      __typename\n" + "      uuid\n" +
                        "      userAffiliation {\n" + "        __typename\n" +
                        "        has_given_permission_to_use_name\n" + "        has_requested_paid_access\n" +
                        "      }\n" + "    }\n" + "  }\n" + "}"
                )
    }

    /**
     * Data is the root of the response, holding the single non-null mutation payload.
     */
    data class Data(
        val requestAccessForPaidUpsell: RequestAccessForPaidUpsell
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], requestAccessForPaidUpsell.marshaller())
            }
        }

        companion object {
            /**
             * Each "Variable" entry in the argument map names the operation variable that fills an
             * input field. For example, organizationUuid takes its value from orgUuid, mirroring
             * the input object in QUERY_DOCUMENT. The false argument marks the field as not
             * optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "requestAccessForPaidUpsell",
                    "requestAccessForPaidUpsell",
                    mapOf(
                        "input" to mapOf(
                            "organizationUuid" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "orgUuid"
                            ),
                            "context" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "context"
                            ),
                            "permissionToUseName" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "useName"
                            ),
                            "adminReferrals" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "adminReferrals"
                            )
                        )
                    ),
                    false,
                    null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // The !! throws a NullPointerException if the payload is null or missing, so a
                // null root is never turned into a Data.
                val requestAccessForPaidUpsell = reader.readObject(
                    RESPONSE_FIELDS[0]
                ) { objectReader -> RequestAccessForPaidUpsell.invoke(objectReader) }!!
                return Data(
                    requestAccessForPaidUpsell = requestAccessForPaidUpsell
                )
            }

            /**
             * Each call returns a new mapper lambda that delegates to invoke.
             * responseFieldMapper() therefore gives a fresh mapper per operation call.
             */
            fun Mapper() = ResponseFieldMapper<Data> { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * __typename defaults to the payload type name but is overwritten by whatever value the server
     * returns.
     */
    data class RequestAccessForPaidUpsell(
        val __typename: String = "RequestAccessForPaidUpsellPayload",
        val organization: Organization?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // When organization is null, writeObject receives a null marshaller in place of
                // the nested object's.
                writer.writeObject(RESPONSE_FIELDS[1], organization?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("organization", "organization", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): RequestAccessForPaidUpsell {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // A null organization is kept as null rather than failing the parse.
                val organization = reader.readObject(
                    RESPONSE_FIELDS[1]
                ) { objectReader -> Organization.invoke(objectReader) }
                return RequestAccessForPaidUpsell(
                    __typename = __typename,
                    organization = organization
                )
            }

            fun Mapper() = ResponseFieldMapper<RequestAccessForPaidUpsell> { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * uuid and userAffiliation are non-null, so any missing value fails the parse in invoke.
     */
    data class Organization(
        val __typename: String = "Organization",
        val uuid: String,
        val userAffiliation: UserAffiliation
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], uuid)
                // userAffiliation's own marshaller writes its three fields nested inside this
                // object.
                writer.writeObject(RESPONSE_FIELDS[2], userAffiliation.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("uuid", "uuid", null, false, null),
                ResponseField.forObject("userAffiliation", "userAffiliation", null, false, null)
            )

            /**
             * The fields are read by the same indexes the marshaller writes. Reordering
             * RESPONSE_FIELDS without changing both would mismatch names and types.
             */
            operator fun invoke(reader: ResponseReader): Organization {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val uuid = reader.readString(RESPONSE_FIELDS[1])!!
                val userAffiliation = reader.readObject(
                    RESPONSE_FIELDS[2]
                ) { objectReader -> UserAffiliation.invoke(objectReader) }!!
                return Organization(
                    __typename = __typename,
                    uuid = uuid,
                    userAffiliation = userAffiliation
                )
            }

            fun Mapper() = ResponseFieldMapper<Organization> { responseReader -> invoke(responseReader) }
        }
    }

    /**
     * The two Boolean flags are returned by the server after the mutation runs. They are selected
     * in QUERY_DOCUMENT under organization.userAffiliation.
     */
    data class UserAffiliation(
        val __typename: String = "OrgUserAffiliation",
        val has_given_permission_to_use_name: Boolean,
        val has_requested_paid_access: Boolean
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeBoolean(RESPONSE_FIELDS[1], has_given_permission_to_use_name)
                writer.writeBoolean(RESPONSE_FIELDS[2], has_requested_paid_access)
            }
        }

        companion object {
            /**
             * The response names here are the snake_case keys selected in QUERY_DOCUMENT, not
             * camelCase, so the JSON keys must match them exactly.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean(
                    "has_given_permission_to_use_name",
                    "has_given_permission_to_use_name",
                    null,
                    false,
                    null
                ),
                ResponseField.forBoolean("has_requested_paid_access", "has_requested_paid_access", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): UserAffiliation {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // readBoolean returns a nullable Boolean. The !! turns a null or missing flag into
                // a NullPointerException instead of defaulting it to false.
                val has_given_permission_to_use_name = reader.readBoolean(RESPONSE_FIELDS[1])!!
                val has_requested_paid_access = reader.readBoolean(RESPONSE_FIELDS[2])!!
                return UserAffiliation(
                    __typename = __typename,
                    has_given_permission_to_use_name = has_given_permission_to_use_name,
                    has_requested_paid_access = has_requested_paid_access
                )
            }

            fun Mapper() = ResponseFieldMapper<UserAffiliation> { responseReader -> invoke(responseReader) }
        }
    }
}
