/*
 * Schedules a message through a GraphQL mutation and reads back the announcement items the server
 * returns, each parsed as a SequenceItemFragment. The request carries a ScheduleMessageInput
 * object and an isPLTEnabled flag; the flag is no argument of scheduleMessage and only decides,
 * through an @include directive, whether translation details are fetched. A reply flows from Data
 * to ScheduleMessage, which holds an optional Error and optional Messages; Messages holds a
 * required list of Announcement, and each Announcement reads its __typename and then hands the
 * same reader to Fragments, so the fragment's fields come from the same JSON object.
 * QUERY_DOCUMENT carries every fragment definition the selection uses, since GraphQL resolves
 * fragments only from the document itself.
 */
package com.garvonix.network.graphql.mutation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import fragment.SequenceItemFragment
import java.io.IOException
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ScheduleMessageInput

data class ScheduleMessageMutation(
  val input: ScheduleMessageInput,
  val isPLTEnabled: Boolean
) : Mutation<ScheduleMessageMutation.Data, ScheduleMessageMutation.Data, Operation.Variables> {
  /**
   * Kept out of the constructor, so equals, hashCode and copy look only at input and isPLTEnabled;
   * transient keeps it out of Java serialization.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Both entries are needed even though only input feeds scheduleMessage: $isPLTEnabled is
    // declared Boolean! in QUERY_DOCUMENT, so leaving it out would leave a required variable
    // unset.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["input"] = this@ScheduleMessageMutation.input
      // For isPLTEnabled = false the @include directive drops TranslationDetailsFragment, so each
      // translationDetails object in the reply holds only __typename.
      this["isPLTEnabled"] = this@ScheduleMessageMutation.isPLTEnabled
    }

    // The input writes itself as a nested object and the flag goes out as a JSON boolean, giving a
    // variables object such as {"input":{...},"isPLTEnabled":false}.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeObject("input", this@ScheduleMessageMutation.input.marshaller())
        writer.writeBoolean("isPLTEnabled", this@ScheduleMessageMutation.isPLTEnabled)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Raw and wrapped data share one type, so the parsed value is returned as is.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Reads the whole JSON reply and builds Data through responseFieldMapper(); unreadable JSON
   * surfaces as IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so byte input goes through the stream parser above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Without an adapters argument, parsing uses ScalarTypeAdapters.DEFAULT, so no custom scalar
   * adapters are applied.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both short overloads send the full query text and keep automatic persisted queries off.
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

  /**
   * With withQueryDocument false the body omits the long query text below, and the server must
   * then recognise the operation by operationId().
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
   * Payload of scheduleMessage: an optional error and an optional messages; the code itself does
   * not require either one to be set.
   */
  data class ScheduleMessage(
    val __typename: String = "ScheduleMessage",
    val error: Error?,
    val messages: Messages?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ScheduleMessage.__typename)
      // A null error or messages is written as JSON null, since the safe calls hand writeObject a
      // null marshaller.
      writer.writeObject(RESPONSE_FIELDS[1], this@ScheduleMessage.error?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[2], this@ScheduleMessage.messages?.marshaller())
    }

    companion object {
      /**
       * Indexes 0 to 2 line up with the read order in invoke and the write order in marshaller;
       * only __typename is required.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("error", "error", null, true, null),
          ResponseField.forObject("messages", "messages", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): ScheduleMessage = reader.run {
        // The !! throws a NullPointerException when the reply carries no __typename value.
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Each nested reader runs only when its field holds a JSON object; a null field yields
        // null without calling it.
        val error = readObject<Error>(RESPONSE_FIELDS[1]) { reader ->
            Error(reader)
          }
        val messages = readObject<Messages>(RESPONSE_FIELDS[2]) { reader ->
            Messages(reader)
          }
        ScheduleMessage(
          __typename = __typename,
          error = error,
          messages = messages
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ScheduleMessage> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The __typename default applies only to direct construction; invoke passes the value read from
   * the reply.
   */
  data class Error(
    val __typename: String = "Error",
    val message: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Error.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Error.message)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("message", "message", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Error = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val message = readString(RESPONSE_FIELDS[1])
        Error(
          __typename = __typename,
          message = message
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Error> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * announcements is non-null in Kotlin, so parsing fails rather than producing a Messages without
   * a list.
   */
  data class Messages(
    val __typename: String = "Messages",
    val announcements: List<Announcement>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Messages.__typename)
      // Each element is written as a JSON object by its own marshaller, in list order.
      writer.writeList(RESPONSE_FIELDS[1], this@Messages.announcements) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      /**
       * The false flag makes the announcements list required, unlike the nullable error and
       * messages one level up.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("announcements", "announcements", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Messages = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // The first !! throws when the list itself is null, and map { it!! } throws on the first
        // null element; an empty list passes and yields an empty announcements.
        val announcements = readList<Announcement>(RESPONSE_FIELDS[1]) { reader ->
            reader.readObject<Announcement> { reader ->
              Announcement(reader)
            }
          }!!.map { it!! }
        Messages(
          __typename = __typename,
          announcements = announcements
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Messages> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Pairs the item's __typename with its SequenceItemFragment view; the fragment, not this class,
   * carries the item's data.
   */
  data class Announcement(
    val __typename: String = "Announcement",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Announcement.__typename)
      // The fragment writes its fields into the same writer, so they sit beside __typename in one
      // JSON object rather than under a nested key.
      this@Announcement.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the one fragment spread in the announcements selection.
     */
    data class Fragments(
      val sequenceItemFragment: SequenceItemFragment
    ) {
      /**
       * writeFragment hands the writer to the fragment's marshaller, so the fragment emits its own
       * fields into the enclosing object.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.sequenceItemFragment.marshaller())
      }

      companion object {
        /**
         * forFragment with null conditions attaches no type condition, so the fragment is read for
         * every announcement whatever its type name.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! turns an absent fragment into a NullPointerException, so every Announcement
          // holds a SequenceItemFragment.
          val sequenceItemFragment = readFragment<SequenceItemFragment>(RESPONSE_FIELDS[0]) { reader ->
            SequenceItemFragment(reader)
          }!!
          Fragments(
            sequenceItemFragment = sequenceItemFragment
          )
        }

        @Suppress("FunctionName")
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { invoke(it) }
      }
    }

    companion object {
      /**
       * Only __typename is read here as a plain field; the rest of the object is read through
       * Fragments.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Announcement = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Passes this same reader rather than a nested one, because a fragment spread adds fields
        // to the current object instead of opening a child object.
        val fragments = Fragments(this)
        Announcement(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Announcement> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Root of the parsed reply; scheduleMessage is null when the server returns null for that field.
   */
  data class Data(
    val scheduleMessage: ScheduleMessage?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.scheduleMessage?.marshaller())
    }

    companion object {
      /**
       * Binds the field's input argument to the operation variable input; isPLTEnabled does not
       * appear here because scheduleMessage takes no such argument.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("scheduleMessage", "scheduleMessage", mapOf<String, Any>(
          "input" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "input")), true, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val scheduleMessage = readObject<ScheduleMessage>(RESPONSE_FIELDS[0]) { reader ->
            ScheduleMessage(reader)
          }
        Data(
          scheduleMessage = scheduleMessage
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Identifier returned by operationId(); OperationRequestBodyComposer sends it when automatic
     * persisted queries are requested, and as a constant it does not change when the query text
     * below is edited.
     */
    const val OPERATION_ID: String =
        "cce213fc4e2b6717af56a550205b1b1ccce4b50740b148050570eec9cb596d5f"

    /**
     * Each fragment used below, directly or through another fragment, is defined once at the end;
     * for example SequenceItemFragment spreads SenderFragment, FileFragment, BodyAttributeFragment
     * and TranslationDetailsFragment, so all five definitions travel with the mutation.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation ScheduleMessageMutation(${'$'}input: ScheduleMessageInput!, ${'$'}isPLTEnabled: Boolean!) {
          |  scheduleMessage(input: ${'$'}input) {
          |    __typename
          |    error {
          |      __typename
          |      message
          |    }
          |    messages {
          |      __typename
          |      announcements {
          |        __typename
          |        ...SequenceItemFragment
          |      }
          |    }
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
          """.trimMargin()
        )

    /**
     * Matches the operation name in QUERY_DOCUMENT; the request body names this operation for the
     * server to run.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ScheduleMessageMutation"
    }
  }
}
