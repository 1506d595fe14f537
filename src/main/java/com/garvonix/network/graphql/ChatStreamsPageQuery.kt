/*
 * Defines a GraphQL query, built on the Apollo runtime, that fetches a page of chat streams
 * together with each stream's sequence items. The query object holds four variables and turns
 * them, along with the query text, into a request body. It parses the JSON response back into a
 * tree of Data, ChatStream and SequenceItem objects. Parsing runs top-down: the parser calls
 * responseFieldMapper, which builds Data, which builds each ChatStream, which builds its
 * SequenceItems. Each level hands the same reader to its Fragments, so fragment fields come from
 * the same JSON object, and each model has a marshaller that writes it back in the order it was
 * read.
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
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import fragment.ChatStreamFragment
import fragment.SequenceItemFragment

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The optional variables default to Input.absent(), so a caller sets only the filters it needs.
 * isPLTEnabled has no default because the query declares it as a non-null Boolean. As a data
 * class, two queries with equal variables compare equal.
 */
data class ChatStreamsPageQuery(
  val groupId: Input<Int?> = Input.absent(),
  val lastUpdatedTimestamp: Input<String?> = Input.absent(),
  val maxTimestamp: Input<String?> = Input.absent(),
  val isPLTEnabled: Boolean,
) : Query<ChatStreamsPageQuery.Data, ChatStreamsPageQuery.Data, Operation.Variables> {
  /**
   * Returns the constant kept in the companion object; the request composer uses it when persisted
   * queries are turned on.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT
  /**
   * Data is already the type handed to callers, so the parsed value passes through unchanged, null
   * included.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Left out of Java serialization of the query object. equals and hashCode also ignore it,
   * because it is not a constructor property.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call. A defined Input goes in even when its value is null, which
    // sends an explicit null. An absent Input is left out, so the server sees the variable as not
    // provided. Example: groupId = Input.fromNullable(null) yields groupId mapped to null, while
    // the default Input.absent() yields no groupId key.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      if (groupId.defined) {
        put("groupId", groupId.value)
      }
      if (lastUpdatedTimestamp.defined) {
        put("lastUpdatedTimestamp", lastUpdatedTimestamp.value)
      }
      if (maxTimestamp.defined) {
        put("maxTimestamp", maxTimestamp.value)
      }
      // Written unconditionally because the document declares isPLTEnabled as Boolean! and uses it
      // in an @include directive.
      put("isPLTEnabled", isPLTEnabled)
    }

    // Mirrors valueMap with the same defined checks and the same keys, but writes typed values.
    // Keep the two in step, or the map and the serialized variables will disagree.
    override fun marshaller(): InputFieldMarshaller =
      InputFieldMarshaller {
        if (groupId.defined) {
          it.writeInt("groupId", groupId.value)
        }
        if (lastUpdatedTimestamp.defined) {
          it.writeString("lastUpdatedTimestamp", lastUpdatedTimestamp.value)
        }
        if (maxTimestamp.defined) {
          it.writeString("maxTimestamp", maxTimestamp.value)
        }
        it.writeBoolean("isPLTEnabled", isPLTEnabled)
      }
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Both shorter overloads set autoPersistQueries to false and withQueryDocument to true, so the
   * full QUERY_DOCUMENT text travels with every request. Only this first one uses the default
   * scalar adapters.
   */
  override fun composeRequestBody(): ByteString =
    OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
    OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
    )

  /**
   * The general form: callers that want persisted queries, or a body without the document text,
   * pass their own flags. All three overloads end in the same compose call with this operation, so
   * the variables and name come from this object.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
    OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
    )

  /**
   * Every parse overload ends in the one below. This default-adapter form delegates with
   * ScalarTypeAdapters.DEFAULT, and the parser builds Data through responseFieldMapper.
   */
  override fun parse(source: BufferedSource): Response<Data> =
    parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
    Response<Data> = SimpleOperationResponseParser.parse(
      source = source,
      operation = this,
      scalarTypeAdapters = scalarTypeAdapters
    )
  override fun parse(byteString: ByteString): Response<Data> =
    parse(byteString, ScalarTypeAdapters.DEFAULT)
  /**
   * The ByteString is first copied into a new okio Buffer so the BufferedSource overload can read
   * it.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
    Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
  /**
   * Entry point the parser uses for the root object; it calls Data's companion invoke with the
   * reader on the response data.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
    ResponseFieldMapper {
      Data(it)
    }

  /**
   * Root of the response. chatStreams is null when the server returns null for the field, which
   * RESPONSE_FIELDS allows by marking the field optional.
   */
  data class Data(
    val chatStreams: List<ChatStream>?,
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      // Writes the list under the same ResponseField used to read it, with each ChatStream written
      // as a nested object by its own marshaller. A null list skips the loop.
      it.writeList(RESPONSE_FIELDS[0], chatStreams) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }

    companion object {
      /**
       * The argument map ties each field argument to a query variable by name. These names must
       * match those in QUERY_DOCUMENT and in valueMap. The true marks the field as nullable, and
       * there are no conditions.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList(
          "chatStreams",
          "chatStreams",
          mapOf(
            "groupId" to mapOf("kind" to "Variable", "variableName" to "groupId"),
            "lastUpdatedTimestamp" to mapOf("kind" to "Variable", "variableName" to "lastUpdatedTimestamp"),
            "maxTimestamp" to mapOf("kind" to "Variable", "variableName" to "maxTimestamp")
          ),
          true,
          null
        )
      )

      /**
       * Reads chatStreams as a list of objects, building each one with ChatStream(reader). The
       * list itself may be null, but a null element inside it makes the !! throw a
       * NullPointerException, and parsing fails.
       */
      operator fun invoke(reader: ResponseReader): Data =
        Data(
          chatStreams = reader.readList(RESPONSE_FIELDS[0]) {
            it.readObject {
              ChatStream(it)
            }
          }?.map { it!! }
        )

      /**
       * Does the same as invoke, wrapped as a mapper for callers that need a ResponseFieldMapper.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
      }
    }
  }
  /**
   * One chat stream. __typename and sequenceItems are required, and the stream's own fields live
   * in fragments.chatStreamFragment rather than as properties here.
   */
  data class ChatStream(
    val __typename: String = "ChatStream",
    val sequenceItems: List<SequenceItem>,
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then the item list, and then lets the fragment marshaller write into the
     * same writer. The fragment's fields therefore land flat in this object, as the query's spread
     * places them.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      it.writeList(RESPONSE_FIELDS[1], sequenceItems) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item.marshaller())
        }
      }
      fragments.marshaller().marshal(it)
    }

    companion object {
      /**
       * Only indexes 0 and 1 are used below. The list field is not optional, matching the non-null
       * read in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("sequenceItems", "sequenceItems", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads follow the order of RESPONSE_FIELDS. A missing __typename, a null sequenceItems list
       * or any null element throws at !!, while an empty list gives an empty sequenceItems.
       * Fragments then reads from the same reader, because the fragment's fields sit in the same
       * JSON object.
       */
      operator fun invoke(reader: ResponseReader): ChatStream =
        ChatStream(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          sequenceItems = reader.readList(RESPONSE_FIELDS[1]) {
            it.readObject {
              SequenceItem(it)
            }
          }!!.map { it!! },
          fragments = Fragments.invoke(reader)
        )

      fun Mapper(): ResponseFieldMapper<ChatStream> = ResponseFieldMapper {
        ChatStream(it)
      }
    }

    /**
     * Holds the spread ChatStreamFragment. The query spreads it with no condition, so the property
     * is non-null.
     */
    data class Fragments(
      val chatStreamFragment: ChatStreamFragment,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(chatStreamFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads the fragment through the __typename fragment field and builds it with
         * ChatStreamFragment.invoke; a null result throws at !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments =
          Fragments(
            chatStreamFragment = reader.readFragment<ChatStreamFragment>(
              RESPONSE_FIELDS[0]
            ) { chatStreamFragmentReader ->
              ChatStreamFragment.invoke(chatStreamFragmentReader)
            }!!
          )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }
      }
    }
  }

  /**
   * One entry in a stream's sequence. Like ChatStream, it keeps only __typename itself and leaves
   * its content to SequenceItemFragment.
   */
  data class SequenceItem(
    val __typename: String = "SequenceItem",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename first and then the fragment's fields into the same writer, mirroring the
     * read order in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(RESPONSE_FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Requires __typename and throws at !! if it is missing, then reads SequenceItemFragment
       * from the same object.
       */
      operator fun invoke(reader: ResponseReader): SequenceItem =
        SequenceItem(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
        )

      fun Mapper(): ResponseFieldMapper<SequenceItem> = ResponseFieldMapper {
        SequenceItem(it)
      }
    }

    data class Fragments(
      val sequenceItemFragment: SequenceItemFragment,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(sequenceItemFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads the spread SequenceItemFragment through the same reader; a null result throws at
         * !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments =
          Fragments(
            sequenceItemFragment = reader.readFragment<SequenceItemFragment>(
              RESPONSE_FIELDS[0]
            ) { sequenceItemFragmentReader ->
              SequenceItemFragment.invoke(sequenceItemFragmentReader)
            }!!
          )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper {
          Fragments(it)
        }
      }
    }
  }

  companion object {
    /**
     * Returned as is by operationId().
     */
    const val OPERATION_ID: String = "2e98588d5ec7901ba41a650620d3044d657f9bcad0b3a5302a4ac745378e4c37"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "query ChatStreamsPageQuery(\$groupId :Int, \$lastUpdatedTimestamp: String, \$maxTimestamp: String, \$isPLTEnabled: Boolean!) {\n" +
        "  chatStreams(groupId:\$groupId, lastUpdatedTimestamp: \$lastUpdatedTimestamp, maxTimestamp: \$maxTimestamp) {\n" +
        "    __typename\n" +
        "    ... ChatStreamFragment\n" +
        "    sequenceItems {\n" +
        "      __typename\n" +
        "      ... SequenceItemFragment\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment ChatStreamFragment on ChatStream {\n" +
        "  __typename\n" +
        "  uuid\n" +
        "  creatorId\n" +
        "  type\n" +
        "  lastMessage {\n" +
        "    __typename\n" +
        "    seq\n" +
        "    key\n" +
        "    item {\n" +
        "      __typename\n" +
        "      ... on MessageItem {\n" +
        "        createdAt\n" +
        "        preview\n" +
        "      }\n" +
        "      ... on SystemMessageItem {\n" +
        "        createdAt\n" +
        "        preview\n" +
        "      }\n" +
        "      ... on VideoChatMessageInviteItem {\n" +
        "        createdAt\n" +
        "        sessionUUID\n" +
        "      }\n" +
        "    }\n" +
        "  }\n" +
        "  lastReadSequence\n" +
        "  state\n" +
        "  permissions {\n" +
        "    __typename\n" +
        "    canPhone\n" +
        "    canAdd\n" +
        "    canSend\n" +
        "    canLeave\n" +
        "    canManageReplies\n" +
        "  }\n" +
        "  color\n" +
        "  maximumMembers\n" +
        "  updatedAt\n" +
        "  title\n" +
        "  properTitle\n" +
        "  queryKey\n" +
        "  hidden\n" +
        "  memberDigest\n" +
        "  groups {\n" +
        "    __typename\n" +
        "    id\n" +
        "  }\n" +
        "  officeHours {\n" +
        "    __typename\n" +
        "    ... OfficeHoursFragment\n" +
        "  }\n" +
        "  officeHoursOwner {\n" +
        "    __typename\n" +
        "    id\n" +
        "    name\n" +
        "  }\n" +
        "  otherMember {\n" +
        "    __typename\n" +
        "    ... MemberAvatarFragment\n" +
        "  }\n" +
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
        "}\n" +
        "fragment MemberAvatarFragment on RelatedUser {\n" +
        "  __typename\n" +
        "  initials\n" +
        "  contactabilityStatus\n" +
        "  profilePictureUrl\n" +
        "  reachabilityInfo {\n" +
        "    __typename\n" +
        "    status\n" +
        "    reasonLong\n" +
        "    action {\n" +
        "      __typename\n" +
        "      type\n" +
        "      text\n" +
        "      link\n" +
        "    }\n" +
        "  }\n" +
        "}\n" +
        "fragment SequenceItemFragment on SequenceItem {\n" +
        "  __typename\n" +
        "  seq\n" +
        "  key\n" +
        "  item {\n" +
        "    __typename\n" +
        "    ... on GapItem {\n" +
        "      uuid\n" +
        "      nextPageParams\n" +
        "    }\n" +
        "    ... on MessageItem {\n" +
        "      uuid\n" +
        "      body\n" +
        "      type\n" +
        "      preview\n" +
        "      locale\n" +
        "      sender2 {\n" +
        "        __typename\n" +
        "        ... SenderFragment\n" +
        "      }\n" +
        "      sentAt\n" +
        "      sendAt\n" +
        "      status\n" +
        "      readSummary {\n" +
        "        __typename\n" +
        "        state\n" +
        "        updatedAt\n" +
        "      }\n" +
        "      group {\n" +
        "        __typename\n" +
        "        id\n" +
        "        className\n" +
        "        groupAvatar {\n" +
        "          __typename\n" +
        "          id\n" +
        "          fileUrl\n" +
        "          color\n" +
        "        }\n" +
        "      }\n" +
        "      canReact\n" +
        "      reactionSummary {\n" +
        "        __typename\n" +
        "        version\n" +
        "        messageUuid\n" +
        "        reactions {\n" +
        "          __typename\n" +
        "          name\n" +
        "          users {\n" +
        "            __typename\n" +
        "            uuid\n" +
        "            name\n" +
        "          }\n" +
        "          count\n" +
        "          hasReacted\n" +
        "        }\n" +
        "      }\n" +
        "      createdAt\n" +
        "      urgent\n" +
        "      chat {\n" +
        "        __typename\n" +
        "        uuid\n" +
        "      }\n" +
        "      files {\n" +
        "        __typename\n" +
        "        ...FileFragment\n" +
        "      }\n" +
        "      threads {\n" +
        "        __typename\n" +
        "        uuid\n" +
        "        role\n" +
        "        groupId\n" +
        "        preview {\n" +
        "          __typename\n" +
        "          preview\n" +
        "          sentAt\n" +
        "        }\n" +
        "      }\n" +
        "      linkPreviews {\n" +
        "        __typename\n" +
        "        url\n" +
        "        title\n" +
        "        description\n" +
        "        imageUrl\n" +
        "      }\n" +
        "      bodyAttributes {\n" +
        "        __typename\n" +
        "        ...BodyAttributeFragment\n" +
        "      }\n" +
        "      target {\n" +
        "        __typename\n" +
        "        title\n" +
        "        description\n" +
        "        iconUrls\n" +
        "      }\n" +
        "      translationDetails {\n" +
        "        __typename\n" +
        "        ...TranslationDetailsFragment @include(if: \$isPLTEnabled)\n" +
        "      }\n" +
        "    }\n" +
        "    ... on PhoneCallItem {\n" +
        "      body\n" +
        "      createdAt\n" +
        "      sender2 {\n" +
        "        __typename\n" +
        "        ... SenderFragment\n" +
        "      }\n" +
        "      phoneCall {\n" +
        "        __typename\n" +
        "        uuid\n" +
        "        otherUser {\n" +
        "          __typename\n" +
        "          id\n" +
        "          profilePictureUrl\n" +
        "          contactabilityStatus\n" +
        "          uuid\n" +
        "        }\n" +
        "        direction\n" +
        "        status\n" +
        "        duration\n" +
        "        note\n" +
        "        reasons\n" +
        "        callerUuid\n" +
        "      }\n" +
        "    }\n" +
        "    ... on SystemMessageItem {\n" +
        "      preview\n" +
        "      createdAt\n" +
        "      body\n" +
        "      bodyAttributes {\n" +
        "        __typename\n" +
        "        ...BodyAttributeFragment\n" +
        "      }\n" +
        "      files {\n" +
        "        __typename\n" +
        "        ...FileFragment\n" +
        "      }\n" +
        "    }\n" +
        "    ... on VideoChatMessageInviteItem {\n" +
        "      uuid\n" +
        "      createdAt\n" +
        "      sessionUUID\n" +
        "      sender {\n" +
        "        __typename\n" +
        "        ...SenderFragment\n" +
        "      }\n" +
        "      iconURL\n" +
        "      startDate\n" +
        "    }\n" +
        "    uuid\n" +
        "  }\n" +
        "}\n" +
        "fragment SenderFragment on Sender {\n" +
        "  __typename\n" +
        "  uuid\n" +
        "  avatarUrl\n" +
        "  name\n" +
        "  ... on UserSender {\n" +
        "    contactabilityStatus\n" +
        "    initials\n" +
        "  }\n" +
        "  ... on EntitySender {\n" +
        "    uuid\n" +
        "  }\n" +
        "  ... on BotSender {\n" +
        "    uuid\n" +
        "  }\n" +
        "}\n" +
        "fragment FileFragment on File {\n" +
        "  __typename\n" +
        "  uuid\n" +
        "  name\n" +
        "  url\n" +
        "  previewWidth\n" +
        "  previewHeight\n" +
        "  contentType\n" +
        "  size\n" +
        "}\n" +
        "fragment BodyAttributeFragment on BodyAttribute {\n" +
        "  __typename\n" +
        "  type\n" +
        "  ... on LinkBodyAttribute {\n" +
        "    url\n" +
        "    offset\n" +
        "    length\n" +
        "  }\n" +
        "  ... on TrackingLinkBodyAttribute {\n" +
        "    originalUrl\n" +
        "    url\n" +
        "  }\n" +
        "}\n" +
        "fragment TranslationDetailsFragment on MessageItemTranslationDetails {\n" +
        "  __typename\n" +
        "  translationLanguageCode\n" +
        "  translationSource\n" +
        "  originalLanguageCode\n" +
        "  originalText\n" +
        "}"
    )

    /**
     * Must match the operation name declared in QUERY_DOCUMENT; name() returns this object.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ChatStreamsPageQuery"
    }
  }
}
