/*
 * Defines a GraphQL query for the Apollo Android runtime that fetches the chat streams of one
 * group matching a text query. The instance holds the two variables, and the variables object
 * exposes them both as a map and through a typed marshaller. The companion's fixed id, minified
 * document and name go with those variables into OperationRequestBodyComposer to build the request
 * body. Responses go from any parse overload to SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data; Data reads each ChatStream, which reads its __typename and
 * then hands the rest of the object to ChatStreamFragment. The marshallers walk the same tree the
 * other way, writing parsed objects back through a ResponseWriter.
 */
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * groupId and query fill the required $groupId (Int!) and $query (String!) variables declared in
 * QUERY_DOCUMENT.
 */
data class ChatListSearchQuery(
  val groupId: Int,
  val query: String
) : Query<ChatListSearchQuery.Data, ChatListSearchQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      // LinkedHashMap keeps insertion order, so groupId always comes before query when the map is
      // iterated.
      val result = LinkedHashMap<String, Any?>()
      result["groupId"] = this@ChatListSearchQuery.groupId
      result["query"] = this@ChatListSearchQuery.query
      return result
    }

    // The names written here must match the variable names in QUERY_DOCUMENT, or the server will
    // not bind them.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeInt("groupId", this@ChatListSearchQuery.groupId)
        writer.writeString("query", this@ChatListSearchQuery.query)
      }


    }

  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Data serves as both the raw and the wrapped result type, so the parsed value is returned
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data(responseReader)


  }

  /**
   * The bytes are copied into an okio Buffer so that the BufferedSource overload does the parsing.
   * Overloads that take no adapters pass ScalarTypeAdapters.DEFAULT, so all four end in
   * SimpleOperationResponseParser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    val buffer = Buffer()
    buffer.write(byteString)
    return parse(buffer, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * With no arguments the body uses no automatic persisted query, includes the query document and
   * uses the default scalar adapters. The overload at 83 uses the same flags with caller-supplied
   * adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun name(): OperationName = OPERATION_NAME

  data class Data(
    val chatStreams: List<ChatStream>?) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        // If chatStreams is null, value?.forEach writes no items.
        writer.writeList(RESPONSE_FIELDS[0], chatStreams) { value, listItemWriter ->
          value?.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      }
    }

    companion object {
      /**
       * The arguments map binds server arguments to variables by name: groupId takes $groupId and
       * chatQuery takes $query. The true flag marks the field as optional, which matches the
       * nullable chatStreams.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forList(
                        "chatStreams", "chatStreams", mapOf<String, Any?>(
                        "groupId" to mapOf<String, Any?>(
                  "kind" to "Variable", "variableName" to "groupId"
                  ),
                  "chatQuery" to mapOf<String, Any?>(
                  "kind" to "Variable", "variableName" to "query"
                  )
                  ), true, null
                )

              )

      /**
       * readList returns null for a null field, giving chatStreams = null. Each element goes
       * through !!, so a list such as [stream, null] makes parsing throw a NullPointerException
       * instead of keeping the null.
       */
      operator fun invoke(reader: ResponseReader): ChatListSearchQuery.Data = ChatListSearchQuery.Data(
          chatStreams = reader.readList<ChatStream>(RESPONSE_FIELDS[0]) {
            it.readObject<ChatStream> { reader ->
                    ChatStream(reader)
            }
          }?.map { it!! }
        )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke<Data> { reader ->
        invoke(reader)
      }
    }
  }

  /**
   * __typename defaults to "ChatStream" only when the object is built by hand; parsing always sets
   * it from the response.
   */
  data class ChatStream(
    val __typename: String = "ChatStream",
    val fragments: Fragments) {
    data class Fragments(
      val chatStreamFragment: ChatStreamFragment) {
      fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
        override fun marshal(writer: ResponseWriter) {
          writer.writeFragment(chatStreamFragment.marshaller())
        }
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forFragment(
                        "__typename", "__typename", null
                    )

                )

        /**
         * readFragment reads the fragment's fields from the same JSON object as the enclosing
         * ChatStream. If it returns null, the !! throws, so every parsed stream must carry
         * ChatStreamFragment data.
         */
        operator fun invoke(reader: ResponseReader): ChatListSearchQuery.ChatStream.Fragments {
          val chatStreamFragment = reader.readFragment<ChatStreamFragment>(RESPONSE_FIELDS[0]) { reader ->
            ChatStreamFragment(reader)
          }
          return ChatListSearchQuery.ChatStream.Fragments(
                chatStreamFragment = chatStreamFragment!!
               )

        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke<Fragments> { reader ->
          invoke(reader)
        }
      }
    }

    /**
     * __typename is written first and the fragment's fields go into the same writer, so together
     * they form one object, matching the order in which invoke reads them.
     */
    fun marshaller(): ResponseFieldMarshaller = object : ResponseFieldMarshaller {
      override fun marshal(writer: ResponseWriter) {
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forString(
                        "__typename", "__typename", null,
                        false, null
              ), ResponseField.forString("__typename", "__typename", null, false, null)
              )

      /**
       * Only RESPONSE_FIELDS[0] is read. Because it is declared non-optional, a missing __typename
       * makes the !! below throw.
       */
      operator fun invoke(reader: ResponseReader): ChatListSearchQuery.ChatStream {
        val __typename = reader.readString(RESPONSE_FIELDS[0])
        val fragments: Fragments = ChatListSearchQuery.ChatStream.Fragments.invoke(reader)
        return ChatListSearchQuery.ChatStream(
                  __typename = __typename!!,
                  fragments = fragments
              )

      }

      /**
       * The Mapper factories wrap invoke so that each level can be passed wherever a
       * ResponseFieldMapper is expected.
       */
      fun Mapper(): ResponseFieldMapper<ChatStream> = ResponseFieldMapper.invoke<ChatStream> {
        reader ->
        invoke(reader)
      }
    }
  }

  companion object {
    /**
     * operationId() returns this fixed literal for the request composer; editing QUERY_DOCUMENT
     * does not change it.
     */
    const val OPERATION_ID: String = "7bee0df1c8812868527e1e0a56ebc9eb6f2e06304a5d50b068d8dc2d9d0ab7ef"

    /**
     * In the raw string, ${'$'} yields a literal dollar sign, so $groupId and $query stay GraphQL
     * variables instead of Kotlin templates. trimMargin strips everything up to each leading | and
     * minify then compacts the text. The document carries the definitions of ChatStreamFragment
     * and the two fragments it spreads, OfficeHoursFragment and MemberAvatarFragment, because
     * every spread fragment must be defined in the same request.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query ChatListSearchQuery(${'$'}groupId: Int!, ${'$'}query: String!) {
        |  chatStreams(groupId:${'$'}groupId, chatQuery:${'$'}query) {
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

    /**
     * name() returns this value, which is the same name the document gives its query operation.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChatListSearchQuery"


    }

  }
}
