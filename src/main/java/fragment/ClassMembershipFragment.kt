/*
 * Parses and writes a class membership record through Apollo. The companion invoke reads fifteen
 * fields from a ResponseReader into ClassMembershipFragment, and marshaller writes them back in
 * the same index order. Nested objects are handled by their own classes: Org_affiliation_view,
 * Permissions and UserInteractionPermissions hold plain values. User keeps only __typename and
 * gets RelatedUserFragment through a Fragments holder that shares the user's reader. Besides
 * __typename, only id, role and user are required, and each RESPONSE_FIELDS array's positions must
 * match both invoke and marshaller.
 */
package fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * id, role and user are non-null and read with !!, so a response lacking any of them throws a
 * NullPointerException during parsing. All other properties may be null.
 */
data class ClassMembershipFragment(
  val __typename: String = "ClassMembership",
  val id: Int,
  val group_id: Int?,
  val can_become_owner: Boolean?,
  val can_unsubscribe: Boolean?,
  val can_chat: Boolean?,
  val chat_eligibility_state: String?,
  val role: String,
  val tag: String?,
  val query_key: String?,
  val created_at: String?,
  val org_affiliation_view: Org_affiliation_view?,
  val user: User,
  val permissions: Permissions?,
  val userInteractionPermissions: UserInteractionPermissions?
) : GraphqlFragment {
  /**
   * Writes the fifteen fields by index. user is always marshalled because it is non-null, while
   * the three optional objects pass a null marshaller when they are absent.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
    writer.writeString(RESPONSE_FIELDS[0], this@ClassMembershipFragment.__typename)
    writer.writeInt(RESPONSE_FIELDS[1], this@ClassMembershipFragment.id)
    writer.writeInt(RESPONSE_FIELDS[2], this@ClassMembershipFragment.group_id)
    writer.writeBoolean(RESPONSE_FIELDS[3], this@ClassMembershipFragment.can_become_owner)
    writer.writeBoolean(RESPONSE_FIELDS[4], this@ClassMembershipFragment.can_unsubscribe)
    writer.writeBoolean(RESPONSE_FIELDS[5], this@ClassMembershipFragment.can_chat)
    writer.writeString(RESPONSE_FIELDS[6], this@ClassMembershipFragment.chat_eligibility_state)
    writer.writeString(RESPONSE_FIELDS[7], this@ClassMembershipFragment.role)
    writer.writeString(RESPONSE_FIELDS[8], this@ClassMembershipFragment.tag)
    writer.writeString(RESPONSE_FIELDS[9], this@ClassMembershipFragment.query_key)
    writer.writeString(RESPONSE_FIELDS[10], this@ClassMembershipFragment.created_at)
    writer.writeObject(RESPONSE_FIELDS[11], this@ClassMembershipFragment.org_affiliation_view?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[12], this@ClassMembershipFragment.user.marshaller())
    writer.writeObject(RESPONSE_FIELDS[13], this@ClassMembershipFragment.permissions?.marshaller())
    writer.writeObject(RESPONSE_FIELDS[14], this@ClassMembershipFragment.userInteractionPermissions?.marshaller())
  }

  /**
   * roles is a non-null list whose elements may be null; can_have_role_changed may itself be null.
   */
  data class Org_affiliation_view(
    val __typename: String = "Org_affiliation_view",
    val can_have_role_changed: Boolean?,
    val roles: List<String?>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Org_affiliation_view.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@Org_affiliation_view.can_have_role_changed)
      // Writes each element with writeString, null elements included. Example: roles = ["a", null]
      // writes a two-item list whose second entry is null. The value?. guard skips writing items
      // if the list handed to the lambda is null.
      writer.writeList(RESPONSE_FIELDS[2], this@Org_affiliation_view.roles) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeString(value)}
      }
    }

    companion object {
      /**
       * roles passes false for nullability, matching the !! on the list read in invoke.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("can_have_role_changed", "can_have_role_changed", null, true, null),
          ResponseField.forList("roles", "roles", null, false, null)
          )

      operator fun invoke(reader: ResponseReader): Org_affiliation_view = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val can_have_role_changed = readBoolean(RESPONSE_FIELDS[1])
        // The !! rejects a null roles list itself, while individual null items from readString are
        // kept in the result.
        val roles = readList<String>(RESPONSE_FIELDS[2]) { reader ->
            reader.readString()
          }!!
        Org_affiliation_view(
          __typename = __typename,
          can_have_role_changed = can_have_role_changed,
          roles = roles
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Org_affiliation_view> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * User object that keeps only __typename directly; its other data comes from RelatedUserFragment
   * through Fragments.
   */
  data class User(
    val __typename: String = "User",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename, then merges RelatedUserFragment's fields into the same user object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@User.__typename)
      this@User.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val relatedUserFragment: RelatedUserFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(this@Fragments.relatedUserFragment.marshaller())
      }

      companion object {
        /**
         * A fragment field with no conditions, so RelatedUserFragment is read for every user
         * whatever its __typename.
         */
        private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", null)
            )

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! fails parsing with a NullPointerException if the reader yields no
          // RelatedUserFragment.
          val relatedUserFragment = readFragment<RelatedUserFragment>(RESPONSE_FIELDS[0]) { reader ->
            RelatedUserFragment(reader)
          }!!
          Fragments(
            relatedUserFragment = relatedUserFragment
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

      operator fun invoke(reader: ResponseReader): User = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        // Fragments reads from this same reader, so RelatedUserFragment sees the user object's own
        // fields.
        val fragments = Fragments(this)
        User(
          __typename = __typename,
          fragments = fragments
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<User> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * Three permission flags, each of which may be null independently of the others.
   */
  data class Permissions(
    val __typename: String = "Permissions",
    val can_add_child: Boolean?,
    val can_add_parent: Boolean?,
    val can_change_role: Boolean?
  ) {
    /**
     * Writes __typename, then the three flags in index order.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Permissions.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@Permissions.can_add_child)
      writer.writeBoolean(RESPONSE_FIELDS[2], this@Permissions.can_add_parent)
      writer.writeBoolean(RESPONSE_FIELDS[3], this@Permissions.can_change_role)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("can_add_child", "can_add_child", null, true, null),
          ResponseField.forBoolean("can_add_parent", "can_add_parent", null, true, null),
          ResponseField.forBoolean("can_change_role", "can_change_role", null, true, null)
          )

      /**
       * Only __typename is forced; the three flags pass through as read, null included.
       */
      operator fun invoke(reader: ResponseReader): Permissions = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val can_add_child = readBoolean(RESPONSE_FIELDS[1])
        val can_add_parent = readBoolean(RESPONSE_FIELDS[2])
        val can_change_role = readBoolean(RESPONSE_FIELDS[3])
        Permissions(
          __typename = __typename,
          can_add_child = can_add_child,
          can_add_parent = can_add_parent,
          can_change_role = can_change_role
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<Permissions> = ResponseFieldMapper { invoke(it) }
    }
  }

  /**
   * One nullable flag wrapped in its own object, and that object is itself optional on the
   * membership.
   */
  data class UserInteractionPermissions(
    val __typename: String = "UserInteractionPermissions",
    val canUpdatePreferredLanguage: Boolean?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@UserInteractionPermissions.__typename)
      writer.writeBoolean(RESPONSE_FIELDS[1], this@UserInteractionPermissions.canUpdatePreferredLanguage)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("canUpdatePreferredLanguage", "canUpdatePreferredLanguage", null, true, null)
          )

      /**
       * Only __typename is forced with !!; canUpdatePreferredLanguage may be null.
       */
      operator fun invoke(reader: ResponseReader): UserInteractionPermissions = reader.run {
        val __typename = readString(RESPONSE_FIELDS[0])!!
        val canUpdatePreferredLanguage = readBoolean(RESPONSE_FIELDS[1])
        UserInteractionPermissions(
          __typename = __typename,
          canUpdatePreferredLanguage = canUpdatePreferredLanguage
        )
      }

      @Suppress("FunctionName")
      fun Mapper(): ResponseFieldMapper<UserInteractionPermissions> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    /**
     * Selection set that the parsing mirrors. user spreads RelatedUserFragment, which is why User
     * has a Fragments holder instead of its own scalar fields.
     */
    val FRAGMENT_DEFINITION: String = """
        |fragment ClassMembershipFragment on ClassMembership {
        |  __typename
        |  id
        |  group_id
        |  can_become_owner
        |  can_unsubscribe
        |  can_chat
        |  chat_eligibility_state
        |  role
        |  tag
        |  query_key
        |  created_at
        |  org_affiliation_view {
        |    __typename
        |    can_have_role_changed
        |    roles
        |  }
        |  user {
        |    __typename
        |    ...RelatedUserFragment
        |  }
        |  permissions {
        |    __typename
        |    can_add_child
        |    can_add_parent
        |    can_change_role
        |  }
        |  userInteractionPermissions {
        |    __typename
        |    canUpdatePreferredLanguage
        |  }
        |}
        """.trimMargin()

    /**
     * This index order drives both invoke and marshaller. The entries that pass false, at indices
     * 0, 1, 7 and 12, are exactly the ones read with !!.
     */
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("id", "id", null, false, null),
        ResponseField.forInt("group_id", "group_id", null, true, null),
        ResponseField.forBoolean("can_become_owner", "can_become_owner", null, true, null),
        ResponseField.forBoolean("can_unsubscribe", "can_unsubscribe", null, true, null),
        ResponseField.forBoolean("can_chat", "can_chat", null, true, null),
        ResponseField.forString("chat_eligibility_state", "chat_eligibility_state", null, true, null),
        ResponseField.forString("role", "role", null, false, null),
        ResponseField.forString("tag", "tag", null, true, null),
        ResponseField.forString("query_key", "query_key", null, true, null),
        ResponseField.forString("created_at", "created_at", null, true, null),
        ResponseField.forObject("org_affiliation_view", "org_affiliation_view", null, true, null),
        ResponseField.forObject("user", "user", null, false, null),
        ResponseField.forObject("permissions", "permissions", null, true, null),
        ResponseField.forObject("userInteractionPermissions", "userInteractionPermissions", null, true, null)
        )

    /**
     * Reads the eleven scalar fields first, then the four objects in index order. Example: with
     * user present and permissions null, the result has permissions = null; with user null, the !!
     * at index 12 throws.
     */
    operator fun invoke(reader: ResponseReader): ClassMembershipFragment = reader.run {
      val __typename = readString(RESPONSE_FIELDS[0])!!
      val id = readInt(RESPONSE_FIELDS[1])!!
      val group_id = readInt(RESPONSE_FIELDS[2])
      val can_become_owner = readBoolean(RESPONSE_FIELDS[3])
      val can_unsubscribe = readBoolean(RESPONSE_FIELDS[4])
      val can_chat = readBoolean(RESPONSE_FIELDS[5])
      val chat_eligibility_state = readString(RESPONSE_FIELDS[6])
      val role = readString(RESPONSE_FIELDS[7])!!
      val tag = readString(RESPONSE_FIELDS[8])
      val query_key = readString(RESPONSE_FIELDS[9])
      val created_at = readString(RESPONSE_FIELDS[10])
      val org_affiliation_view = readObject<Org_affiliation_view>(RESPONSE_FIELDS[11]) { reader ->
          Org_affiliation_view(reader)
        }
      // User is required, so unlike the other three objects its readObject result is forced with
      // !!.
      val user = readObject<User>(RESPONSE_FIELDS[12]) { reader ->
          User(reader)
        }!!
      val permissions = readObject<Permissions>(RESPONSE_FIELDS[13]) { reader ->
          Permissions(reader)
        }
      val userInteractionPermissions = readObject<UserInteractionPermissions>(RESPONSE_FIELDS[14]) { reader ->
          UserInteractionPermissions(reader)
        }
      ClassMembershipFragment(
        __typename = __typename,
        id = id,
        group_id = group_id,
        can_become_owner = can_become_owner,
        can_unsubscribe = can_unsubscribe,
        can_chat = can_chat,
        chat_eligibility_state = chat_eligibility_state,
        role = role,
        tag = tag,
        query_key = query_key,
        created_at = created_at,
        org_affiliation_view = org_affiliation_view,
        user = user,
        permissions = permissions,
        userInteractionPermissions = userInteractionPermissions
      )
    }

    /**
     * Wraps invoke as a ResponseFieldMapper; the annotation only silences the warning about a
     * capitalized function name.
     */
    @Suppress("FunctionName")
    fun Mapper(): ResponseFieldMapper<ClassMembershipFragment> = ResponseFieldMapper { invoke(it) }
  }
}
