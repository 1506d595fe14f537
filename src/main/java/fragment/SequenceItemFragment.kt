/*
 * Maps one sequence item of a GraphQL response to and from Kotlin values through Apollo's
 * ResponseReader and ResponseFieldMarshaller interfaces. Reading starts at the companion invoke of
 * SequenceItemFragment. It reads the four top-level fields and hands the item object to Item,
 * which tries one conditional fragment per concrete item type and builds the matching As* class.
 * Each As* class builds its nested objects the same way, through their own companion invoke.
 * Writing runs the other way: each marshaller writes its own scalars and calls its children's
 * marshallers on the same writer or a nested one. Every class keeps a private RESPONSE_FIELDS
 * array, and the index used in each read and write picks the descriptor, so the reads, the writes
 * and the array must stay in step.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds one entry of a sequence: seq and key are required scalars and item is the required
 * polymorphic payload. Instances built by the companion invoke always have all four values,
 * because any null among them throws there. __typename defaults to the schema type name only when
 * an instance is built by hand.
 */
data class SequenceItemFragment(
  val __typename: String = "SequenceItem",
  val seq: Int,
  val key: String,
  val item: Item
) : GraphqlFragment {
  /**
   * Writes the four fields with the descriptors at indexes 0 to 3 of the companion array. item is
   * written with writeObject, so Item's marshaller fills a nested object under the "item" key
   * rather than writing beside seq and key.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@SequenceItemFragment.__typename)
    writer.writeInt(RESPONSE_FIELDS[1], this@SequenceItemFragment.seq)
    writer.writeString(RESPONSE_FIELDS[2], this@SequenceItemFragment.key)
    writer.writeObject(RESPONSE_FIELDS[3], this@SequenceItemFragment.item.marshaller())
  }

  /**
   * Common supertype of the four As* classes; it requires only a marshaller, so code can write any
   * concrete variant without knowing which one it holds. Item itself does not implement it.
   */
  interface ItemType {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * Wraps the polymorphic item. __typename and uuid are read for every variant. Of the five As*
   * fields, readFragment fills only the one whose type condition names the item's __typename, so
   * at most one is non-null. Example: an item with __typename "GapItem" yields asGapItem set and
   * the other four null. A type named by none of the conditions leaves all five null, while
   * __typename and uuid are still kept.
   */
  data class Item(
    val __typename: String = "Item",
    val uuid: String,
    val asGapItem: AsGapItem?,
    val asMessageItem: AsMessageItem?,
    val asPhoneCallItem: AsPhoneCallItem?,
    val asSystemMessageItem: AsSystemMessageItem?,
    val asVideoChatMessageInviteItem: AsVideoChatMessageInviteItem?
  ) {
    /**
     * Writes __typename and uuid, then lets each non-null variant marshal into this same writer,
     * so the variant's fields appear in the item object itself. A variant's marshaller also writes
     * __typename and uuid, using the values held on the variant.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Item.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Item.uuid)
      // The safe calls skip null variants; when all five are null, only the two writes above
      // produce output.
      this@Item.asGapItem?.marshaller()?.marshal(writer)
      this@Item.asMessageItem?.marshaller()?.marshal(writer)
      this@Item.asPhoneCallItem?.marshaller()?.marshal(writer)
      this@Item.asSystemMessageItem?.marshaller()?.marshal(writer)
      this@Item.asVideoChatMessageInviteItem?.marshaller()?.marshal(writer)
    }

    companion object {
      /**
       * Indexes 0 and 1 are required scalars; the false argument marks them as not optional.
       * Indexes 2 to 6 are fragment descriptors keyed on __typename, each with a type condition
       * naming one concrete type. Their order must match the readFragment calls below; for
       * example, index 4 is the PhoneCallItem condition that is read into asPhoneCallItem.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("GapItem"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("MessageItem"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("PhoneCallItem"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("SystemMessageItem"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("VideoChatMessageInviteItem"))
          ))
          )

      /**
       * Reads from a reader positioned on the item object. The two !! throw a NullPointerException
       * when __typename or uuid is missing or null, which aborts the item and everything enclosing
       * it. The fragment reads return null instead of throwing when their condition does not
       * match.
       */
      operator fun invoke(reader: ResponseReader): Item = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        // Each lambda receives a reader over the same item object and builds the variant from it.
        // Variant fields are therefore read as siblings of __typename, not from a nested object.
        val asGapItem = readFragment<AsGapItem>(RESPONSE_FIELDS[2]) { reader ->
            AsGapItem(reader)
          }
        val asMessageItem = readFragment<AsMessageItem>(RESPONSE_FIELDS[3]) { reader ->
            AsMessageItem(reader)
          }
        val asPhoneCallItem = readFragment<AsPhoneCallItem>(RESPONSE_FIELDS[4]) { reader ->
            AsPhoneCallItem(reader)
          }
        val asSystemMessageItem = readFragment<AsSystemMessageItem>(RESPONSE_FIELDS[5]) { reader ->
            AsSystemMessageItem(reader)
          }
        val asVideoChatMessageInviteItem = readFragment<AsVideoChatMessageInviteItem>(RESPONSE_FIELDS[6]) { reader ->
            AsVideoChatMessageInviteItem(reader)
          }
        // Which variant is set depends only on the reads above; nothing here compares the chosen
        // variant with __typename.
        Item(
          __typename = __typename,
          uuid = uuid,
          asGapItem = asGapItem,
          asMessageItem = asMessageItem,
          asPhoneCallItem = asPhoneCallItem,
          asSystemMessageItem = asSystemMessageItem,
          asVideoChatMessageInviteItem = asVideoChatMessageInviteItem
        )
      }

      /**
       * Adapts invoke to Apollo's ResponseFieldMapper interface for APIs that take a mapper
       * instead of a function. The annotation only silences the warning about a function name that
       * starts with a capital letter. The same pair appears in every companion below.
       */
      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Variant chosen when the item's __typename is "GapItem". uuid is required and nextPageParams is
   * optional, so a gap without nextPageParams still parses, with that property null.
   */
  data class AsGapItem(
    val __typename: String = "GapItem",
    val uuid: String,
    val nextPageParams: String?
  ) : ItemType {
    /**
     * Passes nextPageParams through even when it is null; the descriptor at index 2 is marked
     * optional, matching the nullable property.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsGapItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsGapItem.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@AsGapItem.nextPageParams)
    }

    companion object {
      /**
       * Only nextPageParams has the optional flag set to true. invoke mirrors this by applying !!
       * to the reads of indexes 0 and 1 but not to index 2.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("nextPageParams", "nextPageParams", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsGapItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val nextPageParams = readString(RESPONSE_FIELDS[2])
        AsGapItem(
          __typename = __typename,
          uuid = uuid,
          nextPageParams = nextPageParams
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsGapItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Variant for __typename "MessageItem", with the widest field set. Only __typename and uuid are
   * required. Every other property is nullable, and each matching descriptor is marked optional,
   * so a message missing, for example, body or chat still parses. Nested values use the classes
   * declared after it, from Sender2 through TranslationDetails.
   */
  data class AsMessageItem(
    val __typename: String = "MessageItem",
    val uuid: String,
    val body: String?,
    val type: String?,
    val preview: String?,
    val locale: String?,
    val sender2: Sender2?,
    val sentAt: String?,
    val sendAt: String?,
    val status: String?,
    val readSummary: ReadSummary?,
    val group: Group?,
    val canReact: Boolean?,
    val reactionSummary: ReactionSummary?,
    val createdAt: String?,
    val urgent: Boolean?,
    val chat: Chat?,
    val files: List<File>?,
    val threads: List<Thread>?,
    val linkPreviews: List<LinkPreview>?,
    val bodyAttributes: List<BodyAttribute>?,
    val target: Target?,
    val translationDetails: TranslationDetails?
  ) : ItemType {
    /**
     * Writes the 23 fields in descriptor order, indexes 0 to 22. Object fields pass a null
     * marshaller through the safe call when the property is null.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsMessageItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsMessageItem.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@AsMessageItem.body)
      writer.writeString(RESPONSE_FIELDS[3], this@AsMessageItem.type)
      writer.writeString(RESPONSE_FIELDS[4], this@AsMessageItem.preview)
      writer.writeString(RESPONSE_FIELDS[5], this@AsMessageItem.locale)
      // sender2 is written as a nested object. Sender2's marshaller writes its __typename and then
      // the SenderFragment fields into that same nested object.
      writer.writeObject(RESPONSE_FIELDS[6], this@AsMessageItem.sender2?.marshaller())
      writer.writeString(RESPONSE_FIELDS[7], this@AsMessageItem.sentAt)
      writer.writeString(RESPONSE_FIELDS[8], this@AsMessageItem.sendAt)
      writer.writeString(RESPONSE_FIELDS[9], this@AsMessageItem.status)
      writer.writeObject(RESPONSE_FIELDS[10], this@AsMessageItem.readSummary?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[11], this@AsMessageItem.group?.marshaller())
      writer.writeBoolean(RESPONSE_FIELDS[12], this@AsMessageItem.canReact)
      writer.writeObject(RESPONSE_FIELDS[13], this@AsMessageItem.reactionSummary?.marshaller())
      writer.writeString(RESPONSE_FIELDS[14], this@AsMessageItem.createdAt)
      writer.writeBoolean(RESPONSE_FIELDS[15], this@AsMessageItem.urgent)
      writer.writeObject(RESPONSE_FIELDS[16], this@AsMessageItem.chat?.marshaller())
      // The lambda receives the list and writes each File as a nested object through its
      // marshaller. When files is null, the forEach is skipped and no element is written. Example:
      // two files produce two objects in the list, in list order.
      writer.writeList(RESPONSE_FIELDS[17], this@AsMessageItem.files) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeList(RESPONSE_FIELDS[18], this@AsMessageItem.threads) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeList(RESPONSE_FIELDS[19], this@AsMessageItem.linkPreviews) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeList(RESPONSE_FIELDS[20], this@AsMessageItem.bodyAttributes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeObject(RESPONSE_FIELDS[21], this@AsMessageItem.target?.marshaller())
      // When the inner fragment is absent, TranslationDetails still writes its own __typename, and
      // its Fragments passes a null marshaller to writeFragment.
      writer.writeObject(RESPONSE_FIELDS[22], this@AsMessageItem.translationDetails?.marshaller())
    }

    companion object {
      /**
       * Descriptor kinds follow the property types: forObject for nested classes, forList for the
       * four lists, forBoolean for canReact and urgent, and forString for the rest. Timestamps
       * such as sentAt and createdAt therefore stay strings and are not parsed into dates here.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("body", "body", null, true, null),
          ResponseField.forString("type", "type", null, true, null),
          ResponseField.forString("preview", "preview", null, true, null),
          ResponseField.forString("locale", "locale", null, true, null),
          ResponseField.forObject("sender2", "sender2", null, true, null),
          ResponseField.forString("sentAt", "sentAt", null, true, null),
          ResponseField.forString("sendAt", "sendAt", null, true, null),
          ResponseField.forString("status", "status", null, true, null),
          ResponseField.forObject("readSummary", "readSummary", null, true, null),
          ResponseField.forObject("group", "group", null, true, null),
          ResponseField.forBoolean("canReact", "canReact", null, true, null),
          ResponseField.forObject("reactionSummary", "reactionSummary", null, true, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forBoolean("urgent", "urgent", null, true, null),
          ResponseField.forObject("chat", "chat", null, true, null),
          ResponseField.forList("files", "files", null, true, null),
          ResponseField.forList("threads", "threads", null, true, null),
          ResponseField.forList("linkPreviews", "linkPreviews", null, true, null),
          ResponseField.forList("bodyAttributes", "bodyAttributes", null, true, null),
          ResponseField.forObject("target", "target", null, true, null),
          ResponseField.forObject("translationDetails", "translationDetails", null, true, null)
          )

      /**
       * Reads every field in array order and builds nested objects through their own invoke. Only
       * __typename and uuid carry !!, so a missing optional field yields null instead of an
       * exception.
       */
      operator fun invoke(reader: ResponseReader): AsMessageItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val body = readString(RESPONSE_FIELDS[2])
        val type = readString(RESPONSE_FIELDS[3])
        val preview = readString(RESPONSE_FIELDS[4])
        val locale = readString(RESPONSE_FIELDS[5])
        // readObject opens the nested sender2 object and hands a reader over it to Sender2. The
        // lambda's reader parameter shadows the outer one, so Sender2 sees only the sender object.
        val sender2 = readObject<Sender2>(RESPONSE_FIELDS[6]) { reader ->
            Sender2(reader)
          }
        val sentAt = readString(RESPONSE_FIELDS[7])
        val sendAt = readString(RESPONSE_FIELDS[8])
        val status = readString(RESPONSE_FIELDS[9])
        val readSummary = readObject<ReadSummary>(RESPONSE_FIELDS[10]) { reader ->
            ReadSummary(reader)
          }
        val group = readObject<Group>(RESPONSE_FIELDS[11]) { reader ->
            Group(reader)
          }
        // readBoolean yields Boolean?, so canReact and urgent each have three states: true, false,
        // or null when not sent.
        val canReact = readBoolean(RESPONSE_FIELDS[12])
        val reactionSummary = readObject<ReactionSummary>(RESPONSE_FIELDS[13]) { reader ->
            ReactionSummary(reader)
          }
        val createdAt = readString(RESPONSE_FIELDS[14])
        val urgent = readBoolean(RESPONSE_FIELDS[15])
        val chat = readObject<Chat>(RESPONSE_FIELDS[16]) { reader ->
            Chat(reader)
          }
        // readList calls the lambda once per element, and each element is read as an object into
        // File. The trailing ?.map { it!! } keeps a null list as null but throws if any element is
        // null. So [file, null] aborts parsing of the message, while an empty list stays empty.
        val files = readList<File>(RESPONSE_FIELDS[17]) { reader ->
            reader.readObject<File> { reader ->
              File(reader)
            }
          }?.map { it!! }
        val threads = readList<Thread>(RESPONSE_FIELDS[18]) { reader ->
            reader.readObject<Thread> { reader ->
              Thread(reader)
            }
          }?.map { it!! }
        val linkPreviews = readList<LinkPreview>(RESPONSE_FIELDS[19]) { reader ->
            reader.readObject<LinkPreview> { reader ->
              LinkPreview(reader)
            }
          }?.map { it!! }
        val bodyAttributes = readList<BodyAttribute>(RESPONSE_FIELDS[20]) { reader ->
            reader.readObject<BodyAttribute> { reader ->
              BodyAttribute(reader)
            }
          }?.map { it!! }
        val target = readObject<Target>(RESPONSE_FIELDS[21]) { reader ->
            Target(reader)
          }
        val translationDetails = readObject<TranslationDetails>(RESPONSE_FIELDS[22]) { reader ->
            TranslationDetails(reader)
          }
        AsMessageItem(
          __typename = __typename,
          uuid = uuid,
          body = body,
          type = type,
          preview = preview,
          locale = locale,
          sender2 = sender2,
          sentAt = sentAt,
          sendAt = sendAt,
          status = status,
          readSummary = readSummary,
          group = group,
          canReact = canReact,
          reactionSummary = reactionSummary,
          createdAt = createdAt,
          urgent = urgent,
          chat = chat,
          files = files,
          threads = threads,
          linkPreviews = linkPreviews,
          bodyAttributes = bodyAttributes,
          target = target,
          translationDetails = translationDetails
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsMessageItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Nested sender of a message item. Apart from __typename, its data lives in Fragments, which
   * holds a required SenderFragment. That fragment is read from this same object, so sender fields
   * sit next to __typename in the response rather than in a sub-object.
   */
  data class Sender2(
    val __typename: String = "Sender2",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then runs the Fragments marshaller on the same writer, so
     * SenderFragment's fields land in this object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sender2.__typename)
      this@Sender2.fragments.marshaller().marshal(writer)
    }

    /**
     * Holder for the named fragment spread on this selection. It has its own RESPONSE_FIELDS and
     * invoke, and Sender2.invoke calls it with the very reader Sender2 is using.
     */
    data class Fragments(
      val senderFragment: SenderFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.senderFragment.marshaller())
      }

      companion object {
        /**
         * A fragment descriptor keyed on __typename with no conditions, so SenderFragment is read
         * whatever the concrete type.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! makes SenderFragment mandatory: when readFragment yields null, building the
          // sender fails with a NullPointerException. TranslationDetails further down differs,
          // because its fragment may be null.
          val senderFragment = readFragment<SenderFragment>(RESPONSE_FIELDS[0]) { reader ->
            SenderFragment(reader)
          }!!
          Fragments(
            senderFragment = senderFragment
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

      /**
       * Passes this, the reader already on the sender object, to Fragments. No nested object is
       * opened, and SenderFragment reads its fields from the sender object itself.
       */
      operator fun invoke(reader: ResponseReader): Sender2 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        Sender2(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Sender2> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Read state of a message. __typename is required, while state and updatedAt are optional
   * strings kept exactly as sent, with no parsing of either.
   */
  data class ReadSummary(
    val __typename: String = "ReadSummary",
    val state: String?,
    val updatedAt: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ReadSummary.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@ReadSummary.state)
      writer.writeString(RESPONSE_FIELDS[2], this@ReadSummary.updatedAt)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("state", "state", null, true, null),
          ResponseField.forString("updatedAt", "updatedAt", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): ReadSummary = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val state = readString(RESPONSE_FIELDS[1])
        val updatedAt = readString(RESPONSE_FIELDS[2])
        ReadSummary(
          __typename = __typename,
          state = state,
          updatedAt = updatedAt
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ReadSummary> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Group attached to a message, with an optional integer id, an optional className and an
   * optional nested GroupAvatar. An absent groupAvatar leaves the property null, and the
   * marshaller then passes a null marshaller for it.
   */
  data class Group(
    val __typename: String = "Group",
    val id: Int?,
    val className: String?,
    val groupAvatar: GroupAvatar?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Group.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Group.id)
      writer.writeString(RESPONSE_FIELDS[2], this@Group.className)
      writer.writeObject(RESPONSE_FIELDS[3], this@Group.groupAvatar?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, true, null),
          ResponseField.forString("className", "className", null, true, null),
          ResponseField.forObject("groupAvatar", "groupAvatar", null, true, null)
          )

      /**
       * readInt returns Int? here with no !!, so an id that is null or absent stays null.
       */
      operator fun invoke(reader: ResponseReader): Group = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])
        val className = readString(RESPONSE_FIELDS[2])
        val groupAvatar = readObject<GroupAvatar>(RESPONSE_FIELDS[3]) { reader ->
            GroupAvatar(reader)
          }
        Group(
          __typename = __typename,
          id = id,
          className = className,
          groupAvatar = groupAvatar
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Group> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Avatar of a group, read only as part of Group. id is an optional Int, and fileUrl and color
   * are optional strings taken verbatim; nothing here checks that either has any format.
   */
  data class GroupAvatar(
    val __typename: String = "GroupAvatar",
    val id: Int?,
    val fileUrl: String?,
    val color: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@GroupAvatar.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@GroupAvatar.id)
      writer.writeString(RESPONSE_FIELDS[2], this@GroupAvatar.fileUrl)
      writer.writeString(RESPONSE_FIELDS[3], this@GroupAvatar.color)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, true, null),
          ResponseField.forString("fileUrl", "fileUrl", null, true, null),
          ResponseField.forString("color", "color", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): GroupAvatar = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])
        val fileUrl = readString(RESPONSE_FIELDS[2])
        val color = readString(RESPONSE_FIELDS[3])
        GroupAvatar(
          __typename = __typename,
          id = id,
          fileUrl = fileUrl,
          color = color
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<GroupAvatar> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Reactions on a message: an optional version number, the optional uuid of the message they
   * belong to, and an optional list of Reaction objects. The list follows the same rule as the
   * message lists: a null list stays null, and a null element throws.
   */
  data class ReactionSummary(
    val __typename: String = "ReactionSummary",
    val version: Int?,
    val messageUuid: String?,
    val reactions: List<Reaction>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@ReactionSummary.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@ReactionSummary.version)
      writer.writeString(RESPONSE_FIELDS[2], this@ReactionSummary.messageUuid)
      // Each Reaction is written as an object in list order. Reaction's marshaller in turn writes
      // its users list, so writing a summary walks two list levels.
      writer.writeList(RESPONSE_FIELDS[3], this@ReactionSummary.reactions) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("version", "version", null, true, null),
          ResponseField.forString("messageUuid", "messageUuid", null, true, null),
          ResponseField.forList("reactions", "reactions", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): ReactionSummary = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val version = readInt(RESPONSE_FIELDS[1])
        val messageUuid = readString(RESPONSE_FIELDS[2])
        val reactions = readList<Reaction>(RESPONSE_FIELDS[3]) { reader ->
            reader.readObject<Reaction> { reader ->
              Reaction(reader)
            }
          }?.map { it!! }
        ReactionSummary(
          __typename = __typename,
          version = version,
          messageUuid = messageUuid,
          reactions = reactions
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<ReactionSummary> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One reaction kind on a message, with optional name, users, count and hasReacted. count and the
   * size of users are separate fields from the response, and nothing here ties them together: a
   * count of 3 with a users list of 2 is kept as given.
   */
  data class Reaction(
    val __typename: String = "Reaction",
    val name: String?,
    val users: List<User>?,
    val count: Int?,
    val hasReacted: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Reaction.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Reaction.name)
      writer.writeList(RESPONSE_FIELDS[2], this@Reaction.users) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeInt(RESPONSE_FIELDS[3], this@Reaction.count)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@Reaction.hasReacted)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forList("users", "users", null, true, null),
          ResponseField.forInt("count", "count", null, true, null),
          ResponseField.forBoolean("hasReacted", "hasReacted", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Reaction = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val name = readString(RESPONSE_FIELDS[1])
        // Each user element is read as an object into User. A user object without uuid throws
        // inside User.invoke, which aborts the reaction and every enclosing object up to the
        // sequence item.
        val users = readList<User>(RESPONSE_FIELDS[2]) { reader ->
            reader.readObject<User> { reader ->
              User(reader)
            }
          }?.map { it!! }
        val count = readInt(RESPONSE_FIELDS[3])
        val hasReacted = readBoolean(RESPONSE_FIELDS[4])
        Reaction(
          __typename = __typename,
          name = name,
          users = users,
          count = count,
          hasReacted = hasReacted
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Reaction> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * User who reacted: uuid is required and name is optional. In this document it is used only
   * inside Reaction.
   */
  data class User(
    val __typename: String = "User",
    val uuid: String,
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@User.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@User.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("name", "name", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val name = readString(RESPONSE_FIELDS[2])
        User(
          __typename = __typename,
          uuid = uuid,
          name = name
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Reference to the chat of a message, carrying only the required __typename and uuid. A chat
   * object without uuid makes Chat.invoke throw, even though the chat field itself is optional on
   * the message.
   */
  data class Chat(
    val __typename: String = "Chat",
    val uuid: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Chat.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Chat.uuid)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Chat = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        Chat(
          __typename = __typename,
          uuid = uuid
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Chat> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Attachment of a message item. Like Sender2, it keeps its data in Fragments, which holds a
   * required FileFragment read from the same object. File1 further down has the same shape for
   * system messages.
   */
  data class File(
    val __typename: String = "File",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@File.__typename)
      this@File.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fileFragment: FileFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fileFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! makes FileFragment required for each file element. One element whose fragment
          // read yields null makes the whole files list, and with it the message, fail to parse.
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
   * Thread linked to a message: a required uuid, an optional role, an optional integer groupId and
   * an optional Preview. groupId is a plain Int, not a Group object.
   */
  data class Thread(
    val __typename: String = "Thread",
    val uuid: String,
    val role: String?,
    val groupId: Int?,
    val preview: Preview?
  ) {
    /**
     * Writes preview as a nested object through Preview's marshaller, or passes null when there is
     * none.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Thread.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Thread.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@Thread.role)
      writer.writeInt(RESPONSE_FIELDS[3], this@Thread.groupId)
      writer.writeObject(RESPONSE_FIELDS[4], this@Thread.preview?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("role", "role", null, true, null),
          ResponseField.forInt("groupId", "groupId", null, true, null),
          ResponseField.forObject("preview", "preview", null, true, null)
          )

      /**
       * uuid carries !!, so every element of a message's threads list must have one, or the list
       * and the message fail to parse.
       */
      operator fun invoke(reader: ResponseReader): Thread = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val role = readString(RESPONSE_FIELDS[2])
        val groupId = readInt(RESPONSE_FIELDS[3])
        val preview = readObject<Preview>(RESPONSE_FIELDS[4]) { reader ->
            Preview(reader)
          }
        Thread(
          __typename = __typename,
          uuid = uuid,
          role = role,
          groupId = groupId,
          preview = preview
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Thread> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Preview of a thread, with optional text and an optional sentAt. The property named preview
   * inside class Preview is that text, not another object.
   */
  data class Preview(
    val __typename: String = "Preview",
    val preview: String?,
    val sentAt: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Preview.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Preview.preview)
      writer.writeString(RESPONSE_FIELDS[2], this@Preview.sentAt)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("preview", "preview", null, true, null),
          ResponseField.forString("sentAt", "sentAt", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Preview = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val preview = readString(RESPONSE_FIELDS[1])
        val sentAt = readString(RESPONSE_FIELDS[2])
        Preview(
          __typename = __typename,
          preview = preview,
          sentAt = sentAt
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Preview> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Link preview of a message: four optional strings passed through unchanged, so an empty or
   * malformed url is kept as it is.
   */
  data class LinkPreview(
    val __typename: String = "LinkPreview",
    val url: String?,
    val title: String?,
    val description: String?,
    val imageUrl: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LinkPreview.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@LinkPreview.url)
      writer.writeString(RESPONSE_FIELDS[2], this@LinkPreview.title)
      writer.writeString(RESPONSE_FIELDS[3], this@LinkPreview.description)
      writer.writeString(RESPONSE_FIELDS[4], this@LinkPreview.imageUrl)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("url", "url", null, true, null),
          ResponseField.forString("title", "title", null, true, null),
          ResponseField.forString("description", "description", null, true, null),
          ResponseField.forString("imageUrl", "imageUrl", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): LinkPreview = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val url = readString(RESPONSE_FIELDS[1])
        val title = readString(RESPONSE_FIELDS[2])
        val description = readString(RESPONSE_FIELDS[3])
        val imageUrl = readString(RESPONSE_FIELDS[4])
        LinkPreview(
          __typename = __typename,
          url = url,
          title = title,
          description = description,
          imageUrl = imageUrl
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<LinkPreview> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Attribute of a message body. All of its data comes from a required BodyAttributeFragment read
   * from the same object. BodyAttribute1 repeats this shape for system messages.
   */
  data class BodyAttribute(
    val __typename: String = "BodyAttribute",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@BodyAttribute.__typename)
      this@BodyAttribute.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val bodyAttributeFragment: BodyAttributeFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.bodyAttributeFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val bodyAttributeFragment = readFragment<BodyAttributeFragment>(RESPONSE_FIELDS[0]) { reader ->
            BodyAttributeFragment(reader)
          }!!
          Fragments(
            bodyAttributeFragment = bodyAttributeFragment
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

      operator fun invoke(reader: ResponseReader): BodyAttribute = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        BodyAttribute(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<BodyAttribute> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Target of a message, with an optional title, an optional description and an optional list of
   * icon URLs as plain strings.
   */
  data class Target(
    val __typename: String = "Target",
    val title: String?,
    val description: String?,
    val iconUrls: List<String>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Target.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Target.title)
      writer.writeString(RESPONSE_FIELDS[2], this@Target.description)
      // Each URL is written with the element writer's writeString and no nested object, since the
      // elements are scalars.
      writer.writeList(RESPONSE_FIELDS[3], this@Target.iconUrls) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("title", "title", null, true, null),
          ResponseField.forString("description", "description", null, true, null),
          ResponseField.forList("iconUrls", "iconUrls", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Target = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val title = readString(RESPONSE_FIELDS[1])
        val description = readString(RESPONSE_FIELDS[2])
        // Each element is read with readString. The ?.map { it!! } then turns a list containing
        // null, for example ["a", null], into a NullPointerException, while a missing list stays
        // null.
        val iconUrls = readList<String>(RESPONSE_FIELDS[3]) { reader ->
            reader.readString()
          }?.map { it!! }
        Target(
          __typename = __typename,
          title = title,
          description = description,
          iconUrls = iconUrls
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Target> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Translation data of a message, held in a Fragments whose TranslationDetailsFragment is
   * nullable. The fragment is read only when the query variable isPLTEnabled is true. With the
   * variable false, the TranslationDetails object still exists, holding __typename and a null
   * fragment.
   */
  data class TranslationDetails(
    val __typename: String = "TranslationDetails",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@TranslationDetails.__typename)
      this@TranslationDetails.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val translationDetailsFragment: TranslationDetailsFragment?
    ) {
      /**
       * Passes a null marshaller to writeFragment when the fragment is absent.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.translationDetailsFragment?.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.booleanCondition("isPLTEnabled", false)))
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // No !! here, unlike the other fragment holders: a skipped or absent fragment becomes
          // null, and the message item still parses.
          val translationDetailsFragment = readFragment<TranslationDetailsFragment>(RESPONSE_FIELDS[0]) { reader ->
            TranslationDetailsFragment(reader)
          }
          Fragments(
            translationDetailsFragment = translationDetailsFragment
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

      /**
       * The object is built whenever translationDetails is present, with fragments possibly
       * holding null. A non-null translationDetails therefore does not imply that translation data
       * was read.
       */
      operator fun invoke(reader: ResponseReader): TranslationDetails = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        TranslationDetails(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<TranslationDetails> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Variant for __typename "PhoneCallItem". uuid is required here too, even though the
   * PhoneCallItem branch of FRAGMENT_DEFINITION does not select it. The value comes from the uuid
   * that the item selection requests for every type, which lands in the same object.
   */
  data class AsPhoneCallItem(
    val __typename: String = "PhoneCallItem",
    val uuid: String,
    val body: String?,
    val createdAt: String?,
    val sender2: Sender21?,
    val phoneCall: PhoneCall?
  ) : ItemType {
    /**
     * Writes sender2 through Sender21 rather than Sender2; both write __typename followed by the
     * SenderFragment fields.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsPhoneCallItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsPhoneCallItem.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@AsPhoneCallItem.body)
      writer.writeString(RESPONSE_FIELDS[3], this@AsPhoneCallItem.createdAt)
      writer.writeObject(RESPONSE_FIELDS[4], this@AsPhoneCallItem.sender2?.marshaller())
      writer.writeObject(RESPONSE_FIELDS[5], this@AsPhoneCallItem.phoneCall?.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("body", "body", null, true, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forObject("sender2", "sender2", null, true, null),
          ResponseField.forObject("phoneCall", "phoneCall", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsPhoneCallItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val body = readString(RESPONSE_FIELDS[2])
        val createdAt = readString(RESPONSE_FIELDS[3])
        val sender2 = readObject<Sender21>(RESPONSE_FIELDS[4]) { reader ->
            Sender21(reader)
          }
        val phoneCall = readObject<PhoneCall>(RESPONSE_FIELDS[5]) { reader ->
            PhoneCall(reader)
          }
        AsPhoneCallItem(
          __typename = __typename,
          uuid = uuid,
          body = body,
          createdAt = createdAt,
          sender2 = sender2,
          phoneCall = phoneCall
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsPhoneCallItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Same shape as Sender2, with the same default __typename "Sender2", but a separate Kotlin type
   * used by the phone call variant. Edits to one class are not picked up by the other.
   */
  data class Sender21(
    val __typename: String = "Sender2",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sender21.__typename)
      this@Sender21.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val senderFragment: SenderFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.senderFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val senderFragment = readFragment<SenderFragment>(RESPONSE_FIELDS[0]) { reader ->
            SenderFragment(reader)
          }!!
          Fragments(
            senderFragment = senderFragment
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

      operator fun invoke(reader: ResponseReader): Sender21 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        Sender21(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Sender21> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Call details of a phone call item. Every field except __typename is optional, including uuid,
   * unlike the item-level uuid. duration is an Int kept as read, with no unit applied or converted
   * here.
   */
  data class PhoneCall(
    val __typename: String = "PhoneCall",
    val uuid: String?,
    val otherUser: OtherUser?,
    val direction: String?,
    val status: String?,
    val duration: Int?,
    val note: String?,
    val reasons: List<String>?,
    val callerUuid: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@PhoneCall.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@PhoneCall.uuid)
      writer.writeObject(RESPONSE_FIELDS[2], this@PhoneCall.otherUser?.marshaller())
      writer.writeString(RESPONSE_FIELDS[3], this@PhoneCall.direction)
      writer.writeString(RESPONSE_FIELDS[4], this@PhoneCall.status)
      writer.writeInt(RESPONSE_FIELDS[5], this@PhoneCall.duration)
      writer.writeString(RESPONSE_FIELDS[6], this@PhoneCall.note)
      // reasons is a list of strings written element by element; a null list writes no elements.
      writer.writeList(RESPONSE_FIELDS[7], this@PhoneCall.reasons) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)}
      }
      writer.writeString(RESPONSE_FIELDS[8], this@PhoneCall.callerUuid)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, true, null),
          ResponseField.forObject("otherUser", "otherUser", null, true, null),
          ResponseField.forString("direction", "direction", null, true, null),
          ResponseField.forString("status", "status", null, true, null),
          ResponseField.forInt("duration", "duration", null, true, null),
          ResponseField.forString("note", "note", null, true, null),
          ResponseField.forList("reasons", "reasons", null, true, null),
          ResponseField.forString("callerUuid", "callerUuid", null, true, null)
          )

      /**
       * Only __typename carries !!. A phone call object holding just __typename therefore parses
       * to a PhoneCall whose other eight properties are null.
       */
      operator fun invoke(reader: ResponseReader): PhoneCall = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])
        val otherUser = readObject<OtherUser>(RESPONSE_FIELDS[2]) { reader ->
            OtherUser(reader)
          }
        val direction = readString(RESPONSE_FIELDS[3])
        val status = readString(RESPONSE_FIELDS[4])
        val duration = readInt(RESPONSE_FIELDS[5])
        val note = readString(RESPONSE_FIELDS[6])
        // A reasons list such as ["busy"] parses to a one-element list. A null element inside it
        // throws, and an absent list gives null.
        val reasons = readList<String>(RESPONSE_FIELDS[7]) { reader ->
            reader.readString()
          }?.map { it!! }
        val callerUuid = readString(RESPONSE_FIELDS[8])
        PhoneCall(
          __typename = __typename,
          uuid = uuid,
          otherUser = otherUser,
          direction = direction,
          status = status,
          duration = duration,
          note = note,
          reasons = reasons,
          callerUuid = callerUuid
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<PhoneCall> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * The other party of a call, with optional id, profilePictureUrl, contactabilityStatus and uuid.
   * Here uuid is optional, unlike User.uuid.
   */
  data class OtherUser(
    val __typename: String = "OtherUser",
    val id: Int?,
    val profilePictureUrl: String?,
    val contactabilityStatus: String?,
    val uuid: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OtherUser.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@OtherUser.id)
      writer.writeString(RESPONSE_FIELDS[2], this@OtherUser.profilePictureUrl)
      writer.writeString(RESPONSE_FIELDS[3], this@OtherUser.contactabilityStatus)
      writer.writeString(RESPONSE_FIELDS[4], this@OtherUser.uuid)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, true, null),
          ResponseField.forString("profilePictureUrl", "profilePictureUrl", null, true, null),
          ResponseField.forString("contactabilityStatus", "contactabilityStatus", null, true, null),
          ResponseField.forString("uuid", "uuid", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): OtherUser = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])
        val profilePictureUrl = readString(RESPONSE_FIELDS[2])
        val contactabilityStatus = readString(RESPONSE_FIELDS[3])
        val uuid = readString(RESPONSE_FIELDS[4])
        OtherUser(
          __typename = __typename,
          id = id,
          profilePictureUrl = profilePictureUrl,
          contactabilityStatus = contactabilityStatus,
          uuid = uuid
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<OtherUser> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Variant for __typename "SystemMessageItem", with optional text fields and two optional lists.
   * The lists use BodyAttribute1 and File1, which are separate types from the message item's
   * BodyAttribute and File.
   */
  data class AsSystemMessageItem(
    val __typename: String = "SystemMessageItem",
    val uuid: String,
    val preview: String?,
    val createdAt: String?,
    val body: String?,
    val bodyAttributes: List<BodyAttribute1>?,
    val files: List<File1>?
  ) : ItemType {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsSystemMessageItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsSystemMessageItem.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@AsSystemMessageItem.preview)
      writer.writeString(RESPONSE_FIELDS[3], this@AsSystemMessageItem.createdAt)
      writer.writeString(RESPONSE_FIELDS[4], this@AsSystemMessageItem.body)
      writer.writeList(RESPONSE_FIELDS[5], this@AsSystemMessageItem.bodyAttributes) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
      writer.writeList(RESPONSE_FIELDS[6], this@AsSystemMessageItem.files) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())}
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("preview", "preview", null, true, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forString("body", "body", null, true, null),
          ResponseField.forList("bodyAttributes", "bodyAttributes", null, true, null),
          ResponseField.forList("files", "files", null, true, null)
          )

      /**
       * uuid is required, and as with PhoneCallItem, the SystemMessageItem branch in
       * FRAGMENT_DEFINITION does not select it itself. It is supplied by the item-level uuid
       * selection.
       */
      operator fun invoke(reader: ResponseReader): AsSystemMessageItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val preview = readString(RESPONSE_FIELDS[2])
        val createdAt = readString(RESPONSE_FIELDS[3])
        val body = readString(RESPONSE_FIELDS[4])
        val bodyAttributes = readList<BodyAttribute1>(RESPONSE_FIELDS[5]) { reader ->
            reader.readObject<BodyAttribute1> { reader ->
              BodyAttribute1(reader)
            }
          }?.map { it!! }
        val files = readList<File1>(RESPONSE_FIELDS[6]) { reader ->
            reader.readObject<File1> { reader ->
              File1(reader)
            }
          }?.map { it!! }
        AsSystemMessageItem(
          __typename = __typename,
          uuid = uuid,
          preview = preview,
          createdAt = createdAt,
          body = body,
          bodyAttributes = bodyAttributes,
          files = files
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsSystemMessageItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Same shape as BodyAttribute, for system messages, with the same default __typename
   * "BodyAttribute" and a required BodyAttributeFragment.
   */
  data class BodyAttribute1(
    val __typename: String = "BodyAttribute",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@BodyAttribute1.__typename)
      this@BodyAttribute1.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val bodyAttributeFragment: BodyAttributeFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.bodyAttributeFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val bodyAttributeFragment = readFragment<BodyAttributeFragment>(RESPONSE_FIELDS[0]) { reader ->
            BodyAttributeFragment(reader)
          }!!
          Fragments(
            bodyAttributeFragment = bodyAttributeFragment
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

      operator fun invoke(reader: ResponseReader): BodyAttribute1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        BodyAttribute1(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<BodyAttribute1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Same shape as File, for system messages, with default __typename "File" and a required
   * FileFragment for each element.
   */
  data class File1(
    val __typename: String = "File",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@File1.__typename)
      this@File1.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val fileFragment: FileFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.fileFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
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

      operator fun invoke(reader: ResponseReader): File1 = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        File1(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<File1> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Variant for __typename "VideoChatMessageInviteItem". Besides the required uuid, it carries
   * optional createdAt, sessionUUID, iconURL and startDate strings, kept unparsed, and an optional
   * Sender.
   */
  data class AsVideoChatMessageInviteItem(
    val __typename: String = "VideoChatMessageInviteItem",
    val uuid: String,
    val createdAt: String?,
    val sessionUUID: String?,
    val sender: Sender?,
    val iconURL: String?,
    val startDate: String?
  ) : ItemType {
    /**
     * The nested field is named sender here, not sender2 as in the message and phone call
     * variants. The descriptor at index 4 must keep that name to match the response key.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsVideoChatMessageInviteItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsVideoChatMessageInviteItem.uuid)
      writer.writeString(RESPONSE_FIELDS[2], this@AsVideoChatMessageInviteItem.createdAt)
      writer.writeString(RESPONSE_FIELDS[3], this@AsVideoChatMessageInviteItem.sessionUUID)
      writer.writeObject(RESPONSE_FIELDS[4], this@AsVideoChatMessageInviteItem.sender?.marshaller())
      writer.writeString(RESPONSE_FIELDS[5], this@AsVideoChatMessageInviteItem.iconURL)
      writer.writeString(RESPONSE_FIELDS[6], this@AsVideoChatMessageInviteItem.startDate)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("uuid", "uuid", null, false, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forString("sessionUUID", "sessionUUID", null, true, null),
          ResponseField.forObject("sender", "sender", null, true, null),
          ResponseField.forString("iconURL", "iconURL", null, true, null),
          ResponseField.forString("startDate", "startDate", null, true, null)
          )

      /**
       * sender is read as a nested object and handed to Sender. Only __typename and uuid can make
       * this invoke throw directly; a failure inside Sender still propagates out.
       */
      operator fun invoke(reader: ResponseReader): AsVideoChatMessageInviteItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val uuid = readString(RESPONSE_FIELDS[1])!!
        val createdAt = readString(RESPONSE_FIELDS[2])
        val sessionUUID = readString(RESPONSE_FIELDS[3])
        val sender = readObject<Sender>(RESPONSE_FIELDS[4]) { reader ->
            Sender(reader)
          }
        val iconURL = readString(RESPONSE_FIELDS[5])
        val startDate = readString(RESPONSE_FIELDS[6])
        AsVideoChatMessageInviteItem(
          __typename = __typename,
          uuid = uuid,
          createdAt = createdAt,
          sessionUUID = sessionUUID,
          sender = sender,
          iconURL = iconURL,
          startDate = startDate
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsVideoChatMessageInviteItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Sender of a video chat invite. It has the same shape as Sender2 and Sender21, __typename plus
   * a required SenderFragment, but its default __typename is "Sender".
   */
  data class Sender(
    val __typename: String = "Sender",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Sender.__typename)
      this@Sender.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val senderFragment: SenderFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.senderFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val senderFragment = readFragment<SenderFragment>(RESPONSE_FIELDS[0]) { reader ->
            SenderFragment(reader)
          }!!
          Fragments(
            senderFragment = senderFragment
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

      operator fun invoke(reader: ResponseReader): Sender = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        Sender(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Sender> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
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
        """.trimMargin()

    /**
     * Descriptors for the four top-level fields, all marked required. item uses forObject, so
     * Item.invoke receives a reader over the nested item object.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("seq", "seq", null, false, null),
        ResponseField.forString("key", "key", null, false, null),
        ResponseField.forObject("item", "item", null, false, null)
        )

    /**
     * Entry point for parsing a sequence item. Each !! throws on a null or missing value; the one
     * on item covers the object itself, while failures inside Item propagate out of readObject.
     * Example:
     * {"__typename":"SequenceItem","seq":5,"key":"k","item":{"__typename":"GapItem","uuid":"u"}}
     * gives seq 5, key "k" and an Item whose asGapItem has uuid "u" and nextPageParams null.
     */
    operator fun invoke(reader: ResponseReader): SequenceItemFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val seq = readInt(RESPONSE_FIELDS[1])!!
      val key = readString(RESPONSE_FIELDS[2])!!
      val item = readObject<Item>(RESPONSE_FIELDS[3]) { reader ->
          Item(reader)
        }!!
      SequenceItemFragment(
        __typename = __typename,
        seq = seq,
        key = key,
        item = item
      )
    }

    /**
     * Mapper form of the entry point, for Apollo APIs that take a ResponseFieldMapper.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<SequenceItemFragment> = ResponseFieldMapper { invoke(it) }
  }
}
