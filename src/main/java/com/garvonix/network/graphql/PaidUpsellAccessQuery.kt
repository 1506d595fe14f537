/*
 * Fetches, through an Apollo GraphQL query with no variables, the signed-in user's organizations
 * and, for each, two affiliation flags: whether paid access was requested and whether permission
 * to use the user's name was given. The query class hands Apollo the minified document, operation
 * id and name. It builds request bodies through OperationRequestBodyComposer and parses responses
 * with SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Data, Me,
 * Organization and UserAffiliation each pair a reader-based invoke with a marshaller that writes
 * the same fields back. Both index a private RESPONSE_FIELDS array whose order follows the query
 * document. The nesting mirrors the query: Data holds an optional Me, Me holds a list of
 * Organization, and each Organization holds one UserAffiliation.
 */
package com.garvonix.network.graphql

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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

class PaidUpsellAccessQuery : Query<PaidUpsellAccessQuery.Data, PaidUpsellAccessQuery.Data, Operation.Variables> {

    /**
     * With autoPersistQueries false and withQueryDocument true, the body carries the full query
     * text rather than relying on the stored operation id.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
        OperationRequestBodyComposer.compose(this, autoPersistQueries = false, withQueryDocument = true, scalarTypeAdapters = scalarTypeAdapters)

    override fun name() = OPERATION_NAME

    /**
     * SimpleOperationResponseParser reads the response JSON from the source and reaches
     * Data.invoke through responseFieldMapper, so every parse overload ends here.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) = SimpleOperationResponseParser.parse(
        source,
        this,
        scalarTypeAdapters
    )

    override fun queryDocument() = QUERY_DOCUMENT

    override fun responseFieldMapper() = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

    override fun variables() = Operation.EMPTY_VARIABLES

    override fun composeRequestBody() = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Copying the bytes into an okio Buffer lets ByteString input reuse the BufferedSource path,
     * so the two overloads cannot drift apart.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Default adapters are enough here because the query selects only String and Boolean fields,
     * with no custom scalars.
     */
    override fun parse(source: BufferedSource) = parse(
        source = source,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * This is the only overload that lets a caller turn on persisted queries or leave out the
     * document text; the others hard-code false and true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ) = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Chain: ByteString to Buffer to the BufferedSource overload, using
     * ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(byteString: ByteString) = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun operationId() = OPERATION_ID

    /**
     * The data is returned unwrapped, which is why Data fills both the data and wrapped-data type
     * slots of Query.
     */
    override fun wrapData(data: Data?) = data

    /**
     * Every field is non-null, so a partial affiliation can never be built; __typename defaults to
     * the GraphQL type name when the object is built by hand.
     */
    data class UserAffiliation(
        val __typename: String = "OrgUserAffiliation",

        val has_requested_paid_access: Boolean,

        val has_given_permission_to_use_name: Boolean
    ) {

        /**
         * The writes use the same indices as invoke, so marshalling then reading gives back an
         * equal object.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)

            writer.writeBoolean(RESPONSE_FIELDS[1], has_requested_paid_access)

            writer.writeBoolean(RESPONSE_FIELDS[2], has_given_permission_to_use_name)
        }

        companion object {
            /**
             * All three fields are declared non-optional (false), which matches the !! in invoke:
             * a null value in the response fails the parse instead of yielding a default.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),

                ResponseField.forBoolean("has_requested_paid_access", "has_requested_paid_access", null, false, null),

                ResponseField.forBoolean("has_given_permission_to_use_name", "has_given_permission_to_use_name", null, false, null)
            )

            fun Mapper() = ResponseFieldMapper { responseReader -> UserAffiliation.invoke(responseReader) }

            operator fun invoke(reader: ResponseReader) = UserAffiliation(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                has_requested_paid_access = reader.readBoolean(RESPONSE_FIELDS[1])!!,
                has_given_permission_to_use_name = reader.readBoolean(RESPONSE_FIELDS[2])!!
            )
        }
    }

    data class Organization(
        val __typename: String = "Organization",

        val uuid: String,

        val userAffiliation: UserAffiliation
    ) {

        /**
         * userAffiliation is written by nesting its own marshaller under the "userAffiliation"
         * key.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)

            writer.writeString(RESPONSE_FIELDS[1], uuid)

            writer.writeObject(RESPONSE_FIELDS[2], userAffiliation.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),

                ResponseField.forString("uuid", "uuid", null, false, null),

                ResponseField.forObject("userAffiliation", "userAffiliation", null, false, null)
            )

            fun Mapper() = ResponseFieldMapper { responseReader -> Organization.invoke(responseReader) }

            /**
             * readObject hands a reader scoped to the nested JSON object to
             * UserAffiliation.invoke; the trailing !! fails the parse if userAffiliation comes
             * back null.
             */
            operator fun invoke(reader: ResponseReader) = Organization(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                uuid = reader.readString(RESPONSE_FIELDS[1])!!,
                userAffiliation = reader.readObject<UserAffiliation>(RESPONSE_FIELDS[2]) { reader -> UserAffiliation.invoke(reader) }!!
            )
        }
    }

    data class Me(
        val __typename: String = "User",

        val organizations: List<Organization>
    ) {

        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)

            // The safe call runs even though the list is non-null; each entry is written through
            // the Organization marshaller.
            writer.writeList(RESPONSE_FIELDS[1], organizations) { organizations, listItemWriter ->
                organizations?.forEach { organizations ->
                    listItemWriter.writeObject(organizations.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),

                ResponseField.forList("organizations", "organizations", null, false, null)
            )

            fun Mapper() = ResponseFieldMapper { responseReader -> Me.invoke(responseReader) }

            /**
             * readList yields nullable items. The outer !! rejects a null list and map { it!! }
             * rejects null entries, so a response like [org, null] fails rather than being
             * filtered down to [org].
             */
            operator fun invoke(reader: ResponseReader) = Me(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                organizations = reader.readList<Organization>(RESPONSE_FIELDS[1]) { reader -> reader.readObject<Organization> { reader -> Organization.invoke(reader) } }!!.map { it!! }
            )
        }
    }

    /**
     * me is the only field declared optional (true in forObject), so a response with "me": null
     * parses to Data(me = null) instead of throwing.
     */
    data class Data(
        val me: Me?
    ) : Operation.Data {

        /**
         * When me is null, the safe call writes a null object for the "me" key.
         */
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], me?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("me", "me", null, true, null)
            )

            fun Mapper() = ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

            operator fun invoke(reader: ResponseReader) = Data(
                me = reader.readObject<Me>(RESPONSE_FIELDS[0]) { reader -> Me.invoke(reader) }
            )
        }
    }

    companion object {
        /**
         * This is what operationId() returns; the request composer can send it in place of the
         * document when persisted queries are enabled.
         */
        const val OPERATION_ID = "1cc8d3df1b1281eea6d9dd6ad22036e76ebbe34982356f25c1f37c1e76dc853a"

        /**
         * Minification runs once, when the companion is initialized. The selection order here is
         * the order mirrored by each RESPONSE_FIELDS array.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query PaidUpsellAccessQuery {\n" +
                        "  me {\n" +
                        "    __typename\n" +
                        "    organizations {\n" +
                        "      __typename\n" +
                        "      uuid\n" +
                        "      userAffiliation {\n" +
                        "        __typename\n" +
                        "        has_requested_paid_access\n" +
                        "        has_given_permission_to_use_name\n" +
                        "      }\n" +
                        "    }\n" +
                        "  }\n" +
                        "}"
            )

        /**
         * name() returns this object; its value has to match the operation name declared in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME = object : OperationName {

            override fun name() = "PaidUpsellAccessQuery"
        }
    }
}
