/*
 * Describes one GraphQL query that fetches an organization, by the UUID passed in, with its stream
 * sections and each section's streams, and turns the JSON reply into nested Kotlin data classes. A
 * caller builds the query with orgUuid and isPLTEnabled. composeRequestBody packs the query text
 * and the variables object into a request body. Every parse overload funnels into
 * SimpleOperationResponseParser, which reads the reply through responseFieldMapper into Data, then
 * Organization, StreamSection, Stream and Stream.Fragments. Each nested class keeps a private
 * RESPONSE_FIELDS array whose indices are shared by its reader and its marshaller, so both must
 * agree on order.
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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser

import fragment.StreamsFragment

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Both constructor values feed the query variables. isPLTEnabled does not change which classes are
 * built; it only decides whether the server includes translation details inside the query text.
 */
data class OrganizationStreamSectionsQuery(
  val orgUuid: String,
  val isPLTEnabled: Boolean
) : Query<OrganizationStreamSectionsQuery.Data, OrganizationStreamSectionsQuery.Data,
    Operation.Variables> {
  /**
   * Built once per instance and capturing the two constructor values. Being a body property, it
   * stays out of the data class's equals, hashCode and copy, and the JVM transient flag keeps it
   * out of Java serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Keys must match the $orgUuid and $isPLTEnabled names declared in QUERY_DOCUMENT; a renamed
    // key would leave the server with an unbound variable.
    override fun valueMap(): Map<String, Any> {
      val valueMap = mutableMapOf<String, Any>()
      valueMap["orgUuid"] = orgUuid
      valueMap["isPLTEnabled"] = isPLTEnabled
      return valueMap
    }

    // Writes the same two variables under the same names as valueMap when the request body is
    // composed, so the two methods must be changed together.
    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller { writer ->
        writer.writeString("orgUuid", orgUuid)
        writer.writeBoolean("isPLTEnabled", isPLTEnabled)
      }
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  /**
   * Every parse overload ends here. The parser reads JSON from the source and hands the top-level
   * object to responseFieldMapper, so a reply missing a required field fails inside the readers
   * below at their !! checks.
   */
  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a fresh okio Buffer so they can be read as a BufferedSource, then falls
   * through to the default scalar adapters.
   */
  override fun parse(source: ByteString): Response<Data> = parse(Buffer().write(source))

  /**
   * With these defaults, automatic persisted queries are off and the whole QUERY_DOCUMENT is sent,
   * rather than relying on OPERATION_ID alone.
   */
  override fun composeRequestBody(): ByteString =
      composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  /**
   * All composeRequestBody overloads land here; the composer builds the body from this operation's
   * name, document, id and variables.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = autoPersistQueries,
          withQueryDocument = withQueryDocument,
          scalarTypeAdapters = scalarTypeAdapters
      )

  override fun parse(source: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(source), scalarTypeAdapters)

  /**
   * Supplies ScalarTypeAdapters.DEFAULT, so custom scalar handling needs the two-argument
   * overload.
   */
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Entry point the parser uses for the top-level object; it delegates to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper { Data(it) }

  /**
   * The query's raw data type and its wrapped data type are both Data, so wrapping is the
   * identity.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val organizations: List<Organization>
  ) : Operation.Data {
    /**
     * Writes each organization as an object under RESPONSE_FIELDS[0], delegating its fields to
     * Organization.marshaller.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeList(RESPONSE_FIELDS[0], organizations) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
      }
    }

    companion object {
      /**
       * The uuids argument refers to the orgUuid variable rather than a literal, matching
       * organizations(uuids: [$orgUuid]) in the query. The field is marked non-null (false), so
       * the reader below expects it to be present.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList(
              "organizations",
              "organizations",
              mapOf("uuids" to listOf(mapOf("kind" to "Variable", "variableName" to "orgUuid"))),
              false,
              null
          )
      )

      /**
       * Both the list and each entry are forced non-null: if the server returns null for
       * organizations or for any element, reading throws instead of yielding a partial Data. An
       * empty list is accepted and gives organizations = emptyList().
       */
      operator fun invoke(reader: ResponseReader): Data =
          Data(organizations = reader.readList(RESPONSE_FIELDS[0]) {
            it.readObject { Organization(it) }
          }!!.map { it!! })

      /**
       * Wraps invoke for callers that need a ResponseFieldMapper<Data> rather than a reader
       * function.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * __typename defaults to the type name, but invoke always replaces it with what the server sent.
   */
  data class Organization(
    val __typename: String = "Organization",
    val uuid: String,
    val streamSections: List<StreamSection>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], uuid)
        writer.writeList(RESPONSE_FIELDS[2], streamSections) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }
    }

    companion object {
      /**
       * Index order here is the contract for both marshaller and invoke below: 0 is the typename,
       * 1 is uuid and 2 is streamSections, the last being the only nullable field.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forList("streamSections", "streamSections", null, true, null)
      )

      /**
       * __typename and uuid must be present. streamSections may be null and stays null; an
       * organization whose streamSections is null gives streamSections = null. A null element
       * inside a present list throws at it!!.
       */
      operator fun invoke(reader: ResponseReader): Organization {
        return Organization(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            uuid = reader.readString(RESPONSE_FIELDS[1])!!,
            streamSections = reader.readList(RESPONSE_FIELDS[2]) {
              it.readObject { StreamSection(it) }
            }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Organization> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class StreamSection(
    val __typename: String = "StreamSection",
    val id: String,
    val title: String,
    val type: String,
    val streams: List<Stream>?
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], id)
        writer.writeString(RESPONSE_FIELDS[2], title)
        writer.writeString(RESPONSE_FIELDS[3], type)
        writer.writeList(RESPONSE_FIELDS[4], streams) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }
    }

    companion object {
      /**
       * Only streams is optional. Missing id, title or type values make invoke throw.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, false, null),
          ResponseField.forString("title", "title", null, false, null),
          ResponseField.forString("type", "type", null, false, null),
          ResponseField.forList("streams", "streams", null, true, null)
      )

      /**
       * Same pattern as Organization: a null streams passes through as null, while each present
       * stream is read by Stream.invoke, which in turn reads its fragment.
       */
      operator fun invoke(reader: ResponseReader): StreamSection {
        return StreamSection(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            id = reader.readString(RESPONSE_FIELDS[1])!!,
            title = reader.readString(RESPONSE_FIELDS[2])!!,
            type = reader.readString(RESPONSE_FIELDS[3])!!,
            streams = reader.readList(RESPONSE_FIELDS[4]) {
              it.readObject { Stream(it) }
            }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<StreamSection> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A Stream carries only its type name here; all its other data lives in the StreamsFragment
   * inside fragments, read from the same JSON object.
   */
  data class Stream(
    val __typename: String = "Stream",
    val fragments: Fragments
  ) {
    /**
     * Writes the typename, then lets the fragment write its own fields into the same writer, so
     * the output is one flat object rather than a nested one.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        fragments.marshaller().marshal(writer)
      }
    }

    data class Fragments(
      val streamsFragment: StreamsFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller { writer ->
          writer.writeFragment(streamsFragment.marshaller())
        }
      }

      companion object {
        /**
         * The single fragment entry, keyed on __typename, tells the reader to read StreamsFragment
         * from the current object rather than from a child field.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! means a reply whose fragment cannot be read makes the whole Stream, and so the
         * whole Data, fail to parse.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val streamFragment = reader.readFragment<StreamsFragment>(
              RESPONSE_FIELDS[0]
          ) {
            StreamsFragment(it)
          }!!
          return Fragments(
              streamsFragment = streamFragment
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * Only index 0 is read here; the fragment's own typename entry lives in
       * Fragments.RESPONSE_FIELDS.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads the typename first, then passes the same reader to Fragments, so both draw on one
       * JSON object.
       */
      operator fun invoke(reader: ResponseReader): Stream {
        return Stream(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            fragments = Fragments(reader)
        )
      }

      fun Mapper(): ResponseFieldMapper<Stream> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Returned by operationId() and used by OperationRequestBodyComposer when autoPersistQueries
     * is true. It is stored as a literal, so editing QUERY_DOCUMENT does not change it.
     */
    const val OPERATION_ID: String =
        "1120362cf7ef84046e9950fa7b838a31259c6a12f01055e3683e08fa41d2cc32"

    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query OrganizationStreamSections(${'$'}orgUuid: String!, ${'$'}isPLTEnabled: Boolean!) {
        |  organizations(uuids: [${'$'}orgUuid]) {
        |    __typename
        |    uuid
        |    streamSections {
        |      __typename
        |      id
        |      title
        |      type
        |      streams {
        |        __typename
        |        ... StreamsFragment
        |      }
        |    }
        |  }
        |}
        |fragment StreamsFragment on Stream {
        |  __typename
        |  uuid
        |  ... on EntityStream {
        |    ... EntityStreamFragment
        |  }
        |  ... on ChatStream {
        |    ... ChatStreamFragment
        |  }
        |  sequenceItems {
        |    __typename
        |    ... SequenceItemFragment
        |  }
        |}
        |fragment SequenceItemFragment on SequenceItem {
        |  __typename
        |  seq
        |  key
        |  item {
        |    __typename
        |    ... on GapItem {
        |      uuid
        |      nextPageParams
        |    }
        |    ... on MessageItem {
        |      uuid
        |      body
        |      type
        |      preview
        |      locale
        |      sender2 {
        |        __typename
        |        ... SenderFragment
        |      }
        |      sentAt
        |      sendAt
        |      status
        |      readSummary {
        |        __typename
        |        state
        |        updatedAt
        |      }
        |      group {
        |        __typename
        |        id
        |        className
        |        groupAvatar {
        |          __typename
        |          id
        |          fileUrl
        |          color
        |        }
        |      }
        |      canReact
        |      reactionSummary {
        |        __typename
        |        version
        |        messageUuid
        |        reactions {
        |          __typename
        |          name
        |          users {
        |            __typename
        |            uuid
        |            name
        |          }
        |          count
        |          hasReacted
        |        }
        |      }
        |      createdAt
        |      urgent
        |      chat {
        |        __typename
        |        uuid
        |      }
        |      files {
        |        __typename
        |        ...FileFragment
        |      }
        |      threads {
        |        __typename
        |        uuid
        |        role
        |        groupId
        |        preview {
        |          __typename
        |          preview
        |          sentAt
        |        }
        |      }
        |      linkPreviews {
        |        __typename
        |        url
        |        title
        |        description
        |        imageUrl
        |      }
        |      bodyAttributes {
        |        __typename
        |        ...BodyAttributeFragment
        |      }
        |      target {
        |        __typename
        |        title
        |        description
        |        iconUrls
        |      }
        |      translationDetails {
        |        __typename
        |        ...TranslationDetailsFragment @include(if: ${'$'}isPLTEnabled)
        |      }
        |    }
        |    ... on PhoneCallItem {
        |      body
        |      createdAt
        |      sender2 {
        |        __typename
        |        ... SenderFragment
        |      }
        |      phoneCall {
        |        __typename
        |        uuid
        |        otherUser {
        |          __typename
        |          id
        |          profilePictureUrl
        |          contactabilityStatus
        |          uuid
        |        }
        |        direction
        |        status
        |        duration
        |        note
        |        reasons
        |        callerUuid
        |      }
        |    }
        |    ... on SystemMessageItem {
        |      preview
        |      createdAt
        |      body
        |      bodyAttributes {
        |        __typename
        |        ...BodyAttributeFragment
        |      }
        |      files {
        |        __typename
        |        ...FileFragment
        |      }
        |    }
        |    ... on VideoChatMessageInviteItem {
        |      uuid
        |      createdAt
        |      sessionUUID
        |      sender {
        |        __typename
        |        ...SenderFragment
        |      }
        |      iconURL
        |      startDate
        |    }
        |    uuid
        |  }
        |}
        |fragment SenderFragment on Sender {
        |  __typename
        |  uuid
        |  avatarUrl
        |  name
        |  ... on UserSender {
        |    contactabilityStatus
        |    initials
        |  }
        |  ... on EntitySender {
        |    uuid
        |  }
        |  ... on BotSender {
        |    uuid
        |  }
        |}
        |fragment FileFragment on File {
        |  __typename
        |  uuid
        |  name
        |  url
        |  previewWidth
        |  previewHeight
        |  contentType
        |  size
        |}
        |fragment BodyAttributeFragment on BodyAttribute {
        |  __typename
        |  type
        |  ... on LinkBodyAttribute {
        |    url
        |    offset
        |    length
        |  }
        |  ... on TrackingLinkBodyAttribute {
        |    originalUrl
        |    url
        |  }
        |}
        |fragment TranslationDetailsFragment on MessageItemTranslationDetails {
        |  __typename
        |  translationLanguageCode
        |  translationSource
        |  originalLanguageCode
        |  originalText
        |}
        |fragment EntityStreamFragment on EntityStream {
        |  __typename
        |  name
        |  avatarUrl
        |  entity {
        |    __typename
        |    uuid
        |    type
        |  }
        |  entityPermissions: permissions {
        |    __typename
        |    canSend
        |  }
        |  preview {
        |    __typename
        |    preview
        |    sentAt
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
        """.trimMargin())

    /**
     * Must equal the name after the query keyword in QUERY_DOCUMENT; it is returned by name().
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "OrganizationStreamSections"
    }
  }
}
