package com.garvonix.network.graphql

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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Query that looks up groups by a single code; the code goes to the server as the String! variable
 * $code.
 */
data class ClassInfoByCodeQuery(val code: String) : Query<ClassInfoByCodeQuery.Data, ClassInfoByCodeQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Data and the wrapped result are the same type, so no conversion is done.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun composeRequestBody(): ByteString {
        // false and true mean no automatic persisted query and the full document is included in
        // the body.
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into an okio Buffer so both parse paths share the BufferedSource
        // parser.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    data class Data(val groupsByCode: List<GroupsByCode>) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeList(RESPONSE_FIELDS[0], groupsByCode) { values, listItemWriter ->
                    values?.forEach { item ->
                        listItemWriter.writeObject(item?.marshaller())
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("groupsByCode",
                    "groupsByCode", mapOf(
                        "codes" to listOf(
                            mapOf(
                                "kind" to "Variable",
                                "variableName" to "code"
                            ))
                    ), false, null
                )
            )

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader ->
                    invoke(
                        responseReader
                    )
                }
            }

            operator fun invoke(reader: ResponseReader): Data {
                // groupsByCode is declared non-optional, so a null list throws here; an unknown
                // code should come back as an empty list, not null.
                return Data(reader.readList<GroupsByCode>(RESPONSE_FIELDS[0]) { listItemReader ->
                    listItemReader.readObject<GroupsByCode> { reader ->
                        GroupsByCode(reader)
                    }
                }!!.map { it!! })
            }
        }
    }

    /**
     * The __typename default only applies when built directly; invoke always passes the value read
     * from the response.
     */
    data class GroupsByCode(
        val __typename: String = "UnsubscribedGroup",
        val uuid: String,
        val className: String,
        val code: String,
        val searchable: Boolean,
        val requestToJoinEnabled: Boolean,
        val groupAvatar: GroupAvatar,
        val organization: Organization?
    ) {
        /**
         * Writes fields in the same index order as invoke reads them; index 7 writes a null object
         * when organization is null.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], uuid)
                writer.writeString(RESPONSE_FIELDS[2], className)
                writer.writeString(RESPONSE_FIELDS[3], code)
                writer.writeBoolean(RESPONSE_FIELDS[4], searchable)
                writer.writeBoolean(RESPONSE_FIELDS[5], requestToJoinEnabled)
                writer.writeObject(RESPONSE_FIELDS[6], groupAvatar.marshaller())
                writer.writeObject(RESPONSE_FIELDS[7], organization?.marshaller())
            }
        }

        companion object {
            /**
             * Each entry pairs a response name with a field name and an optional flag; indices
             * here are what marshaller and invoke refer to.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename",
                    "__typename", null, false, null
                ), ResponseField.forString(
                    "uuid",
                    "uuid",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "className",
                    "className",
                    null,
                    false,
                    null
                ),
                ResponseField.forString(
                    "code",
                    "code",
                    null,
                    false,
                    null
                ),
                ResponseField.forBoolean(
                    "searchable", "searchable", null, false, null
                ),
                ResponseField.forBoolean(
                    "requestToJoinEnabled",
                    "requestToJoinEnabled",
                    null,
                    false,
                    null
                ),
                ResponseField.forObject(
                    "groupAvatar", "groupAvatar", null, false, null
                ),
                ResponseField.forObject(
                    "organization",
                    "organization",
                    null,
                    true,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<GroupsByCode> {
                return ResponseFieldMapper { responseReader ->
                    invoke(
                        responseReader
                    )
                }
            }

            operator fun invoke(reader: ResponseReader): GroupsByCode {
                // Arguments are positional and follow RESPONSE_FIELDS order, so __typename is read
                // first; reordering either side silently swaps same-typed values such as uuid and
                // className.
                return GroupsByCode(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])!!,
                    reader.readString(RESPONSE_FIELDS[2])!!,
                    reader.readString(RESPONSE_FIELDS[3])!!,
                    reader.readBoolean(RESPONSE_FIELDS[4])!!,
                    reader.readBoolean(RESPONSE_FIELDS[5])!!,
                    reader.readObject<GroupAvatar>(RESPONSE_FIELDS[6]) { reader ->
                        GroupAvatar.invoke(reader)
                    }!!,
                    reader.readObject<Organization>(RESPONSE_FIELDS[7]) { reader ->
                        Organization(reader)
                    }
                )
            }
        }
    }

    /**
     * fileUrl and color are both required strings; a null in either throws in invoke.
     */
    data class GroupAvatar(val __typename: String = "GroupAvatar", val fileUrl: String, val color: String) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], fileUrl)
                writer.writeString(RESPONSE_FIELDS[2], color)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename",
                    "__typename", null, false, null
                ),
                ResponseField.forString(
                    "fileUrl", "fileUrl", null, false, null
                ),
                ResponseField.forString(
                    "color", "color", null, false, null
                )
            )

            fun Mapper(): ResponseFieldMapper<GroupAvatar> {
                return ResponseFieldMapper { responseReader ->
                    invoke(
                        responseReader
                    )
                }
            }

            operator fun invoke(reader: ResponseReader): GroupAvatar {
                return GroupAvatar(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])!!,
                    reader.readString(RESPONSE_FIELDS[2])!!
                )
            }
        }
    }

    /**
     * name is required even though the organization itself is optional.
     */
    data class Organization(
        val __typename: String = "UnsubscribedOrganization",
        val name: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], name)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename",
                    "__typename", null, false, null
                ),
                ResponseField.forString(
                    "name",
                    "name",
                    null,
                    false,
                    null
                )
            )

            fun Mapper(): ResponseFieldMapper<Organization> {
                return ResponseFieldMapper { responseReader ->
                    invoke(
                        responseReader
                    )
                }
            }

            operator fun invoke(reader: ResponseReader): Organization {
                return Organization(
                    reader.readString(RESPONSE_FIELDS[0])!!,
                    reader.readString(RESPONSE_FIELDS[1])!!
                )
            }
        }
    }

    companion object {
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "ClassInfoByCode"
            }
        }

        /**
         * Identifies this operation and document; if QUERY_DOCUMENT changes, this value has to
         * change with it.
         */
        const val OPERATION_ID: String = "a59063507d01f10a68836f63069c846be3755b1e85331129fd40a7b148e162f5"

        /**
         * The \$ escape keeps Kotlin from treating $code as a string template; minify collapses
         * the newlines and indentation before sending.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query ClassInfoByCode(\$code: String!) {\n" +
            "  groupsByCode(codes: [\$code]) {\n" +
            "    __typename\n" +
            "    uuid\n" +
            "    className\n" +
            "    code\n" +
            "    searchable\n" +
            "    requestToJoinEnabled\n" +
            "    groupAvatar {\n" +
            "      __typename\n" +
            "      fileUrl\n" +
            "      color\n" +
            "    }\n" +
            "    organization {\n" +
            "      __typename\n" +
            "      name\n" +
            "    }\n" +
            "  }\n" +
            "}"
        )
    }

    /**
     * Excluded from Java serialization of the query; it is rebuilt from code when constructed.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun marshaller(): InputFieldMarshaller {
            // The name "code" must match $code in QUERY_DOCUMENT, or the server sees the variable
            // as missing.
            return InputFieldMarshaller { writer -> writer.writeString("code", code) }
        }

        override fun valueMap(): Map<String, Any> {
            // LinkedHashMap keeps insertion order, so the variable map iterates predictably.
            val builder = LinkedHashMap<String, Any>()
            builder["code"] = code
            return builder
        }
    }
}
