/*
 * Defines one GraphQL query that fetches streams for a list of UUIDs, with its variables,
 * request-body builders, response parsers and the full query text it sends. A caller builds
 * StreamsQuery with the UUIDs and the isPLTEnabled flag. The composeRequestBody overloads
 * serialize the query text together with the variables produced by the private variables object.
 * The parse overloads turn a JSON response into Data, which holds a list of Stream objects. Each
 * Stream reads its __typename and then hands the same reader to Fragments, which builds the
 * StreamsFragment.
 */
package com.garvonix.network.graphql.streams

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
import fragment.StreamsFragment
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only uuids and isPLTEnabled are constructor properties, so they alone decide equals, hashCode
 * and copy; two queries with the same UUID list and flag compare equal.
 */
data class StreamsQuery(
  val uuids: List<String>,
  val isPLTEnabled: Boolean
) : Query<StreamsQuery.Data, StreamsQuery.Data, Operation.Variables> {
  /**
   * The property is marked transient for Java serialization, and it is declared in the body, so it
   * stays out of the data-class equality. Its methods read uuids and isPLTEnabled from the
   * enclosing instance each time they run.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call. mutableMapOf keeps insertion order, so for
    // StreamsQuery(listOf("a","b"), true) the result is {uuids=[a, b], isPLTEnabled=true}.
    public override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result.put("uuids", uuids)
      result.put("isPLTEnabled", isPLTEnabled)
      return result
    }

    // Writes the same two variables as valueMap, typed for the request body: a list of strings and
    // a boolean.
    public override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      public override fun marshal(writer: InputFieldWriter) {
        // Each UUID becomes one list item in its original order. An empty list writes an empty
        // array, which the non-null [String!]! declaration in QUERY_DOCUMENT accepts.
        writer.writeList("uuids") { listItemWriter ->
          uuids.forEach {
              listItemWriter.writeString(it )
          }
        }
        // The flag only reaches the @include directive on TranslationDetailsFragment in
        // QUERY_DOCUMENT; it does not select streams.
        writer.writeBoolean("isPLTEnabled", isPLTEnabled)
      }
    }
  }

  /**
   * The request body carries the whole query text (withQueryDocument = true) and has automatic
   * persisted queries turned off.
   */
  public override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Uses the default scalar adapters, so any custom scalar type without an adapter there cannot be
   * handled by this overload.
   */
  public override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Lets the caller choose persisted-query mode, or leave out the document text, while keeping the
   * same operation and variables.
   */
  public override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Each parse overload funnels into the BufferedSource version that takes adapters, and the
   * shortcut overloads supply ScalarTypeAdapters.DEFAULT.
   */
  public override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Wraps the bytes in an okio Buffer so the byte and stream inputs share one parsing path.
   */
  public override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  public override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The parser receives this operation so that it can call responseFieldMapper and build Data from
   * the response's data object.
   */
  public override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  public override fun queryDocument(): String = QUERY_DOCUMENT

  public override fun name(): OperationName = OPERATION_NAME

  /**
   * Returns the fixed OPERATION_ID constant, whatever the variable values are.
   */
  public override fun operationId(): String = OPERATION_ID

  /**
   * Data is used both as the operation data and as the wrapped result, so no conversion is needed
   * and null passes through unchanged.
   */
  public override fun wrapData(data: Data?): Data? = data

  /**
   * Each call creates a new mapper that delegates to Data.invoke for the data object.
   */
  public override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  public override fun variables(): Operation.Variables = variables

  /**
   * The __typename defaults to "Stream" for objects built in code. When the object is parsed, the
   * value comes from the response instead.
   */
  public data class Stream(
    public val __typename: String = "Stream",
    public val fragments: Fragments
  ) {
    /**
     * Writes __typename, then lets Fragments write its fields onto the same writer, so the
     * fragment's fields merge into this object rather than nesting under a key.
     */
    public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragment that was spread into the streams selection. The fragment is always
     * present because its spread has no type condition.
     */
    public data class Fragments(
      public val streamsFragment: StreamsFragment
    ) {
      public fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(streamsFragment.marshaller())
      }

      public companion object {
        /**
         * With null type conditions the fragment is read unconditionally, whatever the object's
         * __typename is.
         */
        private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = kotlin.arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        public operator fun invoke(reader: ResponseReader): Fragments {
          // Reads StreamsFragment from the same reader as the parent Stream. The non-null
          // assertion throws if the reader returns no fragment.
          val streamsFragment = reader.readFragment(RESPONSE_FIELDS[0]) { reader ->
              StreamsFragment(reader)
          }!!

          return Fragments(
            streamsFragment = streamsFragment
          )
        }

        /**
         * Gives a standalone mapper with the same behaviour as invoke, for code that needs a
         * ResponseFieldMapper instance.
         */
        public fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }
      }
    }

    public companion object {
      /**
       * Only index 0 is read or written by this class.
       */
      private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = kotlin.arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      public operator fun invoke(reader: ResponseReader): Stream {
        // __typename is declared non-optional, and the assertion throws if it is missing from the
        // response.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The fragment fields sit on the same JSON object as __typename, so the same reader is
        // passed on without moving into a child object.
        val fragments = Fragments(reader)

        return Stream(
          __typename = __typename,
          fragments = fragments
        )
      }

      public fun Mapper(): ResponseFieldMapper<Stream> = ResponseFieldMapper {
        Stream(it)
      }
    }
  }

  /**
   * Root result of the query. The streams list follows the response order, which the server
   * decides.
   */
  public data class Data(
    public val streams: List<Stream>
  ) : Operation.Data {
    /**
     * Each list item is written as an object through Stream.marshaller, which is the reverse of
     * the read path in invoke.
     */
    public override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.streams) { value, listItemWriter ->
          value?.forEach { value ->
              listItemWriter.writeObject(value?.marshaller())
          }
      }
    }

    public companion object {
      /**
       * The streams field is declared with argument uuids bound to the variable named uuids, so
       * Apollo resolves the argument from this operation's variables instead of a literal value.
       */
      private val RESPONSE_FIELDS: kotlin.Array<ResponseField> = kotlin.arrayOf(
        ResponseField.forList("streams", "streams", mapOf<String, Any>(
          "uuids" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "uuids"
          )
        ), false, null)
      )

      /**
       * Reads the streams list and builds each element as an object through Stream.invoke.
       */
      public operator fun invoke(reader: ResponseReader): Data {
        // readList returns a list typed for nullable items, and it is cast to List<Stream>. The
        // assertion throws if the whole streams field is null.
        @Suppress("UNCHECKED_CAST")
        val streams = reader.readList<Stream>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<Stream> { reader ->
              Stream(reader)
          }
        }!! as List<Stream>

        return Data(
          streams = streams
        )
      }

      public fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
      }
    }
  }

  public companion object {
    /**
     * Returned by operationId(). It is a fixed string and does not depend on the variables.
     */
    public const val OPERATION_ID: String =
        "0ea1ea98ad110c1de27374e360a279176fee9f1a64e7143d6b0d9d253386a22b"

    /**
     * The document is minified once when the companion object is initialised. It also holds every
     * fragment definition that StreamsFragment depends on, because the server needs them all to
     * resolve the spreads. Changing it means the generated fragment classes must match the new
     * selection sets.
     */
    public val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      query StreamsQuery(${'$'}uuids: [String!]!, ${'$'}isPLTEnabled: Boolean!) {
        streams(uuids:${'$'}uuids) {
          __typename
          ... StreamsFragment
        }
      }
      fragment StreamsFragment on Stream {
        __typename
        uuid
        ... on EntityStream {
          ... EntityStreamFragment
        }
        ... on ChatStream {
          ... ChatStreamFragment
        }
        sequenceItems {
          __typename
          ... SequenceItemFragment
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
      fragment EntityStreamFragment on EntityStream {
        __typename
        name
        avatarUrl
        entity {
          __typename
          uuid
          type
        }
        entityPermissions: permissions {
          __typename
          canSend
        }
        preview {
          __typename
          preview
          sentAt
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
      """
    )

    /**
     * The name matches the operation name inside QUERY_DOCUMENT.
     */
    public val OPERATION_NAME: OperationName = object : OperationName {
      public override fun name(): String = "StreamsQuery"
    }
  }
}
