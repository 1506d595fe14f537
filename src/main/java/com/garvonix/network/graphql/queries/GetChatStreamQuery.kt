/*
 * Builds a GraphQL query that fetches chat streams for one chat id and maps the JSON reply into
 * Kotlin objects. The chatId from the constructor goes out through the variables object. The
 * document and the Data field arguments both place it inside a one-element list for the chatUuids
 * argument. parse gives the reply to SimpleOperationResponseParser, which starts at Data(reader).
 * Data reads the chatStreams list, each element becomes a ChatStream, and each ChatStream reads
 * its content through ChatStreamFragment from the same reader. Data.marshaller() writes the tree
 * back out by the same RESPONSE_FIELDS.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import fragment.ChatStreamFragment
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GetChatStreamQuery(
  val chatId: String
) : Query<GetChatStreamQuery.Data, GetChatStreamQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["chatId"] = this@GetChatStreamQuery.chatId
    }

    // Writes chatId as a single string. The document, not this marshaller, wraps it into a list
    // through [$chatId].
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeString("chatId", this@GetChatStreamQuery.chatId)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The data and wrapped types are both Data, so the parsed result is returned as is.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio Buffer and delegates to the BufferedSource overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads fix autoPersistQueries to false and withQueryDocument to true. Only the
   * three-argument overload lets a caller change them.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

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
   * Apart from __typename, all of a stream's data lives in chatStreamFragment.
   */
  data class ChatStream(
    val __typename: String = "ChatStream",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ChatStream.__typename)
      // The fragment writes into the same writer, so its fields sit beside __typename rather than
      // in a child object.
      this@ChatStream.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val chatStreamFragment: ChatStreamFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.chatStreamFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The `!!` fails the parse with a NullPointerException if readFragment yields null.
          val chatStreamFragment = readFragment<ChatStreamFragment>(RESPONSE_FIELDS[0]) { reader ->
            ChatStreamFragment(reader)
          }!!
          Fragments(
            chatStreamFragment = chatStreamFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): ChatStream = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passes the same reader, so the fragment reads its fields from this ChatStream object.
        val fragments = Fragments(this)
        ChatStream(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ChatStream> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * chatStreams itself may be null, but its elements are non-null once read.
   */
  data class Data(
    val chatStreams: List<ChatStream>?
  ) : Operation.Data {
    /**
     * A null list is handed to writeList as null, and value?.forEach then writes no items.
     * Otherwise each stream is written in list order through its own marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.chatStreams) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      /**
       * The chatUuids argument is a one-element list holding a reference to the chatId variable,
       * matching [$chatId] in the document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("chatStreams", "chatStreams", mapOf<String, Any>(
          "chatUuids" to listOf<Any>(mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "chatId"))), true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // Each list entry is read as a ChatStream object. A null list stays null, but `?.map {
        // it!! }` throws a NullPointerException if any single element is null, so a reply of
        // [null] fails the parse.
        val chatStreams = readList<ChatStream>(RESPONSE_FIELDS[0]) { reader ->
            reader.readObject<ChatStream> { reader ->
              ChatStream(reader)
            }
          }?.map { it!! }
        Data(
          chatStreams = chatStreams
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "5b30a88d2a31f98aa65dd3b60805d2ed75a93a29fd3b3d0c6533a1977515ce0a"

    /**
     * Besides ChatStreamFragment, the document defines OfficeHoursFragment and
     * MemberAvatarFragment, because ChatStreamFragment spreads both. [${'$'}chatId] sends the one
     * id as a one-element list. The text is trimmed at `|` and minified once, when the companion
     * loads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query GetChatStreamQuery(${'$'}chatId: String!) {
          |  chatStreams(chatUuids: [${'$'}chatId]) {
          |    __typename
          |    ...ChatStreamFragment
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
     * Returns the same name that the document gives after the keyword query.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetChatStreamQuery"
    }
  }
}
