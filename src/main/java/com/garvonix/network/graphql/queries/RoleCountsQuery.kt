/*
 * Defines a GraphQL query that sends a list of class UUIDs and reads back the current user's
 * matching classes, each with a count per organisation role. The response is a nested tree, Data
 * to Me to Class to RoleCount, and each level has its own RESPONSE_FIELDS table, an invoke that
 * reads those fields from a ResponseReader, and a marshaller that writes the same fields back out
 * by the same indices. The query object holds the uuids variable, the minified query document and
 * the operation id. Its parse methods hand response bytes to SimpleOperationResponseParser, which
 * builds the tree through responseFieldMapper and Data.invoke.
 */
package com.garvonix.network.graphql.queries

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.OrgRole

/**
 * The uuids list becomes the $uuids variable, which is bound to the classes field of me. An empty
 * list is still sent, as an empty JSON array.
 */
data class RoleCountsQuery(
    val uuids: List<String>,
) : Query<RoleCountsQuery.Data, RoleCountsQuery.Data, Operation.Variables> {
    data class RoleCount(
        val __typename: String = "OrgRoleCount",
        val role: OrgRole,
        val count: Int,
    ) {
        /**
         * The role is written as its rawValue string, so a RoleCount written here can be read back
         * by invoke, which expects a string.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                writer.writeString(RESPONSE_FIELDS[1], this.role.rawValue)
                writer.writeInt(RESPONSE_FIELDS[2], this.count)
            }
        }
        companion object {
            /**
             * The fourth argument to each ResponseField factory marks the field optional; all
             * three are false here, which is why invoke below can use !! on every read.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("role", "role", null, false, null),
                ResponseField.forInt("count", "count", null, false, null),
            )
            fun Mapper(): ResponseFieldMapper<RoleCount> {
                return ResponseFieldMapper { invoke(it) }
            }

            /**
             * The reads use the same indices as RESPONSE_FIELDS. A null for any of the three
             * required fields makes !! throw a NullPointerException, which aborts the whole parse.
             */
            operator fun invoke(responseReader: ResponseReader): RoleCount {
                val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
                val vRole = responseReader.readString(RESPONSE_FIELDS[1])!!
                // The enum arrives as a plain string and is turned into OrgRole by safeValueOf, so
                // role depends on how that method handles a value this client does not know.
                val role = OrgRole.safeValueOf(vRole)
                val count = responseReader.readInt(RESPONSE_FIELDS[2])!!
                return RoleCount(__typename, role, count)
            }
        }
    }
    data class Class(
        val __typename: String = "Class",
        val id: Int,
        val uuid: String,
        val roleCounts: List<RoleCount>,
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                writer.writeInt(RESPONSE_FIELDS[1], this.id)
                writer.writeString(RESPONSE_FIELDS[2], this.uuid)
                // Each RoleCount is written as a nested object through its own marshaller. The
                // null check on value matches the nullable list type the writer callback receives.
                writer.writeList(RESPONSE_FIELDS[3], this.roleCounts) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, false, null),
                ResponseField.forString("uuid", "uuid", null, false, null),
                ResponseField.forList("roleCounts", "roleCounts", null, false, null),
            )
            fun Mapper(): ResponseFieldMapper<Class> {
                return ResponseFieldMapper { invoke(it) }
            }

            operator fun invoke(responseReader: ResponseReader): Class {
                val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
                val id = responseReader.readInt(RESPONSE_FIELDS[1])!!
                val uuid = responseReader.readString(RESPONSE_FIELDS[2])!!
                // The !! after readList fails when the list itself is null. The map with it!! then
                // fails on any null element, which yields a non-null List<RoleCount>.
                val roleCounts = responseReader.readList(RESPONSE_FIELDS[3]) { listItemReader -> listItemReader.readObject<RoleCount> { RoleCount.invoke(it) } }!!.map { it!! }
                return Class(__typename, id, uuid, roleCounts)
            }
        }
    }
    data class Me(
        val __typename: String = "User",
        val classes: List<Class>,
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], this.__typename)
                writer.writeList(RESPONSE_FIELDS[1], this.classes) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }
        companion object {
            /**
             * The arguments map on classes tells Apollo to fill its uuids argument from the
             * operation variable named uuids, instead of a literal value.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("classes", "classes", mapOf("uuids" to mapOf("kind" to "Variable", "variableName" to "uuids")), false, null),
            )
            fun Mapper(): ResponseFieldMapper<Me> {
                return ResponseFieldMapper { invoke(it) }
            }

            operator fun invoke(responseReader: ResponseReader): Me {
                val __typename = responseReader.readString(RESPONSE_FIELDS[0])!!
                // The classes list is read the same way as roleCounts, so a null list or a null
                // entry throws rather than being skipped.
                val classes = responseReader.readList(RESPONSE_FIELDS[1]) { listItemReader -> listItemReader.readObject<Class> { Class.invoke(it) } }!!.map { it!! }
                return Me(__typename, classes)
            }
        }
    }
    /**
     * The me field is marked optional (true), so Data can hold a null user. In that case no
     * classes are parsed.
     */
    data class Data(
        val me: Me?,
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], this.me?.marshaller())
            }
        }
        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject("me", "me", null, true, null),
            )
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { invoke(it) }
            }

            operator fun invoke(responseReader: ResponseReader): Data {
                // readObject only calls Me.invoke when the me object is present. Otherwise me
                // stays null.
                val me = responseReader.readObject<Me>(RESPONSE_FIELDS[0]) { Me.invoke(it) }
                return Data(me)
            }
        }
    }
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            return linkedMapOf(
                "uuids" to uuids
            )
        }
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeList("uuids") { listItemWriter ->
                    uuids.forEach { next ->
                        listItemWriter.writeString(next)
                    }
                }
            }
        }
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // The parser calls this to map the root of the JSON data object into Data.
        return ResponseFieldMapper { Data.invoke(it) }
    }
    /**
     * The default overloads turn automatic persisted queries off and include the full query
     * document in the body.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }
    override fun operationId(): String {
        return OPERATION_ID
    }
    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }
    /**
     * Data serves as both the raw and the wrapped type, so no wrapping is done.
     */
    override fun wrapData(data: Data?): Data? = data
    override fun variables(): Operation.Variables {
        return variables
    }
    /**
     * The single-argument overloads use ScalarTypeAdapters.DEFAULT, since this query declares no
     * custom scalar types.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // The ByteString is copied into a fresh Buffer so it can go through the same
        // BufferedSource parsing path.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }
    companion object {
        const val OPERATION_ID: String = "9c36bea8cc88649077848d96e8ae64f929d2cdaf407c247604329f3837d7c2c2"
        /**
         * In a Kotlin raw string, ${'$'} writes a literal dollar sign, and trimMargin removes
         * everything up to each '|'. The minifier then shrinks the whitespace before the text is
         * sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query RoleCountsQuery(${'$'}uuids: [String!]!) {
          |  me {
          |    __typename
          |    classes(uuids: ${'$'}uuids) {
          |      __typename
          |      id
          |      uuid
          |      roleCounts {
          |        __typename
          |        role
          |        count
          |      }
          |    }
          |  }
          |}
          """.trimMargin()
        )
        /**
         * The name returned here must match the operation name in QUERY_DOCUMENT, which is also
         * RoleCountsQuery.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "RoleCountsQuery"
            }
        }
    }
}
