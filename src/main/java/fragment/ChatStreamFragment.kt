package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class ChatStreamFragment(
  val __typename: String = "ChatStream",
  val uuid: String,
  val creatorId: Int?,
  val type: String,
  val lastMessage: LastMessage?,
  val lastReadSequence: Int?,
  val state: String?,
  val permissions: Permissions,
  val color: String?,
  val maximumMembers: Int?,
  val updatedAt: String?,
  val title: String?,
  val properTitle: String?,
  val queryKey: String?,
  val hidden: Boolean?,
  val memberDigest: String?,
  val groups: List<Group>?,
  val officeHours: OfficeHours?,
  val officeHoursOwner: OfficeHoursOwner?,
  val otherMember: OtherMember?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ChatStreamFragment.__typename)
    writer.writeString(RESPONSE_FIELDS[1], this@ChatStreamFragment.uuid)
    writer.writeInt(RESPONSE_FIELDS[2], this@ChatStreamFragment.creatorId)
    writer.writeString(RESPONSE_FIELDS[3], this@ChatStreamFragment.type)
    writer.writeObject(RESPONSE_FIELDS[4], this@ChatStreamFragment.lastMessage?.marshaller())
    writer.writeInt(RESPONSE_FIELDS[5], this@ChatStreamFragment.lastReadSequence)
    writer.writeString(RESPONSE_FIELDS[6], this@ChatStreamFragment.state)
    writer.writeObject(RESPONSE_FIELDS[7], this@ChatStreamFragment.permissions.marshaller())
    writer.writeString(RESPONSE_FIELDS[8], this@ChatStreamFragment.color)
    writer.writeInt(RESPONSE_FIELDS[9], this@ChatStreamFragment.maximumMembers)
    writer.writeString(RESPONSE_FIELDS[10], this@ChatStreamFragment.updatedAt)
    writer.writeString(RESPONSE_FIELDS[11], this@ChatStreamFragment.title)
    writer.writeString(RESPONSE_FIELDS[12], this@ChatStreamFragment.properTitle)
    writer.writeString(RESPONSE_FIELDS[13], this@ChatStreamFragment.queryKey)
    writer.writeBoolean(RESPONSE_FIELDS[14], this@ChatStreamFragment.hidden)
    writer.writeString(RESPONSE_FIELDS[15], this@ChatStreamFragment.memberDigest)
    writer.writeList(RESPONSE_FIELDS[16], this@ChatStreamFragment.groups) { value, listItemWriter ->
      value?.forEach { value ->
        listItemWriter.writeObject(value.marshaller())}
    }
    writer.writeObject(RESPONSE_FIELDS[17], this@ChatStreamFragment.officeHours?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[18], this@ChatStreamFragment.officeHoursOwner?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[19], this@ChatStreamFragment.otherMember?.marshaller())
  }

  interface ItemType {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class LastMessage(
    val __typename: String = "LastMessage",
    val seq: Int,
    val key: String,
    val item: Item
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@LastMessage.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@LastMessage.seq)
      writer.writeString(RESPONSE_FIELDS[2], this@LastMessage.key)
      writer.writeObject(RESPONSE_FIELDS[3], this@LastMessage.item.marshaller())
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("seq", "seq", null, false, null),
          ResponseField.forString("key", "key", null, false, null),
          ResponseField.forObject("item", "item", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): LastMessage = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val seq = readInt(RESPONSE_FIELDS[1])!!
        val key = readString(RESPONSE_FIELDS[2])!!
        val item = readObject<Item>(RESPONSE_FIELDS[3]) { reader ->
            Item(reader)
          }!!
        LastMessage(
          __typename = __typename,
          seq = seq,
          key = key,
          item = item
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<LastMessage> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Item(
    val __typename: String = "Item",
    val asMessageItem: AsMessageItem?,
    val asSystemMessageItem: AsSystemMessageItem?,
    val asVideoChatMessageInviteItem: AsVideoChatMessageInviteItem?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Item.__typename)
      this@Item.asMessageItem?.marshaller()?.marshal(writer)
      this@Item.asSystemMessageItem?.marshaller()?.marshal(writer)
      this@Item.asVideoChatMessageInviteItem?.marshaller()?.marshal(writer)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("MessageItem"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("SystemMessageItem"))
          )),
          ResponseField.forFragment("__typename", "__typename", listOf(
            ResponseField.Condition.typeCondition(arrayOf("VideoChatMessageInviteItem"))
          ))
          )

      operator fun invoke(reader: ResponseReader): Item = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val asMessageItem = readFragment<AsMessageItem>(RESPONSE_FIELDS[1]) { reader ->
            AsMessageItem(reader)
          }
        val asSystemMessageItem = readFragment<AsSystemMessageItem>(RESPONSE_FIELDS[2]) { reader ->
            AsSystemMessageItem(reader)
          }
        val asVideoChatMessageInviteItem = readFragment<AsVideoChatMessageInviteItem>(RESPONSE_FIELDS[3]) { reader ->
            AsVideoChatMessageInviteItem(reader)
          }
        Item(
          __typename = __typename,
          asMessageItem = asMessageItem,
          asSystemMessageItem = asSystemMessageItem,
          asVideoChatMessageInviteItem = asVideoChatMessageInviteItem
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Item> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AsMessageItem(
    val __typename: String = "MessageItem",
    val createdAt: String?,
    val preview: String?
  ) : ItemType {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsMessageItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsMessageItem.createdAt)
      writer.writeString(RESPONSE_FIELDS[2], this@AsMessageItem.preview)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forString("preview", "preview", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsMessageItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val createdAt = readString(RESPONSE_FIELDS[1])
        val preview = readString(RESPONSE_FIELDS[2])
        AsMessageItem(
          __typename = __typename,
          createdAt = createdAt,
          preview = preview
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsMessageItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AsSystemMessageItem(
    val __typename: String = "SystemMessageItem",
    val createdAt: String?,
    val preview: String?
  ) : ItemType {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsSystemMessageItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsSystemMessageItem.createdAt)
      writer.writeString(RESPONSE_FIELDS[2], this@AsSystemMessageItem.preview)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forString("preview", "preview", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsSystemMessageItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val createdAt = readString(RESPONSE_FIELDS[1])
        val preview = readString(RESPONSE_FIELDS[2])
        AsSystemMessageItem(
          __typename = __typename,
          createdAt = createdAt,
          preview = preview
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsSystemMessageItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class AsVideoChatMessageInviteItem(
    val __typename: String = "VideoChatMessageInviteItem",
    val createdAt: String?,
    val sessionUUID: String?
  ) : ItemType {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@AsVideoChatMessageInviteItem.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@AsVideoChatMessageInviteItem.createdAt)
      writer.writeString(RESPONSE_FIELDS[2], this@AsVideoChatMessageInviteItem.sessionUUID)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("createdAt", "createdAt", null, true, null),
          ResponseField.forString("sessionUUID", "sessionUUID", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): AsVideoChatMessageInviteItem = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val createdAt = readString(RESPONSE_FIELDS[1])
        val sessionUUID = readString(RESPONSE_FIELDS[2])
        AsVideoChatMessageInviteItem(
          __typename = __typename,
          createdAt = createdAt,
          sessionUUID = sessionUUID
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<AsVideoChatMessageInviteItem> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Permissions(
    val __typename: String = "Permissions",
    val canPhone: Boolean?,
    val canAdd: Boolean?,
    val canSend: Boolean?,
    val canLeave: Boolean?,
    val canManageReplies: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Permissions.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@Permissions.canPhone)
      writer.writeBoolean(RESPONSE_FIELDS[2], this@Permissions.canAdd)
      writer.writeBoolean(RESPONSE_FIELDS[3], this@Permissions.canSend)
      writer.writeBoolean(RESPONSE_FIELDS[4], this@Permissions.canLeave)
      writer.writeBoolean(RESPONSE_FIELDS[5], this@Permissions.canManageReplies)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("canPhone", "canPhone", null, true, null),
          ResponseField.forBoolean("canAdd", "canAdd", null, true, null),
          ResponseField.forBoolean("canSend", "canSend", null, true, null),
          ResponseField.forBoolean("canLeave", "canLeave", null, true, null),
          ResponseField.forBoolean("canManageReplies", "canManageReplies", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Permissions = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val canPhone = readBoolean(RESPONSE_FIELDS[1])
        val canAdd = readBoolean(RESPONSE_FIELDS[2])
        val canSend = readBoolean(RESPONSE_FIELDS[3])
        val canLeave = readBoolean(RESPONSE_FIELDS[4])
        val canManageReplies = readBoolean(RESPONSE_FIELDS[5])
        Permissions(
          __typename = __typename,
          canPhone = canPhone,
          canAdd = canAdd,
          canSend = canSend,
          canLeave = canLeave,
          canManageReplies = canManageReplies
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Permissions> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Group(
    val __typename: String = "Group",
    val id: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Group.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Group.id)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Group = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])
        Group(
          __typename = __typename,
          id = id
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Group> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class OfficeHours(
    val __typename: String = "OfficeHours",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OfficeHours.__typename)
      this@OfficeHours.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val officeHoursFragment: OfficeHoursFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.officeHoursFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val officeHoursFragment = readFragment<OfficeHoursFragment>(RESPONSE_FIELDS[0]) { reader ->
            OfficeHoursFragment(reader)
          }!!
          Fragments(
            officeHoursFragment = officeHoursFragment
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

      operator fun invoke(reader: ResponseReader): OfficeHours = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        OfficeHours(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<OfficeHours> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class OfficeHoursOwner(
    val __typename: String = "OfficeHoursOwner",
    val id: Int?,
    val name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OfficeHoursOwner.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@OfficeHoursOwner.id)
      writer.writeString(RESPONSE_FIELDS[2], this@OfficeHoursOwner.name)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forInt("id", "id", null, true, null),
          ResponseField.forString("name", "name", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): OfficeHoursOwner = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val id = readInt(RESPONSE_FIELDS[1])
        val name = readString(RESPONSE_FIELDS[2])
        OfficeHoursOwner(
          __typename = __typename,
          id = id,
          name = name
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<OfficeHoursOwner> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class OtherMember(
    val __typename: String = "OtherMember",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@OtherMember.__typename)
      this@OtherMember.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val memberAvatarFragment: MemberAvatarFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.memberAvatarFragment.marshaller())
      }

      companion object {
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val memberAvatarFragment = readFragment<MemberAvatarFragment>(RESPONSE_FIELDS[0]) { reader ->
            MemberAvatarFragment(reader)
          }!!
          Fragments(
            memberAvatarFragment = memberAvatarFragment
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

      operator fun invoke(reader: ResponseReader): OtherMember = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val fragments = Fragments(this)
        OtherMember(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<OtherMember> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    val FRAGMENT_DEFINITION: String = """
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
        """.trimMargin()

    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("uuid", "uuid", null, false, null),
        ResponseField.forInt("creatorId", "creatorId", null, true, null),
        ResponseField.forString("type", "type", null, false, null),
        ResponseField.forObject("lastMessage", "lastMessage", null, true, null),
        ResponseField.forInt("lastReadSequence", "lastReadSequence", null, true, null),
        ResponseField.forString("state", "state", null, true, null),
        ResponseField.forObject("permissions", "permissions", null, false, null),
        ResponseField.forString("color", "color", null, true, null),
        ResponseField.forInt("maximumMembers", "maximumMembers", null, true, null),
        ResponseField.forString("updatedAt", "updatedAt", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("properTitle", "properTitle", null, true, null),
        ResponseField.forString("queryKey", "queryKey", null, true, null),
        ResponseField.forBoolean("hidden", "hidden", null, true, null),
        ResponseField.forString("memberDigest", "memberDigest", null, true, null),
        ResponseField.forList("groups", "groups", null, true, null),
        ResponseField.forObject("officeHours", "officeHours", null, true, null),
        ResponseField.forObject("officeHoursOwner", "officeHoursOwner", null, true, null),
        ResponseField.forObject("otherMember", "otherMember", null, true, null)
        )

    operator fun invoke(reader: ResponseReader): ChatStreamFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val uuid = readString(RESPONSE_FIELDS[1])!!
      val creatorId = readInt(RESPONSE_FIELDS[2])
      val type = readString(RESPONSE_FIELDS[3])!!
      val lastMessage = readObject<LastMessage>(RESPONSE_FIELDS[4]) { reader ->
          LastMessage(reader)
        }
      val lastReadSequence = readInt(RESPONSE_FIELDS[5])
      val state = readString(RESPONSE_FIELDS[6])
      val permissions = readObject<Permissions>(RESPONSE_FIELDS[7]) { reader ->
          Permissions(reader)
        }!!
      val color = readString(RESPONSE_FIELDS[8])
      val maximumMembers = readInt(RESPONSE_FIELDS[9])
      val updatedAt = readString(RESPONSE_FIELDS[10])
      val title = readString(RESPONSE_FIELDS[11])
      val properTitle = readString(RESPONSE_FIELDS[12])
      val queryKey = readString(RESPONSE_FIELDS[13])
      val hidden = readBoolean(RESPONSE_FIELDS[14])
      val memberDigest = readString(RESPONSE_FIELDS[15])
      val groups = readList<Group>(RESPONSE_FIELDS[16]) { reader ->
          reader.readObject<Group> { reader ->
            Group(reader)
          }
        }?.map { it!! }
      val officeHours = readObject<OfficeHours>(RESPONSE_FIELDS[17]) { reader ->
          OfficeHours(reader)
        }
      val officeHoursOwner = readObject<OfficeHoursOwner>(RESPONSE_FIELDS[18]) { reader ->
          OfficeHoursOwner(reader)
        }
      val otherMember = readObject<OtherMember>(RESPONSE_FIELDS[19]) { reader ->
          OtherMember(reader)
        }
      ChatStreamFragment(
        __typename = __typename,
        uuid = uuid,
        creatorId = creatorId,
        type = type,
        lastMessage = lastMessage,
        lastReadSequence = lastReadSequence,
        state = state,
        permissions = permissions,
        color = color,
        maximumMembers = maximumMembers,
        updatedAt = updatedAt,
        title = title,
        properTitle = properTitle,
        queryKey = queryKey,
        hidden = hidden,
        memberDigest = memberDigest,
        groups = groups,
        officeHours = officeHours,
        officeHoursOwner = officeHoursOwner,
        otherMember = otherMember
      )
    }

    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ChatStreamFragment> = ResponseFieldMapper { invoke(it) }
  }
}
