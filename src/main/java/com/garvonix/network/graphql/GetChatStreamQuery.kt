package com.garvonix.network.graphql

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

import fragment.ChatStreamFragment

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GetChatStreamQuery(val uuid: String) : Query<GetChatStreamQuery.Data, GetChatStreamQuery.Data, Operation.Variables> {

    @Transient private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply {
            this["uuid"] = uuid
        }
        override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                writer.writeString("uuid", uuid)
            }
        }
    }

    /**
     * Returns a composed request body for this operation.
     * @param scalarTypeAdapters custom scalar adapters to be used to compose the request body.
     * @return operation request body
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
     * Returns a composed request body for this operation.
     * @return operation request body
     */
    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
            )

    /**
     * Returns a composed request body for this operation.
     * @param autoPersistQueries tells if this request body should contain only operation ID.
     * Useful when "Auto Persisted Queries" feature is enabled and server already knows this query document
     * and only operation ID is needed to execute the query.
     * @param withQueryDocument whether to include the query document in the request body or not.
     * @param scalarTypeAdapters custom scalar adapters to be used to compose the request body.
     * @return operation request body
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Parses a response `byteString` (JSON) into a [Operation.Data] object
     * @param byteString JSON operation result
     * @param scalarTypeAdapters custom scalar adapters to be used to parse the response.
     * @return a response which contains parsed [Operation.Data] or errors happened during parsing
     */
    override fun parse(
        byteString: ByteString,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Parses a response `source` (JSON) into a [Operation.Data] object
     * @param source JSON operation result
     * @return a response which contains parsed [Operation.Data] or errors happened during parsing
     */
    override fun parse(source: BufferedSource): Response<Data> =
            parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Parses a response `source` (JSON) into a [Operation.Data] object
     * @param source JSON operation result
     * @param scalarTypeAdapters custom scalar adapters to be used to parse the response.
     * @return a response which contains parsed [Operation.Data] or errors happened during parsing
     */
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Parses a response `byteString` (JSON) into a [Operation.Data] object
     * @param byteString JSON operation result
     * @return a response which contains parsed [Operation.Data] or errors happened during parsing
     */
    override fun parse(byteString: ByteString): Response<Data> =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun operationId(): String =
            "4b35cb8cdd1c019e9d1b565658ff8f8c5412ae613376402eb4c8ef1ee264da7c"

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
            ResponseFieldMapper { responseReader -> Data(responseReader) }

    data class Data(
        val chatStreams: List<ChatStream>?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeList(RESPONSE_FIELDS[0], chatStreams) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            }
        }

        companion object {
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
                    responseReader -> Data(responseReader) }

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forList("chatStreams", "chatStreams",
                            mapOf("chatUuids" to listOf(
                                    mapOf(
                                            "kind" to "Variable",
                                            "variableName" to "uuid"
                                    ))
                            ), true, null)
            )

            operator fun invoke(reader: ResponseReader): Data = Data(
                    chatStreams = reader.readList(RESPONSE_FIELDS[0]) { listItemReader ->
                        listItemReader.readObject {
                            chatStreamReader -> ChatStream(chatStreamReader) } }?.map { it!! }
            )
        }
    }

    data class ChatStream(
        val __typename: String = "ChatStream",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
            override fun marshal(writer: ResponseWriter) {
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        companion object {
            fun Mapper(): ResponseFieldMapper<ChatStream> = ResponseFieldMapper {
                    responseReader -> ChatStream(responseReader) }

            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false,
                            null
                    ),
                    ResponseField.forString("__typename", "__typename", null, false,
                            null
                    )
            )

            operator fun invoke(reader: ResponseReader): ChatStream = ChatStream(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    fragments = Fragments(reader)
            )
        }

        data class Fragments(
            val chatStreamFragment: ChatStreamFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeFragment(chatStreamFragment.marshaller())
                }
            }

            companion object {
                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
                        responseReader -> Fragments(responseReader) }

                private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forFragment("__typename",
                                "__typename", null)
                )

                operator fun invoke(reader: ResponseReader): Fragments = Fragments(
                        chatStreamFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
                                        ChatStreamFragment(reader) }!!)
            }
        }
    }

    companion object {
        const val OPERATION_ID: String =
                "4b35cb8cdd1c019e9d1b565658ff8f8c5412ae613376402eb4c8ef1ee264da7c"

        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
      |query GetChatStreamQuery(${'$'}uuid: String!) {
      |  chatStreams(chatUuids: [${'$'}uuid]) {
      |    __typename
      |    ... ChatStreamFragment
      |  }
      |}
      |fragment ChatStreamFragment on ChatStream {
      |  __typename
      |  uuid
      |  creatorId
      |  type
      |  lastMessage {
      |    __typename
      |    seq
      |    key
      |    item {
      |      __typename
      |      ... on MessageItem {
      |        createdAt
      |        preview
      |      }
      |      ... on SystemMessageItem {
      |        createdAt
      |        preview
      |      }
      |      ... on VideoChatMessageInviteItem {
      |        createdAt
      |        sessionUUID
      |      }
      |    }
      |  }
      |  lastReadSequence
      |  state
      |  permissions {
      |    __typename
      |    canPhone
      |    canAdd
      |    canSend
      |    canLeave
      |    canManageReplies
      |  }
      |  color
      |  maximumMembers
      |  updatedAt
      |  title
      |  properTitle
      |  queryKey
      |  hidden
      |  memberDigest
      |  groups {
      |    __typename
      |    id
      |  }
      |  officeHours {
      |    __typename
      |    ... OfficeHoursFragment
      |  }
      |  officeHoursOwner {
      |    __typename
      |    id
      |    name
      |  }
      |  otherMember {
      |    __typename
      |    ... MemberAvatarFragment
      |  }
      |}
      |fragment OfficeHoursFragment on OfficeHours {
      |  __typename
      |  timezone
      |  available {
      |    __typename
      |    day
      |    startTime
      |    endTime
      |  }
      |}
      |fragment MemberAvatarFragment on RelatedUser {
      |  __typename
      |  initials
      |  contactabilityStatus
      |  profilePictureUrl
      |  reachabilityInfo {
      |    __typename
      |    status
      |    reasonLong
      |    action {
      |      __typename
      |      type
      |      text
      |      link
      |    }
      |  }
      |}
    """.trimMargin()
    )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetChatStreamQuery"
        }
    }
}
