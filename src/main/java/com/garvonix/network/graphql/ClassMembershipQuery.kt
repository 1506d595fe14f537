/*
 * Defines a GraphQL query that fetches the current user's classes by UUID, along with each class's
 * members, using the Apollo runtime API. The enclosing query class holds the variables, serializes
 * them into the request body, and parses the JSON response. Parsing runs from `Data` to `Me` to
 * each `Class` to each `Member`, and then into the shared `ClassMembershipFragment`. Each of these
 * models has a companion `invoke(reader)` that reads its fields by position from a private
 * `responseFields` array. Each also has a `marshaller()` that writes the same fields back out in
 * the same order.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.ClassMembershipFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.OrganizationRole

/**
 * `uuids` is the only required variable. Each `Input` parameter that is left as `Input.absent()`
 * is left out of both the variables map and the serialized variables, so the server never sees it.
 */
data class ClassMembershipQuery(
    val uuids: List<String>,
    val query: Input<String> = Input.absent(),
    val userIds: Input<List<Int>> = Input.absent(),
    val orgRoles: Input<List<OrganizationRole>> = Input.absent(),
    val ownersOnly: Input<Boolean> = Input.absent()
) : Query<ClassMembershipQuery.Data, ClassMembershipQuery.Data, Operation.Variables> {

    /**
     * Root of the response. `me` is nullable because its response field is declared optional.
     */
    data class Data(
        val me: Me?
    ) : Operation.Data {
        /**
         * Writes `me` under the `"me"` field, or writes null when the user object is absent.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeObject(responseFields[0], me?.marshaller())
                }
            }
        }

        companion object {
            /**
             * Adapter that lets Apollo call the companion `invoke` through the
             * `ResponseFieldMapper` interface.
             */
            fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data {
                    return invoke(responseReader)
                }
            }

            /**
             * Reads the optional `"me"` object and builds it with `Me.invoke`. A null field yields
             * `Data(me = null)` instead of an error.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    me = reader.readObject<Me>(responseFields[0]) { meReader -> Me.invoke(meReader) }
                )
            }

            /**
             * The index in this array is the contract between `invoke` and `marshaller`. Index 0
             * must stay the `"me"` field.
             */
            private val responseFields = arrayOf(
                ResponseField.forObject("me", "me", null, true, null)
            )
        }
    }

    /**
     * One member of a class. Its payload lives entirely in the reused fragment, and only
     * `__typename` is read directly.
     */
    data class Member(
        val __typename: String = "ClassMembership",
        val fragments: Fragments
    ) {
        /**
         * Wraps the fragment, so that callers reach member fields through
         * `fragments.classMembershipFragment`.
         */
        data class Fragments(
            val classMembershipFragment: ClassMembershipFragment
        ) {
            companion object {
                fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
                    override fun map(responseReader: ResponseReader): Fragments {
                        return invoke(responseReader)
                    }
                }

                /**
                 * Parses the fragment from the same reader position as the member. The `!!` turns
                 * a null fragment result into a `NullPointerException`, so a member without
                 * fragment data fails the whole parse.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        classMembershipFragment = reader.readFragment<ClassMembershipFragment>(
                            responseFields[0]
                        ) {
                            ClassMembershipFragment(it)
                        }!!
                    )
                }

                /**
                 * Fragment field keyed on `__typename`. The reader uses it to decide whether the
                 * fragment applies to this object.
                 */
                private val responseFields = arrayOf(ResponseField.forFragment("__typename", "__typename", null))
            }

            /**
             * Delegates writing to the fragment's own marshaller, so the fragment's fields are
             * emitted inline with the member's fields.
             */
            fun marshaller() = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(classMembershipFragment.marshaller())
                }
            }
        }

        companion object {
            fun Mapper(): ResponseFieldMapper<Member> = object : ResponseFieldMapper<Member> {
                override fun map(responseReader: ResponseReader): Member {
                    return invoke(responseReader)
                }
            }

            /**
             * Reads `__typename` with `!!`, so a missing typename throws. It then parses the
             * fragment from the same reader, without opening a nested object.
             */
            operator fun invoke(reader: ResponseReader): Member {
                return Member(
                    __typename = reader.readString(responseFields[0])!!,
                    fragments = Fragments.invoke(reader)
                )
            }

            private val responseFields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("__typename", "__typename", null, false, null)
            )
        }

        /**
         * Writes the typename first and then the fragment's fields into the same writer. This
         * mirrors the order that `invoke` reads them in.
         */
        fun marshaller() = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(responseFields[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {

        // Builds a fresh map on each call. For example, `uuids = ["a"]` with `ownersOnly =
        // Input.fromNullable(true)` yields `{uuids=[a], ownersOnly=true}`, and the other three
        // keys are missing entirely.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["uuids"] = uuids
            // A defined input with a null value is still put into the map as an explicit null.
            // This is different from being absent.
            if (query.defined) {
                result["query"] = query.value
            }
            if (userIds.defined) {
                result["userIds"] = userIds.value
            }
            if (orgRoles.defined) {
                result["orgRoles"] = orgRoles.value
            }
            if (ownersOnly.defined) {
                result["ownersOnly"] = ownersOnly.value
            }
            return result
        }

        // Serializes the same variables in the same way as `valueMap`. `uuids` is always written
        // as a list of strings, and each optional input is written only when it is defined.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeList("uuids") { listItemWriter ->
                uuids.forEach { listItemWriter.writeString(it) }
            }
            if (query.defined) {
                writer.writeString("query", query.value)
            }
            if (userIds.defined) {
                // If the input is defined but null, no `ListWriter` is created and null is passed
                // to `writeList`.
                writer.writeList("userIds", userIds.value?.let { value ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        value.forEach { listItemWriter.writeInt(it) }
                    }
                })
            }
            if (orgRoles.defined) {
                // Roles are sent as each enum's `rawValue` string, not as the Kotlin enum name.
                writer.writeList("orgRoles", orgRoles.value?.let { value ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        value.forEach { listItemWriter.writeString(it.rawValue) }
                    }
                })
            }
            if (ownersOnly.defined) {
                writer.writeBoolean("ownersOnly", ownersOnly.value)
            }
        }
    }

    /**
     * Returns the fixed identifier held in the companion object.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Response data and wrapped data are the same type here, so the data is passed through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * `Data(responseReader)` resolves to the companion's `invoke` operator, so parsing starts at
     * the root `me` field.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data {
            return Data(responseReader)
        }
    }

    /**
     * Every overload without adapters falls back to `ScalarTypeAdapters.DEFAULT`. The `ByteString`
     * overloads copy the bytes into an okio `Buffer` and end up in the `BufferedSource` parser.
     */
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * `SimpleOperationResponseParser` reads the JSON body and calls back into
     * `responseFieldMapper()` to build `Data`.
     */
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * The default body turns off auto-persisted queries and includes the full query document, so
     * the server receives the complete minified text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Overload that lets the caller pick whether to use persisted queries and whether to send the
     * document. It passes the choices straight to the composer.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ) = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun name(): OperationName = OPERATION_NAME

    companion object {
        /**
         * Opaque constant identifier for this operation, returned by `operationId()`.
         */
        const val OPERATION_ID = "234fb246784b02b274a27fad5b13fd3b85dd1b3a5b57a1c78f473303b7b0ab09"

        val OPERATION_NAME = object : OperationName {
            override fun name() = "ClassMembershipQuery"
        }

        /**
         * Minified once, when the companion is initialized. The three fragments must stay in this
         * string because the `members` selection depends on `ClassMembershipFragment`, which in
         * turn depends on the other two. The `members` argument is named `q` on the server but is
         * bound to the variable `$query`.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query ClassMembershipQuery(\$uuids: [String!]!, \$query: String, \$userIds: [Int!], \$orgRoles: [OrganizationRole!], \$ownersOnly: Boolean) {\n" +
                "  me {\n" +
                "    __typename\n" +
                "    classes(uuids: \$uuids) {\n" +
                "      __typename\n" +
                "      id\n" +
                "      uuid\n" +
                "      members(q:\$query, userIds: \$userIds, orgRoles: \$orgRoles, ownersOnly: \$ownersOnly) {\n" +
                "        __typename\n" +
                "        ...ClassMembershipFragment\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}\n" +
                "fragment ClassMembershipFragment on ClassMembership {\n" +
                "  __typename\n" +
                "  id\n" +
                "  group_id\n" +
                "  can_become_owner\n" +
                "  can_unsubscribe\n" +
                "  can_chat\n" +
                "  chat_eligibility_state\n" +
                "  role\n" +
                "  tag\n" +
                "  query_key\n" +
                "  created_at\n" +
                "  org_affiliation_view {\n" +
                "    __typename\n" +
                "    can_have_role_changed\n" +
                "    roles\n" +
                "  }\n" +
                "  user {\n" +
                "    __typename\n" +
                "    ...RelatedUserFragment\n" +
                "  }\n" +
                "  permissions {\n" +
                "    __typename\n" +
                "    can_add_child\n" +
                "    can_add_parent\n" +
                "    can_change_role\n" +
                "  }\n" +
                "  userInteractionPermissions {\n" +
                "    __typename\n" +
                "    canUpdatePreferredLanguage\n" +
                "  }\n" +
                "}\n" +
                "fragment RelatedUserFragment on RelatedUser {\n" +
                "  __typename\n" +
                "  id\n" +
                "  uuid\n" +
                "  name\n" +
                "  initials\n" +
                "  color\n" +
                "  profilePictureUrl\n" +
                "  reachabilityInfo {\n" +
                "    __typename\n" +
                "    status\n" +
                "    reasonLong\n" +
                "    reasonShort\n" +
                "    action {\n" +
                "      __typename\n" +
                "      type\n" +
                "      link\n" +
                "      text\n" +
                "    }\n" +
                "  }\n" +
                "  contactabilityStatus\n" +
                "  mediums\n" +
                "  firstName\n" +
                "  lastName\n" +
                "  shortName\n" +
                "  signature\n" +
                "  role\n" +
                "  reachability {\n" +
                "    __typename\n" +
                "    medium\n" +
                "    state\n" +
                "  }\n" +
                "  note\n" +
                "  notable\n" +
                "  blocked\n" +
                "  canBeCopiedToClass\n" +
                "  canPhone\n" +
                "  canPhoneDenialReason\n" +
                "  untrustedName\n" +
                "  officeHours {\n" +
                "    __typename\n" +
                "    ... OfficeHoursFragment\n" +
                "  }\n" +
                "  chatEligibilityState\n" +
                "}\n" +
                "fragment OfficeHoursFragment on OfficeHours {\n" +
                "  __typename\n" +
                "  timezone\n" +
                "  available {\n" +
                "    __typename\n" +
                "    day\n" +
                "    startTime\n" +
                "    endTime\n" +
                "  }\n" +
                "}"
        )
    }

    /**
     * The signed-in user. `classes` is non-null, and no element of it is null.
     */
    data class Me(
        val __typename: String = "User",
        val classes: List<`Class`>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(responseFields[0], __typename)
                    // Writes each class as a nested object using that class's own marshaller. The
                    // null check on `value` only matters if the list passed in is null.
                    writer.writeList(responseFields[1], classes) { value, listItemWriter ->
                        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                }
            }
        }

        companion object {
            fun Mapper(): ResponseFieldMapper<Me> = object : ResponseFieldMapper<Me> {
                override fun map(responseReader: ResponseReader): Me {
                    return invoke(responseReader)
                }
            }

            /**
             * Both `!!` operators and `map { it!! }` make the parse throw a `NullPointerException`
             * if the typename, the list, or any single list entry comes back null.
             */
            operator fun invoke(reader: ResponseReader): Me {
                return Me(
                    __typename = reader.readString(responseFields[0])!!,
                    classes = reader.readList<`Class`>(responseFields[1]) {
                        it.readObject<`Class`> { responseFieldMapper -> Class.invoke(responseFieldMapper) }
                    }!!.map { it!! }
                )
            }

            /**
             * The `classes` arguments map says that `uuids` comes from the variable of the same
             * name, not from a literal. This lets the runtime resolve the argument from the
             * operation's variables.
             */
            private val responseFields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList(
                    "classes",
                    "classes",
                    mapOf<String, Any>(
                        "uuids" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "uuids"
                        )
                    ),
                    false,
                    null
                )
            )
        }
    }

    /**
     * Backticks are needed because `Class` would otherwise clash with the Kotlin and Java class
     * name in scope.
     */
    data class `Class`(
        val __typename: String = "Class",
        val id: Int,
        val uuid: String,
        val members: List<Member>
    ) {
        fun marshaller() = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(responseFields[0], __typename)
                writer.writeInt(responseFields[1], id)
                writer.writeString(responseFields[2], uuid)
                writer.writeList(responseFields[3], members) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }

        companion object {
            fun Mapper(): ResponseFieldMapper<`Class`> = object : ResponseFieldMapper<`Class`> {
                override fun map(responseReader: ResponseReader): `Class` {
                    return invoke(responseReader)
                }
            }

            /**
             * Every field is read with `!!`, as is every list entry. A class whose `id` or `uuid`
             * is missing, or that contains a null member, aborts parsing with a
             * `NullPointerException`.
             */
            operator fun invoke(reader: ResponseReader): `Class` {
                return `Class`(
                    __typename = reader.readString(responseFields[0])!!,
                    id = reader.readInt(responseFields[1])!!,
                    uuid = reader.readString(responseFields[2])!!,
                    members = reader.readList<Member>(responseFields[3]) {
                        it.readObject<Member> { responseFieldMapper -> Member.invoke(responseFieldMapper) }
                    }!!.map { it!! }
                )
            }

            /**
             * Order must match both `invoke` and `marshaller`: typename, id, uuid, members. The
             * argument map links each of the four `members` arguments to its variable. Note that
             * `q` maps to the variable `query`.
             */
            private val responseFields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("uuid", "uuid", null, false, null),
                ResponseField.forList(
                    "members",
                    "members",
                    mapOf<String, Any>(
                        "q" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "query"
                        ),
                        "userIds" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "userIds"
                        ),
                        "orgRoles" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "orgRoles"
                        ),
                        "ownersOnly" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "ownersOnly"
                        )
                    ),
                    false,
                    null
                )
            )
        }
    }
}
