/*
 * Declares a GraphQL query on the Apollo runtime that fetches one chat stream for another user,
 * identified by a UUID string, along with typed holders for the response. The single variable is
 * offered both as a writer-based marshaller and as a map. Parsing runs from the parse overloads
 * into SimpleOperationResponseParser and then through responseFieldMapper. From there Data reads
 * chatStreamForUser, which reads __typename and then the ChatStreamFragment fields from the same
 * reader. The marshallers walk the same nesting to write a response back out.
 */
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.ChatStreamFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only otherUserUuid is a constructor property, so the generated equals, hashCode and copy depend
 * on it alone.
 */
data class ChatStreamForUserQuery(
  val otherUserUuid: String
) : Query<ChatStreamForUserQuery.Data, ChatStreamForUserQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
      override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("otherUserUuid",otherUserUuid)
      }

      override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("otherUserUuid", otherUserUuid)
      }
    }

  override fun variables(): Operation.Variables = variables

  /**
   * The query's Data type is also its result type, so the parsed data passes through unchanged,
   * including null.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * Every other parse overload ends up here, and the parser builds Data through
   * responseFieldMapper.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in an okio Buffer so they can be read as a BufferedSource. For example,
   * parse(bytes) calls parse(bytes, DEFAULT), which calls parse(Buffer, DEFAULT).
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Sends the full query document without automatic persisted queries, the same as the no-argument
   * overload.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val chatStreamForUser: ChatStreamForUser?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], chatStreamForUser?.marshaller())
    }

    companion object {
      /**
       * The optional flag is true, which matches the nullable chatStreamForUser. The argument map
       * ties the field's otherUserUuid argument to the operation variable of that name rather than
       * to a fixed value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("chatStreamForUser", "chatStreamForUser",
            mapOf(
                "otherUserUuid" to mapOf(
                    "kind" to "Variable",
                    "variableName" to "otherUserUuid"
                )
            )
            , true ,null)
      )

      /**
       * When chatStreamForUser is null in the response, the result is Data(null) and the nested
       * reader is never invoked.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        reader.readObject<ChatStreamForUser>(RESPONSE_FIELDS[0]) { reader ->
          ChatStreamForUser(reader)}
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class ChatStreamForUser(
    val __typename: String = "ChatStream",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The fragment's fields are written into the same writer right after __typename, so they sit
      // flat beside it rather than in a nested object.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false ,null),
        ResponseField.forString("__typename", "__typename", null, false ,null)
      )

      /**
       * __typename is required, so a missing value throws here through !!.
       */
      operator fun invoke(reader: ResponseReader): ChatStreamForUser = ChatStreamForUser(
        reader.readString(RESPONSE_FIELDS[0])!!,
        Fragments(reader))

      fun Mapper(): ResponseFieldMapper<ChatStreamForUser> = ResponseFieldMapper { invoke(it) }
    }

    data class Fragments(
      val chatStreamFragment: ChatStreamFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(chatStreamFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * If the reader returns null for the fragment, !! throws a NullPointerException, so every
         * ChatStreamForUser must carry a ChatStreamFragment.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          reader.readFragment<ChatStreamFragment>(RESPONSE_FIELDS[0]) { reader ->
            ChatStreamFragment.invoke(reader)}!!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * Returned by operationId() to identify the operation to the server.
     */
    const val OPERATION_ID: String =
        "7aebad7659a641d583766f7ba63b0f37c957c8e5b113a47d840084b4a12ff155"

    /**
     * trimMargin strips each line up to and including the "|", and ${'$'} produces a literal
     * dollar sign inside the raw string. The text is minified once, when the companion object is
     * initialized. OfficeHoursFragment and MemberAvatarFragment are defined here because
     * ChatStreamFragment spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query ChatStreamForUserQuery(${'$'}otherUserUuid: String!) {
      |  chatStreamForUser(otherUserUuid: ${'$'}otherUserUuid) {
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
     * Returned by name(), and it matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
        override fun name(): String = "ChatStreamForUserQuery"
      }
  }
}
