/*
 * Fetches the chat streams that match one chat uuid through Apollo and turns the JSON reply into
 * typed Kotlin objects. The query object holds the uuid and the isPLTEnabled flag and exposes them
 * as request variables. It also hands the minified QUERY_DOCUMENT and OPERATION_ID to the request
 * body composer. On the way back, parse feeds the bytes to SimpleOperationResponseParser together
 * with this query. Its responseFieldMapper builds Data, which reads each ChatStream, which in turn
 * reads its SequenceItems and the fragment views of each object. Each nested type also offers a
 * marshaller that writes the same fields in the order they are read, so a parsed object can be
 * written back out.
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
import fragment.SequenceItemFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come from uuid and isPLTEnabled only, because those are the sole
 * constructor properties, so two queries with the same pair compare equal.
 */
data class GetChatWithMessagesQuery(
  val uuid: String,
  val isPLTEnabled: Boolean
) : Query<GetChatWithMessagesQuery.Data, GetChatWithMessagesQuery.Data, Operation.Variables>
{
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables()
  {
    // Builds a fresh map on each call, keyed by the variable names declared in QUERY_DOCUMENT; for
    // uuid "abc" and isPLTEnabled false it yields {uuid=abc, isPLTEnabled=false}.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["uuid"] = uuid
      result["isPLTEnabled"] = isPLTEnabled
      
      return result
    }
    
    // Writes the same two values as valueMap, as a String and a Boolean, under the names the
    // document declares as String! and Boolean!; renaming one here without renaming it in the
    // document leaves that variable unmatched.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("uuid", uuid)
      writer.writeBoolean("isPLTEnabled", isPLTEnabled)
    }
  }
  
  override fun name(): OperationName = OPERATION_NAME
  
  override fun operationId(): String = OPERATION_ID
  
  override fun queryDocument(): String = QUERY_DOCUMENT
  
  override fun variables(): Operation.Variables = variables
  
  /**
   * Data and wrapped data are the same type here, so the parsed value passes through unchanged,
   * null included.
   */
  override fun wrapData(data: Data?): Data? = data
  
  /**
   * Each call returns a new mapper that builds Data from the top-level reader; Data then walks
   * down into ChatStream and SequenceItem.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    
    return ResponseFieldMapper { responseReader -> GetChatWithMessagesQuery.Data(responseReader) }
  }
  
  /**
   * Passes autoPersistQueries false and withQueryDocument true, so this overload and the
   * no-argument one below always ask for the full document text alongside the variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
  
  /**
   * Uses the same composer as the overload above, but both flags come from the caller instead of
   * the fixed false and true pair.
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
   * The ByteString and BufferedSource overloads all funnel into the last parse, filling in
   * ScalarTypeAdapters.DEFAULT when no adapters are given; the ByteString forms first wrap the
   * bytes in a new okio Buffer.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)
  
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)
  
  /**
   * Passes this query to the parser so it can reach responseFieldMapper and, through it, the
   * RESPONSE_FIELDS tables below.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  
  /**
   * One entry of the chatStreams list; sequenceItems is read directly, while the chat's own fields
   * are taken from fragments.chatStreamFragment.
   */
  data class ChatStream(
    val __typename: String = "ChatStream",
    val sequenceItems: List<SequenceItem>,
    val fragments: Fragments
  )
  {
    // Writes __typename, then each sequence item through its own marshaller, then the fragment
    // fields, which is the same order invoke reads them in.
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        
        it.writeString(RESPONSE_FIELDS[0], __typename)
        it.writeList(RESPONSE_FIELDS[1], sequenceItems)
        { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
        fragments.marshaller().marshal(it)
      }
    }
    
    companion object
    {
      // Index 0 is used for __typename and index 1 for sequenceItems; the false argument declares
      // both fields non-optional.
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("sequenceItems", "sequenceItems", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      
      // The !! calls mean a missing __typename, a missing sequenceItems list or any null element
      // in that list throws NullPointerException instead of producing a partial ChatStream.
      operator fun invoke(reader: ResponseReader): ChatStream {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val sequenceItems =
            reader.readList<SequenceItem>(RESPONSE_FIELDS[1]) { reader ->
              reader.readObject<SequenceItem> { reader -> SequenceItem(reader) }
            }!!.map { it!!
        }
        // The fragment is read from the same reader, and so from the same JSON object, after the
        // direct fields.
        val fragments = GetChatWithMessagesQuery.ChatStream.Fragments(reader)
        return GetChatWithMessagesQuery.ChatStream(
            __typename = __typename,
            sequenceItems = sequenceItems,
            fragments = fragments)
      }
      
      fun Mapper(): ResponseFieldMapper<ChatStream> = ResponseFieldMapper { ChatStream(it) }
    }
    
    // Wraps the ChatStreamFragment built from the same JSON object as the enclosing ChatStream.
    data class Fragments(
      val chatStreamFragment: ChatStreamFragment
    )
    {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(chatStreamFragment.marshaller())
      }
      
      companion object
      {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        
        operator fun invoke(reader: ResponseReader): Fragments {
          // The fragment field is keyed on __typename, and the !! turns a null result into a
          // NullPointerException, so a chat stream from which this fragment cannot be read fails
          // the whole read.
          val chatStreamFragment = reader.readFragment(RESPONSE_FIELDS[0]) {
            ChatStreamFragment(it)
          }!!
          return GetChatWithMessagesQuery.ChatStream.Fragments(
              chatStreamFragment = chatStreamFragment)
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
      }
    }
  }
  
  /**
   * One entry of a chat's sequence; like ChatStream, it reads __typename directly and takes every
   * other field from SequenceItemFragment.
   */
  data class SequenceItem(
    val __typename: String = "SequenceItem",
    val fragments: Fragments
  )
  {
    /**
     * Writes __typename before the fragment fields, the same order invoke reads them in.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        
        it.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(it)
      }
    }
    
    companion object
    {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )
      
      // Throws NullPointerException when __typename is absent; the fragment is then read from the
      // same reader and fails the same way if it comes back null.
      operator fun invoke(reader: ResponseReader): SequenceItem {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val fragments = GetChatWithMessagesQuery.SequenceItem.Fragments(reader)
        return GetChatWithMessagesQuery.SequenceItem(__typename = __typename, fragments = fragments)
      }
      
      fun Mapper(): ResponseFieldMapper<SequenceItem> = ResponseFieldMapper { SequenceItem(it) }
    }
    
    data class Fragments(
      val sequenceItemFragment: SequenceItemFragment
    )
    {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(sequenceItemFragment.marshaller())
      }
      
      companion object
      {
        private val RESPONSE_FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )
        
        operator fun invoke(reader: ResponseReader): Fragments {
          // Every sequence item must yield a SequenceItemFragment, because the !! makes a null
          // result throw out of the surrounding parse.
          val sequenceItemFragment = reader.readFragment(RESPONSE_FIELDS[0]) {
            SequenceItemFragment(it)
          }!!
          return GetChatWithMessagesQuery.SequenceItem.Fragments(
              sequenceItemFragment = sequenceItemFragment)
        }
        
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
      }
    }
  }
  
  /**
   * Root of the reply; chatStreams is nullable because its field is declared optional, so a null
   * chatStreams gives Data(null) rather than an error.
   */
  data class Data(
    val chatStreams: List<ChatStream>?
  ) : Operation.Data
  {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller {
        
        // A null chatStreams reaches the lambda as null, and the value?. guard then skips the
        // loop, so nothing is written for the items.
        it.writeList(RESPONSE_FIELDS[0], chatStreams)
        { value, listItemWriter ->
          value?.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      }
    }
    
    companion object
    {
      // The arguments map ties chatUuids to a one-element list holding the uuid variable,
      // mirroring chatUuids: [$uuid] in QUERY_DOCUMENT; the true marks the field optional.
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forList("chatStreams", "chatStreams",
            mapOf<String, Any?>("chatUuids" to listOf(mapOf<String, Any?>("kind" to "Variable",
            "variableName" to "uuid"))),
            true, null)
      )
      
      operator fun invoke(reader: ResponseReader): Data {
        // A null outer list stays null through ?.map, but a null element inside a present list
        // still throws through it!!.
        val chatStreams = reader.readList<ChatStream>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<ChatStream> { reader ->
            GetChatWithMessagesQuery.ChatStream(reader)
          }
        }?.map { it!! }
        return GetChatWithMessagesQuery.Data(chatStreams = chatStreams)
      }
      
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }
  
  companion object
  {
    // Built once when the companion is initialised. The ${'$'} escapes produce literal dollar
    // signs for the GraphQL variables, and isPLTEnabled only gates the @include on
    // TranslationDetailsFragment. The top-level selections must stay in step with the
    // RESPONSE_FIELDS tables, since parsing reads only the fields listed there.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    query GetChatWithMessagesQuery(${'$'}uuid: String!, ${'$'}isPLTEnabled: Boolean!) {
      chatStreams(chatUuids: [${'$'}uuid]) {
        __typename
        ... ChatStreamFragment
        sequenceItems {
          __typename
          ... SequenceItemFragment
        }
      }
    }
    fragment ChatStreamFragment on ChatStream {
      __typename
      uuid
      creatorId
      type
      lastMessage {
        __typename
        seq
        key
        item {
          __typename
          ... on MessageItem {
            createdAt
            preview
          }
          ... on SystemMessageItem {
            createdAt
            preview
          }
          ... on VideoChatMessageInviteItem {
            createdAt
            sessionUUID
          }
        }
      }
      lastReadSequence
      state
      permissions {
        __typename
        canPhone
        canAdd
        canSend
        canLeave
        canManageReplies
      }
      color
      maximumMembers
      updatedAt
      title
      properTitle
      queryKey
      hidden
      memberDigest
      groups {
        __typename
        id
      }
      officeHours {
        __typename
        ... OfficeHoursFragment
      }
      officeHoursOwner {
        __typename
        id
        name
      }
      otherMember {
        __typename
        ... MemberAvatarFragment
      }
    }
    fragment OfficeHoursFragment on OfficeHours {
      __typename
      timezone
      available {
        __typename
        day
        startTime
        endTime
      }
    }
    fragment MemberAvatarFragment on RelatedUser {
      __typename
      initials
      contactabilityStatus
      profilePictureUrl
      reachabilityInfo {
        __typename
        status
        reasonLong
        action {
          __typename
          type
          text
          link
        }
      }
    }
    fragment SequenceItemFragment on SequenceItem {
      __typename
      seq
      key
      item {
        __typename
        ... on GapItem {
          uuid
          nextPageParams
        }
        ... on MessageItem {
          uuid
          body
          type
          preview
          locale
          sender2 {
            __typename
            ... SenderFragment
          }
          sentAt
          sendAt
          status
          readSummary {
            __typename
            state
            updatedAt
          }
          group {
            __typename
            id
            className
            groupAvatar {
              __typename
              id
              fileUrl
              color
            }
          }
          canReact
          reactionSummary {
            __typename
            version
            messageUuid
            reactions {
              __typename
              name
              users {
                __typename
                uuid
                name
              }
              count
              hasReacted
            }
          }
          createdAt
          urgent
          chat {
            __typename
            uuid
          }
          files {
            __typename
            ...FileFragment
          }
          threads {
            __typename
            uuid
            role
            groupId
            preview {
              __typename
              preview
              sentAt
            }
          }
          linkPreviews {
            __typename
            url
            title
            description
            imageUrl
          }
          bodyAttributes {
            __typename
            ...BodyAttributeFragment
          }
          target {
            __typename
            title
            description
            iconUrls
          }
          translationDetails {
            __typename
            ...TranslationDetailsFragment @include(if: ${'$'}isPLTEnabled)
          }
        }
        ... on PhoneCallItem {
          body
          createdAt
          sender2 {
            __typename
            ... SenderFragment
          }
          phoneCall {
            __typename
            uuid
            otherUser {
              __typename
              id
              profilePictureUrl
              contactabilityStatus
              uuid
            }
            direction
            status
            duration
            note
            reasons
            callerUuid
          }
        }
        ... on SystemMessageItem {
          preview
          createdAt
          body
          bodyAttributes {
            __typename
            ...BodyAttributeFragment
          }
          files {
            __typename
            ...FileFragment
          }
        }
        ... on VideoChatMessageInviteItem {
          uuid
          createdAt
          sessionUUID
          sender {
            __typename
            ...SenderFragment
          }
          iconURL
          startDate
        }
        uuid
      }
    }
    fragment SenderFragment on Sender {
      __typename
      uuid
      avatarUrl
      name
      ... on UserSender {
        contactabilityStatus
        initials
      }
      ... on EntitySender {
        uuid
      }
      ... on BotSender {
        uuid
      }
    }
    fragment FileFragment on File {
      __typename
      uuid
      name
      url
      previewWidth
      previewHeight
      contentType
      size
    }
    fragment BodyAttributeFragment on BodyAttribute {
      __typename
      type
      ... on LinkBodyAttribute {
        url
        offset
        length
      }
      ... on TrackingLinkBodyAttribute {
        originalUrl
        url
      }
    }
    fragment TranslationDetailsFragment on MessageItemTranslationDetails {
      __typename
      translationLanguageCode
      translationSource
      originalLanguageCode
      originalText
    }
    """.trimIndent())
    
    // Returned by name(); it matches the operation name written inside QUERY_DOCUMENT.
    val OPERATION_NAME: OperationName = object : OperationName
    {
      override fun name(): String = "GetChatWithMessagesQuery"
    }
    
    // Returned unchanged by operationId(); as a constant, it stays the same when QUERY_DOCUMENT is
    // edited.
    const val OPERATION_ID: String =
        "6d01efc9bd091db7b40eb4e88e8312115891621362d5d18d10259a95ce5e5091"
  }
}
