/*
 * Fetches the scheduled messages of one stream, identified by streamUuid, and maps each response
 * message into a tree of immutable Kotlin objects through the Apollo runtime. The query object
 * exposes streamUuid as its only variable and supplies the fixed query text with two fragment
 * definitions. It delegates request building to OperationRequestBodyComposer and parsing to
 * SimpleOperationResponseParser. Parsing starts at Data, which reads the scheduledMessages list;
 * each Message then reads its sender, targets, files, link previews, social posts and translation
 * details by calling each nested type's invoke. Each nested type pairs that invoke with a
 * marshaller driven by the same RESPONSE_FIELDS array, and required fields are enforced with !!,
 * so one missing required value anywhere fails the whole response.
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
import fragment.FileFragment
import fragment.LinkPreviewFragment
import java.io.IOException
import java.util.Date
import kotlin.jvm.Transient
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.CustomType
import type.MessageTargetType
import type.SocialMediaPlatform

/**
 * streamUuid is the only constructor property, so equality, hashCode and copy of queries depend on
 * it alone.
 */
data class ScheduledAnnouncementsQuery(
  val streamUuid: String
) : Query<ScheduledAnnouncementsQuery.Data, ScheduledAnnouncementsQuery.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      // The key streamUuid must match both the $streamUuid variable in QUERY_DOCUMENT and the
      // variableName in the argument map of Data's scheduledMessages field.
      this["streamUuid"] = this@ScheduledAnnouncementsQuery.streamUuid
    }

    // Writes streamUuid as a plain string; the query declares it String!, and the Kotlin type is
    // non-null, so a value is always written.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeString("streamUuid", this@ScheduledAnnouncementsQuery.streamUuid)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Identity: the parsed Data is also the result type, and null passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Parsing entry point for the response tree; Data(it) reads scheduledMessages and everything
   * nested below it.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Every parse overload ends here; the adapters passed in are the ones readCustomType uses for
   * Message.sendAt, the custom scalar read directly by this file's types.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a new okio Buffer so the stream overload does the work.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT, so whatever DEFAULT maps for the DATETIME type is
   * what sendAt parsing gets.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Always includes the query text and never requests persisted-query handling; only the adapters
   * are chosen by the caller.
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
   * The only overload that exposes the persisted-query and query-text switches; the two shorter
   * overloads fix them to false and true.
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
   * Common type for the sender variants; AsUserSender is its one implementation here, and Sender
   * holds it through a field typed AsUserSender, not through this interface.
   */
  interface SenderType {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * One scheduled message. uuid, sender, targets and the three lists are required, so
   * Message(reader) throws if any of them is null. body, locale, sendAt, urgent, the voice-message
   * fields and translationDetails may all be null.
   */
  data class Message(
    val __typename: String = "Message",
    val uuid: String,
    val body: String?,
    val locale: String?,
    val sendAt: Date?,
    val urgent: Boolean?,
    val personalizedVoiceMessage: Boolean?,
    val personalizedVoiceMessageFileUuid: String?,
    val sender: Sender,
    val targets: Targets,
    val files: List<File>,
    val linkPreviews: List<LinkPreview>,
    val socialMediaPosts: List<SocialMediaPost>,
    val translationDetails: TranslationDetails?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order, using the writer call that matches each type;
     * nullable values go out as null, while sender and targets always call their marshallers
     * because they are non-null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Message.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Message.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@Message.body)
      writer.writeString(RESPONSE_FIELDS[3], this@Message.locale)
      // The cast is needed because writeCustom takes a CustomTypeField; it holds only while index
      // 4 is built with forCustomType.
      writer.writeCustom(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField, this@Message.sendAt)
      writer.writeBoolean(RESPONSE_FIELDS[5], this@Message.urgent)
      writer.writeBoolean(RESPONSE_FIELDS[6], this@Message.personalizedVoiceMessage)
      writer.writeString(RESPONSE_FIELDS[7], this@Message.personalizedVoiceMessageFileUuid)
      writer.writeObject(RESPONSE_FIELDS[8], this@Message.sender.marshaller())
      writer.writeObject(RESPONSE_FIELDS[9], this@Message.targets.marshaller())
      writer.writeList(RESPONSE_FIELDS[10], this@Message.files) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeList(RESPONSE_FIELDS[11], this@Message.linkPreviews) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeList(RESPONSE_FIELDS[12], this@Message.socialMediaPosts) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeObject(RESPONSE_FIELDS[13], this@Message.translationDetails?.marshaller())
    }

    companion object {
      /**
       * Positions 0 to 13 are used by index in both invoke and marshaller, so inserting an entry
       * shifts every later index, and both methods must be updated with the array. sendAt is the
       * one custom-type entry, mapped to CustomType.DATETIME.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("body", "body", null, true, null),
          ResponseField.forString("locale", "locale", null, true, null),
          ResponseField.forCustomType("sendAt", "sendAt", null, true, CustomType.DATETIME, null),
          ResponseField.forBoolean("urgent", "urgent", null, true, null),
          ResponseField.forBoolean("personalizedVoiceMessage", "personalizedVoiceMessage", null, true, null),
          ResponseField.forString("personalizedVoiceMessageFileUuid", "personalizedVoiceMessageFileUuid", null, true, null),
          ResponseField.forObject("sender", "sender", null, false, null),
          ResponseField.forObject("targets", "targets", null, false, null),
          ResponseField.forList("files", "files", null, false, null),
          ResponseField.forList("linkPreviews", "linkPreviews", null, false, null),
          ResponseField.forList("socialMediaPosts", "socialMediaPosts", null, false, null),
          ResponseField.forObject("translationDetails", "translationDetails", null, true, null)
          )

      /**
       * Reads the fields in array order and builds the message; the !! on each required field
       * turns a null into a NullPointerException that aborts the parse of the whole response.
       */
      operator fun invoke(reader: ResponseReader): Message = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val body = readString(RESPONSE_FIELDS[2])
        val locale = readString(RESPONSE_FIELDS[3])
        // Converts the DATETIME value into a Date through the scalar adapters given to parse; a
        // null sendAt stays null.
        val sendAt = readCustomType<Date>(RESPONSE_FIELDS[4] as ResponseField.CustomTypeField)
        val urgent = readBoolean(RESPONSE_FIELDS[5])
        val personalizedVoiceMessage = readBoolean(RESPONSE_FIELDS[6])
        val personalizedVoiceMessageFileUuid = readString(RESPONSE_FIELDS[7])
        val sender = readObject<Sender>(RESPONSE_FIELDS[8]) { reader ->
            Sender(reader)
          }!!
        val targets = readObject<Targets>(RESPONSE_FIELDS[9]) { reader ->
            Targets(reader)
          }!!
        // files must be a non-null list: the first !! rejects a null list and it!! rejects a null
        // element. So [] parses to an empty list, while null or [null] throws.
        val files = readList<File>(RESPONSE_FIELDS[10]) { reader ->
            reader.readObject<File> { reader ->
              File(reader)
            }
          }!!.map { it!! }
        // Same rules as files: the list and each of its elements must be non-null.
        val linkPreviews = readList<LinkPreview>(RESPONSE_FIELDS[11]) { reader ->
            reader.readObject<LinkPreview> { reader ->
              LinkPreview(reader)
            }
          }!!.map { it!! }
        val socialMediaPosts = readList<SocialMediaPost>(RESPONSE_FIELDS[12]) { reader ->
            reader.readObject<SocialMediaPost> { reader ->
              SocialMediaPost(reader)
            }
          }!!.map { it!! }
        // Optional nested object: a null in the response gives a null translationDetails without
        // invoking TranslationDetails.
        val translationDetails = readObject<TranslationDetails>(RESPONSE_FIELDS[13]) { reader ->
            TranslationDetails(reader)
          }
        Message(
          __typename = __typename,
          uuid = uuid,
          body = body,
          locale = locale,
          sendAt = sendAt,
          urgent = urgent,
          personalizedVoiceMessage = personalizedVoiceMessage,
          personalizedVoiceMessageFileUuid = personalizedVoiceMessageFileUuid,
          sender = sender,
          targets = targets,
          files = files,
          linkPreviews = linkPreviews,
          socialMediaPosts = socialMediaPosts,
          translationDetails = translationDetails
        )
      }

      /**
       * Mapper wraps invoke so this type can be passed where a ResponseFieldMapper is expected; it
       * adds no logic of its own.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Message> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Wraps the polymorphic sender: it always holds __typename, and it holds the UserSender fields
   * only when the sender is of that type.
   */
  data class Sender(
    val __typename: String = "Sender",
    val asUserSender: AsUserSender?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sender.__typename)
      // Writes the fragment's fields into the same writer, so they sit beside __typename rather
      // than in a nested object; when asUserSender is null, nothing more is written.
      this@Sender.asUserSender?.marshaller()?.marshal(writer)
    }

    companion object {
      /**
       * The second entry is a fragment guarded by a type condition on UserSender. It reads no
       * field of its own; readFragment checks the condition against the object's __typename.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("UserSender"))
          ))
          )

      operator fun invoke(reader: ResponseReader): Sender = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // For __typename "UserSender", this builds AsUserSender from the same reader; for any
        // other value the condition fails and asUserSender is null.
        val asUserSender = readFragment<AsUserSender>(RESPONSE_FIELDS[1]) { reader ->
            AsUserSender(reader)
          }
        Sender(
          __typename = __typename,
          asUserSender = asUserSender
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Sender> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Fields of a UserSender sender: uuid is required, while name and avatarUrl may be null. Its
   * __typename comes from the same object the Sender read.
   */
  data class AsUserSender(
    val __typename: String = "UserSender",
    val uuid: String,
    val name: String?,
    val avatarUrl: String?
  ) : SenderType {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsUserSender.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsUserSender.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@AsUserSender.name)
      writer.writeString(RESPONSE_FIELDS[3], this@AsUserSender.avatarUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forString("avatarUrl", "avatarUrl", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsUserSender = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val name = readString(RESPONSE_FIELDS[2])
        val avatarUrl = readString(RESPONSE_FIELDS[3])
        AsUserSender(
          __typename = __typename,
          uuid = uuid,
          name = name,
          avatarUrl = avatarUrl
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsUserSender> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Audience of a message: a required summary and a required list of details, which may be empty.
   */
  data class Targets(
    val __typename: String = "Targets",
    val summary: Summary,
    val details: List<Detail>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Targets.__typename)
      writer.writeObject(RESPONSE_FIELDS[1], this@Targets.summary.marshaller())
      writer.writeList(RESPONSE_FIELDS[2], this@Targets.details) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forObject("summary", "summary", null, false, null),
          ResponseField.forList("details", "details", null, false, null)
          )

      /**
       * summary is followed by !! after readObject, so a null summary fails the parse; details
       * follows the same non-null list and element rules as Message.files.
       */
      operator fun invoke(reader: ResponseReader): Targets = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val summary = readObject<Summary>(RESPONSE_FIELDS[1]) { reader ->
            Summary(reader)
          }!!
        val details = readList<Detail>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<Detail> { reader ->
              Detail(reader)
            }
          }!!.map { it!! }
        Targets(
          __typename = __typename,
          summary = summary,
          details = details
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Targets> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * iconUrls is a required list of strings, unlike the nullable title and description.
   */
  data class Summary(
    val __typename: String = "Summary",
    val title: String?,
    val description: String?,
    val iconUrls: List<String>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Summary.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Summary.title)
      writer.writeString(RESPONSE_FIELDS[2], this@Summary.description)
      writer.writeList(RESPONSE_FIELDS[3], this@Summary.iconUrls) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, true, null),
          ResponseField.forString("description", "description", null, true, null),
          ResponseField.forList("iconUrls", "iconUrls", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Summary = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val title = readString(RESPONSE_FIELDS[1])
        val description = readString(RESPONSE_FIELDS[2])
        // Because ?.map comes before the !!, a null list passes the map and fails at the final !!,
        // while a null element fails inside map; ["a","b"] gives a two-element list.
        val iconUrls = readList<String>(RESPONSE_FIELDS[3]) { reader ->
            reader.readString()
          }?.map { it!! }!!
        Summary(
          __typename = __typename,
          title = title,
          description = description,
          iconUrls = iconUrls
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Summary> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One target entry; type is an enum value carried as a string in the response.
   */
  data class Detail(
    val __typename: String = "Detail",
    val uuid: String,
    val type: MessageTargetType,
    val selectedFilters: List<SelectedFilter>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Detail.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Detail.uuid)
      // Writes the enum back through rawValue, the counterpart of the safeValueOf conversion in
      // invoke.
      writer.writeString(RESPONSE_FIELDS[2], this@Detail.type.rawValue)
      writer.writeList(RESPONSE_FIELDS[3], this@Detail.selectedFilters) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      /**
       * type is declared with forEnum, but invoke still reads it with readString and converts it
       * afterwards.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forEnum("type", "type", null, false, null),
          ResponseField.forList("selectedFilters", "selectedFilters", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Detail = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        // The string is required by !! and then converted with MessageTargetType.safeValueOf.
        val type = readString(RESPONSE_FIELDS[2])!!.let { MessageTargetType.safeValueOf(it) }
        val selectedFilters = readList<SelectedFilter>(RESPONSE_FIELDS[3]) { reader ->
            reader.readObject<SelectedFilter> { reader ->
              SelectedFilter(reader)
            }
          }!!.map { it!! }
        Detail(
          __typename = __typename,
          uuid = uuid,
          type = type,
          selectedFilters = selectedFilters
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Detail> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A filter key with the keys of its selected values; the key, the list and every string in it
   * are required.
   */
  data class SelectedFilter(
    val __typename: String = "SelectedFilter",
    val key: String,
    val selectedFilterValueKeys: List<String>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SelectedFilter.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@SelectedFilter.key)
      writer.writeList(RESPONSE_FIELDS[2], this@SelectedFilter.selectedFilterValueKeys) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("key", "key", null, false, null),
          ResponseField.forList("selectedFilterValueKeys", "selectedFilterValueKeys", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): SelectedFilter = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val key = readString(RESPONSE_FIELDS[1])!!
        // Same ?.map then !! order as Summary.iconUrls: a null list or a null element throws, and
        // an empty list is kept.
        val selectedFilterValueKeys = readList<String>(RESPONSE_FIELDS[2]) { reader ->
            reader.readString()
          }?.map { it!! }!!
        SelectedFilter(
          __typename = __typename,
          key = key,
          selectedFilterValueKeys = selectedFilterValueKeys
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<SelectedFilter> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A file entry whose fields come from FileFragment; only __typename is read here directly, and
   * the rest comes through Fragments.
   */
  data class File(
    val __typename: String = "File",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@File.__typename)
      // The fragment's fields go into the same writer as __typename, keeping the object flat, as
      // in the response.
      this@File.fragments.marshaller().marshal(writer)
    }

    /**
     * Holds the fragment data spread into File.
     */
    data class Fragments(
      val fileFragment: FileFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fileFragment.marshaller())
      }

      companion object {
        /**
         * A fragment entry with no conditions, so readFragment applies it to every File object.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! asserts that the unconditional fragment produced a value.
          val fileFragment = readFragment<FileFragment>(RESPONSE_FIELDS[0]) { reader ->
            FileFragment(reader)
          }!!
          Fragments(
            fileFragment = fileFragment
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

      operator fun invoke(reader: ResponseReader): File = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from this same reader, because the fragment's fields belong to the File
        // object itself rather than to a nested field.
        val fragments = Fragments(this)
        File(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<File> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Same shape as File, with LinkPreviewFragment providing the fields.
   */
  data class LinkPreview(
    val __typename: String = "LinkPreview",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LinkPreview.__typename)
      this@LinkPreview.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val linkPreviewFragment: LinkPreviewFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.linkPreviewFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val linkPreviewFragment = readFragment<LinkPreviewFragment>(RESPONSE_FIELDS[0]) { reader ->
            LinkPreviewFragment(reader)
          }!!
          Fragments(
            linkPreviewFragment = linkPreviewFragment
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

      operator fun invoke(reader: ResponseReader): LinkPreview = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // As in File, the fragment is read from the current reader after __typename.
        val fragments = Fragments(this)
        LinkPreview(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<LinkPreview> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * A social post tied to the message; uuid and socialMediaPlatform are required, and the two
   * reference uuids are optional.
   */
  data class SocialMediaPost(
    val __typename: String = "SocialMediaPost",
    val uuid: String,
    val integrationProfileUuid: String?,
    val messageUuid: String?,
    val socialMediaPlatform: SocialMediaPlatform
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@SocialMediaPost.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@SocialMediaPost.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@SocialMediaPost.integrationProfileUuid)
      writer.writeString(RESPONSE_FIELDS[3], this@SocialMediaPost.messageUuid)
      // Writes the platform enum back as its rawValue string.
      writer.writeString(RESPONSE_FIELDS[4], this@SocialMediaPost.socialMediaPlatform.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("integrationProfileUuid", "integrationProfileUuid", null, true, null),
          ResponseField.forString("messageUuid", "messageUuid", null, true, null),
          ResponseField.forEnum("socialMediaPlatform", "socialMediaPlatform", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): SocialMediaPost = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val integrationProfileUuid = readString(RESPONSE_FIELDS[2])
        val messageUuid = readString(RESPONSE_FIELDS[3])
        // A required string converted through SocialMediaPlatform.safeValueOf, mirroring
        // Detail.type.
        val socialMediaPlatform = readString(RESPONSE_FIELDS[4])!!.let { SocialMediaPlatform.safeValueOf(it) }
        SocialMediaPost(
          __typename = __typename,
          uuid = uuid,
          integrationProfileUuid = integrationProfileUuid,
          messageUuid = messageUuid,
          socialMediaPlatform = socialMediaPlatform
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<SocialMediaPost> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Translation info for the message; every field except __typename may be null, including both
   * lists.
   */
  data class TranslationDetails(
    val __typename: String = "TranslationDetails",
    val originalLanguageCode: String?,
    val predefinedTranslations: List<PredefinedTranslation>?,
    val targetLanguageCodes: List<String>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@TranslationDetails.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@TranslationDetails.originalLanguageCode)
      // predefinedTranslations is written as objects and targetLanguageCodes as plain strings; a
      // null list skips the loop.
      writer.writeList(RESPONSE_FIELDS[2], this@TranslationDetails.predefinedTranslations) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeList(RESPONSE_FIELDS[3], this@TranslationDetails.targetLanguageCodes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("originalLanguageCode", "originalLanguageCode", null, true, null),
          ResponseField.forList("predefinedTranslations", "predefinedTranslations", null, true, null),
          ResponseField.forList("targetLanguageCodes", "targetLanguageCodes", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): TranslationDetails = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val originalLanguageCode = readString(RESPONSE_FIELDS[1])
        // Optional list with required elements: null stays null, while [null] throws at it!!.
        val predefinedTranslations = readList<PredefinedTranslation>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<PredefinedTranslation> { reader ->
              PredefinedTranslation(reader)
            }
          }?.map { it!! }
        val targetLanguageCodes = readList<String>(RESPONSE_FIELDS[3]) { reader ->
            reader.readString()
          }?.map { it!! }
        TranslationDetails(
          __typename = __typename,
          originalLanguageCode = originalLanguageCode,
          predefinedTranslations = predefinedTranslations,
          targetLanguageCodes = targetLanguageCodes
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<TranslationDetails> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One stored translation; all fields except __typename are optional strings, so partial entries
   * parse without error.
   */
  data class PredefinedTranslation(
    val __typename: String = "PredefinedTranslation",
    val languageCode: String?,
    val translatedText: String?,
    val translationIntent: String?,
    val translationSource: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PredefinedTranslation.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PredefinedTranslation.languageCode)
      writer.writeString(RESPONSE_FIELDS[2], this@PredefinedTranslation.translatedText)
      writer.writeString(RESPONSE_FIELDS[3], this@PredefinedTranslation.translationIntent)
      writer.writeString(RESPONSE_FIELDS[4], this@PredefinedTranslation.translationSource)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("languageCode", "languageCode", null, true, null),
          ResponseField.forString("translatedText", "translatedText", null, true, null),
          ResponseField.forString("translationIntent", "translationIntent", null, true, null),
          ResponseField.forString("translationSource", "translationSource", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): PredefinedTranslation = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val languageCode = readString(RESPONSE_FIELDS[1])
        val translatedText = readString(RESPONSE_FIELDS[2])
        val translationIntent = readString(RESPONSE_FIELDS[3])
        val translationSource = readString(RESPONSE_FIELDS[4])
        PredefinedTranslation(
          __typename = __typename,
          languageCode = languageCode,
          translatedText = translatedText,
          translationIntent = translationIntent,
          translationSource = translationSource
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<PredefinedTranslation> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Root of the result: the scheduled messages of the requested stream, always a list, possibly
   * empty.
   */
  data class Data(
    val scheduledMessages: List<Message>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeList(RESPONSE_FIELDS[0], this@Data.scheduledMessages) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      /**
       * The argument map binds the streamUuid argument of scheduledMessages to the operation
       * variable of the same name, which valueMap supplies.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forList("scheduledMessages", "scheduledMessages", mapOf<String, Any>(
          "streamUuid" to mapOf<String, Any>(
            "kind" to "Variable",
            "variableName" to "streamUuid")), false, null)
          )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        // A null list or a null element fails the parse, so a successful Data holds only complete
        // Message objects.
        val scheduledMessages = readList<Message>(RESPONSE_FIELDS[0]) { reader ->
            reader.readObject<Message> { reader ->
              Message(reader)
            }
          }!!.map { it!! }
        Data(
          scheduledMessages = scheduledMessages
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Fixed string returned by operationId() for every instance of this query.
     */
    const val OPERATION_ID: String =
        "f14762e2a16095215ec655232adaef65363437211b836ae4717122dbb7f1e222"

    /**
     * The text left after trimMargin is minified once, when the companion is initialised, and
     * ${'$'} yields a literal dollar sign. FileFragment and LinkPreviewFragment are defined in the
     * same document because the selection spreads them. The selected fields must line up with the
     * RESPONSE_FIELDS arrays above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query ScheduledAnnouncementsQuery(${'$'}streamUuid: String!) {
          |  scheduledMessages(streamUuid: ${'$'}streamUuid) {
          |    __typename
          |    uuid
          |    body
          |    locale
          |    sendAt
          |    urgent
          |    personalizedVoiceMessage
          |    personalizedVoiceMessageFileUuid
          |    sender {
          |      __typename
          |      ... on UserSender {
          |        uuid
          |        name
          |        avatarUrl
          |      }
          |    }
          |    targets {
          |      __typename
          |      summary {
          |        __typename
          |        title
          |        description
          |        iconUrls
          |      }
          |      details {
          |        __typename
          |        uuid
          |        type
          |        selectedFilters {
          |          __typename
          |          key
          |          selectedFilterValueKeys
          |        }
          |      }
          |    }
          |    files {
          |      __typename
          |      ...FileFragment
          |    }
          |    linkPreviews {
          |      __typename
          |      ...LinkPreviewFragment
          |    }
          |    socialMediaPosts {
          |      __typename
          |      uuid
          |      integrationProfileUuid
          |      messageUuid
          |      socialMediaPlatform
          |    }
          |    translationDetails {
          |      __typename
          |      originalLanguageCode
          |      predefinedTranslations {
          |        __typename
          |        languageCode
          |        translatedText
          |        translationIntent
          |        translationSource
          |      }
          |      targetLanguageCodes
          |    }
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
          |fragment LinkPreviewFragment on LinkPreview {
          |  __typename
          |  url
          |  imageUrl
          |  title
          |  description
          |}
          """.trimMargin()
        )

    /**
     * Returned by name(); it matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "ScheduledAnnouncementsQuery"
    }
  }
}
